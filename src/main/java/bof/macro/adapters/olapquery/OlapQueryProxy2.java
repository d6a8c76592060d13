/*
 * Script-facing wrapper of an OLAP query business object. It reports the query id and type
 * constant, and builds one `OlapTableProxy` over the query result on the first `getOlapTable`
 * call.
 */
package bof.macro.adapters.olapquery;

import bof.macro.ResourceType;
import bof.macro.scriptable.olapquery.HO_OlapQuery;
import bof.macro.scriptable.olapquery.HO_OlapTable;
import bof.olap.query.IOlapQueryBO;

public class OlapQueryProxy2 implements HO_OlapQuery {

	private IOlapQueryBO olapQueryBO;
	private HO_OlapTable olapTable;

	public OlapQueryProxy2(IOlapQueryBO olapQueryBO) {
		super();
		this.olapQueryBO = olapQueryBO;
	}

	/**
	 * The result is fetched only once, so every caller shares one table proxy and sees inserts
	 * made through it.
	 */
	public HO_OlapTable getOlapTable() {
		if (olapTable == null) {
			olapTable = new OlapTableProxy(olapQueryBO.getResult());
		}
		return olapTable;
	}

	public String getId() {
		return olapQueryBO.getId();
	}

	public ResourceType getResourceType() {
		return RESOURCE_TYPE;
	}

	public void refreshData() {
	}
	
	public void setReport() {
	}

	public void setSubtotal() {
	}
	
	public void setParamValue(String paramId, Object paramValue,
			String paramDisplayValue) {
	}

	public Object getParamValue(String paramId) {
		return null;
	}

}
