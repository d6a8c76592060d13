/*
 * Event constants for onTest2, which runs server-side and takes no parameters, given as an empty
 * array.
 */
package bof.macro.testee.scriptable;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

/**
 * HO_MyTarget目标对象类事件onTest2.
 */
public interface HE_onTest2 extends HostEvent {
	
	public String name = "onTest2";
	public ModuleType moduleType = ModuleType.ServerSide;
	public Class<?>[] parameters = new Class[]{};

}
