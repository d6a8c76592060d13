/*
 * Adapter for a macro library resource. It keeps the target and event names given to `init` and a
 * resource id from `initByResourceId`. Every other lookup returns null, so a library exposes no
 * targets, arguments, application, logger, outline or host objects.
 */
package bof.macro.adapters.macrolibrary;

import bof.macro.HostObject;
import bof.macro.IResourceAdapter;
import bof.macro.IResourceOutline;
import bof.macro.scriptable.HO_Application;
import bof.macro.scriptable.HO_Logger;
import bof.macro.scriptable.HO_Resource;

import java.util.Map;

public class MacroLibraryAdapter implements IResourceAdapter{
	private String resourceId;
	private String targetName;
	private String eventName;
	/**
	 * The resource object and result array are not kept; only the two names are stored.
	 */
	public void init(Object resourceBO, String targetName, String eventName,
			Object[] result) {
		
		this.targetName = targetName;
		this.eventName = eventName;
	}

	
	public String getTargetName() {
		return targetName;
	}

	public Object[] getArguments() {
		return null;
	}

	public Map<String, ? extends HostObject> getTargets() {
		return null;
	}
	
	public String getEventName() {
		return eventName;
	}

	public HO_Application getApplication() {
		return null;
	}
	public HO_Logger getLogger() {
		return null;
	}
	public IResourceOutline getResourceOutline() {
		return null;
	}
	public HostObject getTarget(String objectName) {
		return null;
	}
	public Class<? extends HostObject> getHostObjectClass(Class klass) {
		return null;
	}
	public Class<? extends HostObject> getHostObjectClass(Object object) {
		return null;
	}
	public HO_Resource getResource() {
		return null;
	}
	/**
	 * Sets only the id and leaves the names from `init` as they are.
	 */
	public void initByResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public HostObject toHostObject(Object object) {
		return null;
	}
}
