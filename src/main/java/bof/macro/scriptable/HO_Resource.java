/*
 * Base for scriptable resources, exposing each resource's ID and resource type.
 */
package bof.macro.scriptable;

import bof.macro.HostObject;
import bof.macro.ResourceType;
import bof.macro.Tips;

public interface HO_Resource extends HostObject{

	@Tips("资源ID。")
	public String getId();
	
	@Tips("资源类型。")
	public ResourceType getResourceType();
}
