/*
 * Gives macro code six logging levels, from fatal down to trace, each taking any object as its
 * message.
 */
package bof.macro.scriptable;

import bof.macro.HostObject;
import bof.macro.Tips;

@Tips("宏代码日志。")
public interface HO_Logger extends HostObject{

	@Tips("记录严重错误。")
	void fatal(Object message);

	@Tips("记录错误。")
	void error(Object message);

	@Tips("记录警告。")
	void warning(Object message);

	@Tips("记录信息。")
	void info(Object message);
	
	@Tips("记录调试信息。")
	void debug(Object message); 
	
	@Tips("记录跟踪信息。")
	void trace(Object message);
}
