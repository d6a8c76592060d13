/*
 * Constants describing a server-side event whose two parameters are a String followed by an
 * HO_MyHostObject.
 */
package bof.macro.testee.scriptable;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

/**
 * HO_MyResource资源范围的宿主对象事件onTest.
 */
public interface HE_onTest extends HostEvent {
	
	public String name = "onTest";
	public ModuleType moduleType = ModuleType.ServerSide;
	public Class<?>[] parameters = {String.class, HO_MyHostObject.class};

}
