/*
 * Test adapter that hands the macro engine a fixed set of host objects: lazily built targets, an
 * application, a logger and a resource. init must run before anything is logged, because the
 * logger writes each printed message into the MyResource passed to init, where it can be read once
 * through getMessage. The object stored under "MyResource" in the targets map comes from
 * getResource, which is a separate instance from the one given to init.
 */
package bof.macro.testee;

import bof.macro.DefaultApplication;
import bof.macro.DefaultLogger;
import bof.macro.HostObject;
import bof.macro.IResourceAdapter;
import bof.macro.IResourceOutline;
import bof.macro.scriptable.HO_Application;
import bof.macro.scriptable.HO_Logger;
import bof.macro.scriptable.HO_Resource;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试用的ResourceAdapter.
 */
public class MyResourceAdapter implements IResourceAdapter {
	private MyResource myResource;
	private IResourceOutline outline = new MyResourceOutline();
	private HO_Logger logger;
	private HO_Application application;
	private String targetName;
	private String eventName;
	private HO_Resource resource;
	private Map<String, ? extends HostObject> targets;
	private Object[] args;

	public Object[] getArguments() {
		return args;
	}
	
	public Map<String,? extends HostObject> getTargets() {
		if(targets == null){
			// A raw map is filled and then assigned, because the wildcard value type of the field
			// would reject puts of concrete objects.
			Map map = new HashMap();
			map.put("MyResource", getResource());
			map.put("MyTarget", new MyTarget());
			targets = map;
		}
		return targets;
	}

	public HO_Application getApplication() {
		if(application == null){
			application = new DefaultApplication();
		}
		return application;
	}

	public HO_Logger getLogger() {
		if(logger == null){
			logger = new DefaultLogger(){
				@Override
				protected void print(Object msg) {
					myResource.setMessage(msg.toString());
				}
			};
		}
		return logger;
	}

	public void init(Object resourceBO, String targetName, String eventName,
			Object[] args) {
		// Any object other than a MyResource fails here with a ClassCastException.
		myResource = (MyResource) resourceBO;
		this.targetName = targetName;
		this.eventName = eventName;
		this.args = args;
	}

	public String getTargetName() {
		return targetName;
	}

	public String getEventName() {
		return eventName;
	}

	public IResourceOutline getResourceOutline() {
		return outline;
	}

	public void initByResourceId(String resourceId) {
	}

	public HostObject getTarget(String objectName) {
		// The name is ignored, and each call returns a new MyTarget.
		return new MyTarget();
	}

	public HostObject toHostObject(Object object) {
		return null;
	}

	public Class<? extends HostObject> getHostObjectClass(Class klass) {
		return null;
	}

	public Class<? extends HostObject> getHostObjectClass(Object object) {
		return null;
	}

	public HO_Resource getResource() {
		if(resource==null)resource = new MyResource();
		return resource;
	}

}
