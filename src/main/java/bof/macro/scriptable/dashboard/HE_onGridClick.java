/*
 * Declares the client-side onGridClick event for simple-report dashlets. It passes, in order, the
 * dashlet, the current page, a header name and the clicked row.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onGridClick extends HostEvent{
	public static final String name="onGridClick";
	public static final ModuleType moduleType=ModuleType.ClientSide;
	public static final Class<?>[] parameters=new Class[]{
		HO_SimpleReportDashlet.class,//this
		HO_Page.class,//currentContext
		String.class,//headerName
		HO_ClickRow.class//clickRow		
	};

}
