/*
 * Defines the top-level object of the macro environment. It gives the system name on both sides
 * and is marked client-side for opening an OLAP query by resource ID or a URL with post data and
 * window settings.
 */
package bof.macro.scriptable;

import bof.macro.BothSide;
import bof.macro.ClientSide;
import bof.macro.HostObject;
import bof.macro.Tips;

@Tips({
	"提供应用程序和当前会话的相关信息和功能访问接口。",
	"同时作为宏执行环境的顶层对象。"
})
@BothSide
public interface HO_Application extends HostObject{

	@Tips("系统名称。")
	public String getApplicationName();

	@Tips(
		"用于打开一个新的OlapQuery对象，callback非空表示在新窗口打开。\n"+
		"--id：资源ID；\n"+
		"--callback：回调函数；"
	)
	@ClientSide
	public void openOlapQuery(String id, Object callback);

	@Tips(
		"用于打开一个URL链接。\n"+
		"--url：链接地址；\n"+
		"--postData：传递的数据信息，\n"+
		"  例如：[{name:\"param\",value: \"时间\"}]；\n"+
		"--name：窗口名称；\n"+
		"--spec：窗口属性；"
	)
	@ClientSide
	public void openURL(String url, String postData, String name, String spec);

}
