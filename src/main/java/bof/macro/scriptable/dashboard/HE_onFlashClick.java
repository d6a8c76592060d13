/*
 * Declares the client-side onFlashClick event. Its handler receives the dashlet, the current page
 * and the clicked row, in that order.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onFlashClick extends HostEvent{
	public static final String name="onFlashClick";
	public static final ModuleType moduleType=ModuleType.ClientSide;
	public static final Class<?>[] parameters=new Class[]{
		HO_Dashlet.class,//this
		HO_Page.class,//currentContext
		HO_ClickRow.class//clickRow
	};

}
