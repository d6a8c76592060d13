/*
 * The client-side dashboard page, itself a resource. Macros use it to find a dashlet by resource
 * ID, to add a resource of a given type into a slot, or to open one in a new window with
 * parameters.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.ClientSide;
import bof.macro.Tips;
import bof.macro.scriptable.HO_Resource;

@ClientSide
public interface HO_Page extends HO_Resource{
	@ClientSide
	@Tips(
		"通过资源编号检索相应的Dashlet。\n"+
		"--resourceId：资源编号；"
	)
	public HO_Dashlet findDashlet(String resourceId);
	
	@ClientSide
	@Tips(
		"添加新的资源作为新的Dashlet。\n"+
		"--resourceId：资源编号；\n"+
		"--type：资源类型；\n"+
		"--slotId：区域编号"
	)
	public void addDashletToSlot(String resourceId, String type, String slotId);
	
	@ClientSide
	@Tips(
		"在新窗口中打开资源。\n"+
		"--resourceId：资源编号；\n"+
		"--type：资源类型；\n"+
		"--paramObjList：参数列表"
	)
	public void openResourceInNewWindow(String resourceId, String type, Object paramObjList);
	
}
