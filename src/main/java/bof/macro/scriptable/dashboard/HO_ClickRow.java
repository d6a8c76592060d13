/*
 * A clicked row on the client side, exposed as the array of its cell objects.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.ClientSide;
import bof.macro.HostObject;
import bof.macro.Tips;

@ClientSide
public interface HO_ClickRow extends HostObject{
	@ClientSide
	@Tips("行上各个单元格的对象")
	public HO_ClickCell[] getValues();
}
