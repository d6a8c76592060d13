/*
 * Static outline of the test resource that lists the host object interfaces scripts may use and
 * maps the two target names to their interfaces. The names from getObjectNames match the keys the
 * adapter puts in its targets map.
 */
package bof.macro.testee;

import bof.macro.HostObject;
import bof.macro.IResourceOutline;
import bof.macro.ResourceType;
import bof.macro.testee.scriptable.HO_MyHostObject;
import bof.macro.testee.scriptable.HO_MyResource;
import bof.macro.testee.scriptable.HO_MyTarget;

public class MyResourceOutline implements IResourceOutline {

	public Class<? extends HostObject>[] getAvailableHostObjectClasses() {
		return new Class[]{
				HO_MyResource.class,
				HO_MyTarget.class,
				HO_MyHostObject.class
		};
	}

	public Class<? extends HostObject> getHostObjectClass(String targetName) {
		// Any other name maps to null, including a name for the listed HO_MyHostObject. A null
		// name throws NullPointerException.
		if(targetName.equals("MyResource")){
			return HO_MyResource.class;
		}else if(targetName.equals("MyTarget")){
			return HO_MyTarget.class;
		}else{
			return null;
		}
	}

	public String[] getObjectNames() {
		return new String[]{"MyResource","MyTarget"};
	}

	public String getResourceId() {
		return null;
	}

	public ResourceType getResourceType() {
		return ResourceType.MyResource;
	}

	public void init(String resourceId) {

	}

}
