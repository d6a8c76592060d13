/*
 * Scriptable resource interface marked for both sides and raising onTest; only
 * getClientSideProperty carries the client-side mark.
 */
package bof.macro.testee.scriptable;

import bof.macro.BothSide;
import bof.macro.ClientSide;
import bof.macro.Events;

/**
 * 这是进行脚本化测试时的一个设计对象.
 */
@BothSide
@Events(HE_onTest.class)
public interface HO_MyResource extends HO_Testee {
		
	public String getResourceMessage();
	@ClientSide
	public String getClientSideProperty();
}
