/*
 * Declares the client-side onHeadClick event for simple-report dashlets. It passes, in order, the
 * dashlet, the current page and the clicked header's name.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onHeadClick extends HostEvent{
	public static final String name="onHeadClick";
	public static final ModuleType moduleType=ModuleType.ClientSide;
	public static final Class<?>[] parameters=new Class[]{
		HO_SimpleReportDashlet.class,//this
		HO_Page.class,//currentContext
		String.class//headerName
	};

}
