/*
 * Outline for a macro library resource: it offers no host-object classes or object names, maps
 * every name to null, and reports the `MacroLibrary` type with the id given to `init`.
 */
package bof.macro.adapters.macrolibrary;

import bof.macro.HostObject;
import bof.macro.IResourceOutline;
import bof.macro.ResourceType;

public class MacroLibraryOutline implements IResourceOutline {

	private String resourceId;
	
	public void init(String resourceId) {
			this.resourceId = resourceId;
	}
	public Class<? extends HostObject>[] getAvailableHostObjectClasses() {
		return new Class[0];
	}

	public Class<? extends HostObject> getHostObjectClass(String objectName) {
		return null;
	}

	public String[] getObjectNames() {
		return new String[0];
	}

	public String getResourceId() {
		return resourceId;
	}

	public ResourceType getResourceType() {
		return ResourceType.MacroLibrary;
	}

}
