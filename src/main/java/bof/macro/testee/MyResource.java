/*
 * Test resource with a fixed id, a fixed resource type and a single message slot that is cleared
 * whenever it is read.
 */
package bof.macro.testee;

import bof.macro.ResourceType;
import bof.macro.scriptable.HO_Resource;

/**
 * 测试用的ResourceBO.
 * <p>
 * 本类提供了一个message属性, 并提供getMessage()方法针对本属性的一次性读取, 即读过一次后消息即被清空.
 */
public class MyResource implements HO_Resource {
	/** 本参数用于保存消息内容 */
	private String message;
	/** 本方法将读取一次消息, 此消息读取后即被清空. */
	public String getMessage() {
		String ret = message;
		// Clearing after the copy makes a second read return null until setMessage runs again.
		message = null;
		return ret;
	}
	/** 设置消息 */
	public void setMessage(String msg) {
		message = msg;
	}
	public String getId() {
		return "MyResourceId";
	}

	public ResourceType getResourceType() {
		return ResourceType.MyResource;
	}


}
