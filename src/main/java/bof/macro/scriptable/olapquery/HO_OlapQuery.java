/*
 * Script host object for an OLAP report resource, usable on both sides and raising onWarning. It
 * hands scripts the HO_OlapTable. Data refresh, the report and subtotal settings dialogs, and
 * parameter access are marked client-side only.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.BothSide;
import bof.macro.ClientSide;
import bof.macro.Events;
import bof.macro.ResourceType;
import bof.macro.Tips;
import bof.macro.scriptable.HO_Resource;

@BothSide
@Events({HE_onWarning.class})
@Tips("OLAP报表资源对象。")
public interface HO_OlapQuery extends HO_Resource {
    // Resource type that ties this interface to OLAP query resources.
    static ResourceType RESOURCE_TYPE = ResourceType.olapQuery;

    @Tips("获得OLAP报表的表格对象。")
    HO_OlapTable getOlapTable();

    @Tips("刷新数据。")
    @ClientSide
    void refreshData();

    @Tips("打开报表设置界面。")
    @ClientSide
    void setReport();

    @Tips("打开小计合计设置界面。")
    @ClientSide
    void setSubtotal();

    @Tips("设置报表参数。\n--paramId:参数ID；\n--paramValue:真实值；\n  例如：[{name:\"paramsInfo\",value: lang.toJSONString(paramsInfo)}]\n--paramDisplayValue:参数显示值；" )
    @ClientSide
    void setParamValue(String paramId, Object paramValue, String paramDisplayValue);

    // Returns an object holding both the real value and the display value, the same pair that
    // setParamValue takes.
    @Tips("根据参数id获得参数的真实值和显示值。\n--返回值为对象，例如：{value:value, displayValue:displayValue}")
    @ClientSide
    Object getParamValue(String paramId);
}
