/*
 * Exposes the event being handled to macro code: the object it occurred on, its name, and its
 * arguments, which are also passed to main.
 */
package bof.macro.scriptable;

import bof.macro.BothSide;
import bof.macro.HostObject;
import bof.macro.Tips;

@Tips("当前的事件对象。")
@BothSide
public interface HO_Event extends HostObject{

	@Tips("事件所发生的对象。")
	public HostObject getTarget();

	@Tips("事件类型。")
	public String getEventName();
	
	@Tips("事件所携带的参数，这些参数也会直接作为main函数的参数表传给宏代码。")
	@BothSide
	public Object[] getArguments();
}
