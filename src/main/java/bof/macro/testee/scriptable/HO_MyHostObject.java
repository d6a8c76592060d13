package bof.macro.testee.scriptable;

/**
 * 测试用宿主对象.
 */
public interface HO_MyHostObject extends HO_Testee {
	
	/**
	 * 获取消息.
	 */
	public String getHostObjectMessage();
}
