package bof.macro.testee.scriptable;

import bof.macro.HostObject;

/**
 * 作为其他testee的基类.
 */
public interface HO_Testee extends HostObject {
	/**
	 * 获得Test消息.
	 */
	public String getMessage();
	/**
	 * 设置Test消息.
	 */
	public void setMessage(String message);
}
