/*
 * Describes one clicked cell on the client side: its value, value type, column ID and column
 * alias, each returned as an untyped Object.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.ClientSide;
import bof.macro.HostObject;
import bof.macro.Tips;

@ClientSide
public interface HO_ClickCell extends HostObject{
	@ClientSide
	@Tips("获取单元格的值")
	public Object getValue();
	
	@ClientSide
	@Tips("获取单元格的值类型")
	public Object getType();
	
	@ClientSide
	@Tips("获取单元格对应的列编号")
	public Object getColumnId();
	
	@ClientSide
	@Tips("获取单元格对应的列别名")
	public Object getColumnAlias();
	

}
