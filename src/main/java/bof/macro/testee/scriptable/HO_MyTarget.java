/*
 * Scriptable target interface with tip texts that raises onTest2 and onTest3; getMessage is
 * declared again here to attach a tip.
 */
package bof.macro.testee.scriptable;

import bof.macro.Events;
import bof.macro.Tips;

/**
 * 测试用目标对象.
 */
@Tips("HO_MyTarget's tips.")
@Events({HE_onTest2.class,HE_onTest3.class})
public interface HO_MyTarget extends HO_Testee {

	@Tips("HO_MyTarget.getMessage()'s tips.")
	public String getMessage();
	
	public String getTargetMessage();
}
