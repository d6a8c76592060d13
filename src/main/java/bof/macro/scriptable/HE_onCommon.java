/*
 * Declares the onCommon host event, which has no module type and takes no parameters.
 */
package bof.macro.scriptable;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onCommon extends HostEvent {
	public static final String name="onCommon";
	public static final ModuleType moduleType=null;
	public static final Class<?>[] parameters=new Class[]{};
}
