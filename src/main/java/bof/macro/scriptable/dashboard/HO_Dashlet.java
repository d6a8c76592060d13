/*
 * The client-side view of a dashlet as a resource. It adds a title that can be read and set, plus
 * the dashlet's type and its own dashlet ID.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.ClientSide;
import bof.macro.Tips;
import bof.macro.scriptable.HO_Resource;

@ClientSide
public interface HO_Dashlet extends HO_Resource {
	
	@ClientSide
	@Tips(
		"设置Dashlet的标题。\n"+
		"--title：标题内容"
	)
	public void setTitle(String title);

	@ClientSide
	@Tips("获取Dashlet的标题内容。")
	public String getTitle();
	
	@ClientSide
	@Tips("返回当前Dashlet的类型。")
	public String getDashletType();
	
	@ClientSide
	@Tips("返回当前Dashlet的Id。")
	public String getDashletId();
}
