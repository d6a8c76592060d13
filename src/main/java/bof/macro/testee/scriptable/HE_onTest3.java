/*
 * Event constants for onTest3, which runs client-side and declares an empty parameter list.
 */
package bof.macro.testee.scriptable;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

/**
 * HO_MyTarget目标对象类事件onTest3.
 */
public interface HE_onTest3 extends HostEvent {
	
	public String name = "onTest3";
	public ModuleType moduleType = ModuleType.ClientSide;
	public Class<?>[] parameters = new Class[]{};

}
