/*
 * Declares the client-side onDBLClick event. Its handler receives, in order, the folder dashlet,
 * the page, a parent ID and a folder ID.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onDBLClick extends HostEvent{
	public static final String name="onDBLClick";
	public static final ModuleType moduleType=ModuleType.ClientSide;
	public static final Class<?>[] parameters=new Class[]{
		HO_FolderDashlet.class,//this
		HO_Page.class,//currentContext
		String.class,//parentId
		String.class//folderId
	};

}
