/*
 * Connects an OLAP query business object to the macro runtime for one event. `init` stores the
 * query, the target and event names and the raw arguments, and builds the outline from the query
 * id. `getResource` lazily wraps the query in `OlapQueryProxy2`, and `getTargets` and
 * `getArguments` build script objects from that proxy. Application, logger, targets and arguments
 * are each created once and cached.
 */
package bof.macro.adapters.olapquery;

import bof.macro.DefaultApplication;
import bof.macro.DefaultLogger;
import bof.macro.HostObject;
import bof.macro.IResourceAdapter;
import bof.macro.IResourceOutline;
import bof.macro.ResourceType;
import bof.macro.adapters.ResourceOutlineFactory;
import bof.macro.scriptable.HO_Application;
import bof.macro.scriptable.HO_Logger;
import bof.macro.scriptable.HO_Resource;
import bof.olap.query.IOlapQueryBO;
import bof.olap.query.IRenderableText;
import bof.olap.query.IResult;

import java.util.HashMap;
import java.util.Map;

public class OlapQueryAdapter implements IResourceAdapter {
	
	private IOlapQueryBO olapQueryBO;
	private IResourceOutline outline;
	private OlapQueryProxy2 olapQueryProxy;
	private HO_Application application;
	private HO_Logger logger;
	
	private String targetName;
	private String eventName;
	private Map<String, ? extends HostObject> targets;
	private Object[] args;
	private Object[] arguments;

	@SuppressWarnings("deprecation")
	public void init(Object olapQueryBO, String targetName, String eventName, Object[] args) {
		// The cast requires an `IOlapQueryBO`; any other object throws `ClassCastException`.
		this.olapQueryBO = (IOlapQueryBO) olapQueryBO;
		
		outline = ResourceOutlineFactory.getInstance().createOutline(
				this.olapQueryBO.getId());
		this.targetName = targetName;
		this.eventName = eventName;
		this.args = args;
	}

	public HO_Application getApplication() {
		if (application == null){
			application = new DefaultApplication();
		}
		return application;
	}
	
	public HO_Logger getLogger() {
		if (logger == null){
			logger = new DefaultLogger();
		}
		return logger;
	}
	
	public String getTargetName() {
		return targetName;
	}

	public String getEventName() {
		return eventName;
	}
	
	public HO_Resource getResource() {
		if (olapQueryProxy == null) {
			olapQueryProxy = new OlapQueryProxy2(olapQueryBO);
		}
		return olapQueryProxy;
	}
	
	/**
	 * Reads `olapQueryProxy`, which only `getResource` creates, so `getResource` must run first.
	 * The map is keyed by the `olapQuery` type name and `olapTable`.
	 */
	public Map<String, ? extends HostObject> getTargets() {
		if(targets == null){
			Map<String, HostObject> map = new HashMap<String, HostObject>();
			map.put(ResourceType.olapQuery.name(), olapQueryProxy);
			map.put("olapTable", olapQueryProxy.getOlapTable());
			targets = map;
		}
		return targets;
	}

	/**
	 * Wraps the first raw argument for three events. `onWarning` on the query gets the table,
	 * `onRenderCell` gets a `CellProxy`, and `onRenderTable` gets an `OlapTableProxy`. A null raw
	 * argument stays null, and any other pair gets an empty array. For example, target `olapTable`
	 * with `onRenderCell` and an `ICell` yields one Data-type `CellProxy`. `targetName` must be
	 * non-null.
	 */
	public Object[] getArguments() {
		if(arguments == null){
			if(targetName.equals(ResourceType.olapQuery.name()) && "onWarning".equals(eventName)){
				arguments = new Object[1];
				arguments[0] = olapQueryProxy.getOlapTable();
			}else if(targetName.equals("olapTable") && "onRenderCell".equals(eventName)){
				arguments = new Object[1];
				if(args[0] == null)arguments[0] = null;
				else
				arguments[0] = new CellProxy((IRenderableText)args[0]);
			}else if(targetName.equals("olapTable") && "onRenderTable".equals(eventName)){
				arguments = new Object[1];
				if(args[0] == null)arguments[0] = null;
				else
				arguments[0] = new OlapTableProxy((IResult)args[0]);
			}else{
				arguments = new HostObject[0];
			}
		}
		return arguments;
	}

	public IResourceOutline getResourceOutline() {
		return outline;
	}
}
