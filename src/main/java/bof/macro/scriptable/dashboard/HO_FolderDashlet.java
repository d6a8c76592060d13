/*
 * A folder dashlet that raises onDBLClick and carries a stop-event flag. A handler sets the flag
 * to true to skip the built-in logic that follows.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.ClientSide;
import bof.macro.Events;
import bof.macro.Tips;

@Events({HE_onDBLClick.class})
@ClientSide
public interface HO_FolderDashlet extends HO_Dashlet{

	@ClientSide
	@Tips(
		"设置是否要停止继续相应事件。\n"+
		"--ture则不再继续执行原有逻辑代码；"+
		"false（默认）继续执行。"
	)
	public void setStopEvent(boolean stopEvent);

	@ClientSide
	@Tips("返回是否要停止继续相应事件。")
	public boolean getStopEvent();
}
