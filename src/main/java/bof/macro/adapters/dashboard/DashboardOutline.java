/*
 * Describes a dashboard resource to the macro system: the host-object classes scripts may use and
 * the object names a script can target. `init` stores the resource id for `getResourceId`, and
 * every other answer is fixed.
 */
package bof.macro.adapters.dashboard;

import bof.macro.HostObject;
import bof.macro.IResourceOutline;
import bof.macro.ResourceType;
import bof.macro.scriptable.dashboard.HO_ChartDashlet;
import bof.macro.scriptable.dashboard.HO_ClickCell;
import bof.macro.scriptable.dashboard.HO_ClickRow;
import bof.macro.scriptable.dashboard.HO_FolderDashlet;
import bof.macro.scriptable.dashboard.HO_Page;
import bof.macro.scriptable.dashboard.HO_SimpleReportDashlet;

public class DashboardOutline implements IResourceOutline{
	
	private String resourceId;
	/**
	 * The click-row and click-cell classes appear here but have no entry in `getObjectNames`, so
	 * they cannot be looked up by name.
	 */
	public Class<? extends HostObject>[] getAvailableHostObjectClasses() {
		return new Class[]{HO_Page.class, HO_ChartDashlet.class, HO_FolderDashlet.class, 
				HO_SimpleReportDashlet.class, HO_ClickRow.class, HO_ClickCell.class};}

	/**
	 * Compares the name with each `ResourceType` constant's name; any other name, null included,
	 * yields null.
	 */
	public Class getHostObjectClass(String objectName) {
		if(ResourceType.page.name().equals(objectName))return HO_Page.class;
		if(ResourceType.chartDashlet.name().equals(objectName))return HO_ChartDashlet.class;
		if(ResourceType.folderDashlet.name().equals(objectName))return HO_FolderDashlet.class;
		if(ResourceType.simpleReportDashlet.name().equals(objectName))return HO_SimpleReportDashlet.class;
		return null;
	}

	public String[] getObjectNames() {
		return new String[]{ResourceType.page.name(), ResourceType.chartDashlet.name(), 
				ResourceType.folderDashlet.name(), ResourceType.simpleReportDashlet.name()};
	}

	public String getResourceId() {
		return resourceId;
	}
	public ResourceType getResourceType() {
		return ResourceType.Dashboard;
	}

	public void init(String resourceId) {
		this.resourceId = resourceId;
	}

}
