/*
 * Describes the simple-report resource to the macro system. It lists the host object classes that
 * scripts may use, maps object names to those classes, and keeps the resource ID that init stores.
 */
package bof.macro.adapters.simplereport;

import bof.macro.HostObject;
import bof.macro.IResourceOutline;
import bof.macro.ResourceType;
import bof.macro.scriptable.simplereport.HO_SimpleReport;
import bof.macro.scriptable.simplereport.HO_SimpleReportContext;
import bof.macro.scriptable.simplereport.HO_SimpleReportGrid;

public class SimpleReportOutline implements IResourceOutline {
	private String resourceId;

	public Class<? extends HostObject>[] getAvailableHostObjectClasses() {
		return new Class[]{
				HO_SimpleReport.class,
				HO_SimpleReportGrid.class,
				HO_SimpleReportContext.class
		};
	}

	/**
	 * Matches the simple-report type name or "simpleReportContext". A null objectName fails the
	 * first test and then throws NullPointerException at the second.
	 */
	public Class getHostObjectClass(String objectName) {
		if(ResourceType.simpleReport.name().equals(objectName)){
			return HO_SimpleReport.class;
		}
		else if(objectName.equals("simpleReportContext")){
			return HO_SimpleReportContext.class;
		}
		// Any other name yields null.
		return null;
	}

	public String[] getObjectNames() {
		return new String[]{
			ResourceType.simpleReport.name(),
			"simpleReportContext"
		};
	}

	public String getResourceId() {
		return resourceId;
	}

	public ResourceType getResourceType() {
		return ResourceType.simpleReport;
	}

	/**
	 * Until this is called, getResourceId returns null.
	 */
	public void init(String resourceId) {
		this.resourceId=resourceId;
	}

}
