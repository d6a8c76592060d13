/*
 * Outline of an OLAP query resource. Scripts can target two objects: the query under the
 * `olapQuery` type name and its table under `olapTable`. The class list also names the nested
 * types those objects hand out, such as axes, rows, cells and positions.
 */
package bof.macro.adapters.olapquery;

import bof.macro.HostObject;
import bof.macro.IResourceOutline;
import bof.macro.ResourceType;
import bof.macro.scriptable.olapquery.HO_Axis;
import bof.macro.scriptable.olapquery.HO_Cell;
import bof.macro.scriptable.olapquery.HO_Column;
import bof.macro.scriptable.olapquery.HO_Data;
import bof.macro.scriptable.olapquery.HO_Member;
import bof.macro.scriptable.olapquery.HO_OlapQuery;
import bof.macro.scriptable.olapquery.HO_OlapTable;
import bof.macro.scriptable.olapquery.HO_PopupMenu;
import bof.macro.scriptable.olapquery.HO_Position;
import bof.macro.scriptable.olapquery.HO_Row;

public class OlapQueryOutline implements IResourceOutline {
	
	public static final String olapTable = "olapTable";
	
	private String resourceId;

	public void init(String resourceId) {
		this.resourceId  = resourceId;
	}
	public String getResourceId() {
		return resourceId;
	}
	public ResourceType getResourceType() {
		return ResourceType.olapQuery;
	}

	/**
	 * Unknown names fall back to the `HostObject` base class instead of null. A null name throws
	 * `NullPointerException`, since `equals` is called on it.
	 */
	public Class<? extends HostObject> getHostObjectClass(String objectName) {
		if(objectName.equals(getResourceType().name())){
			return HO_OlapQuery.class;
		}
		if(objectName.equals(olapTable)){
			return HO_OlapTable.class;
		}
		return HostObject.class;//未知类型，请开发者根据需要的对象返回定义
	}
	public String[] getObjectNames() {
		return new String[]{getResourceType().name(), olapTable};
	}
	public Class<? extends HostObject>[] getAvailableHostObjectClasses() {
		return new Class[]{HO_OlapQuery.class, HO_OlapTable.class, HO_Axis.class, 
				HO_Row.class, HO_Column.class, HO_Cell.class, HO_Member.class,
				HO_Data.class, HO_Position.class, HO_PopupMenu.class};
	}

}
