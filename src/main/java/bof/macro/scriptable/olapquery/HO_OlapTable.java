/*
 * Script view of an OLAP report's grid, raising render, click and popup-menu events. Scripts read
 * cells through getData, the axes and the row and column accessors. They can grow the grid by
 * inserting a row or column before or after an HO_Position, or by appending at the end. Each
 * insert or append returns the new HO_Row or HO_Column.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.Events;
import bof.macro.HostObject;
import bof.macro.Tips;

@Tips("OLAP报表的表格对象。")
@Events({HE_onRenderCell.class,
        HE_onRenderTable.class,
        HE_onClick.class,
        HE_onInitPopupMenu.class})
public interface HO_OlapTable extends HostObject {
    @Tips("获取数据区所有单元格对象。")
    HO_Data[] getData();

    // Has the same HO_Data[] return type as getData, which the tip points scripts to instead.
    @Deprecated
    @Tips("Deprecated.请使用data属性。")
    HO_Data[] getCells();

    @Tips("OLAP表格的轴信息。")
    HO_Axis[] getAxes();

    @Tips("OLAP表格的行数。")
    int getRowSize();

    @Tips("OLAP表格的列数。")
    int getColumnSize();

    @Tips("是否包含成员路径的单元格。\n--column：列号；\n--row：行号；memberPath：成员路径；")
    boolean isSpecifiedCellPostionContainMemberPath(int column, int row, String[] memberPath);

    @Tips("根据序号取得OlapTable的行。\n--index：索引号；")
    HO_Row getRow(int index);

    @Tips("根据序号取得OlapTable的列。\n--index：索引号；")
    HO_Column getColumn(int index);

    @Tips("在指定的position之前插入一行。\n--position：行轴成员集合对象；")
    HO_Row insertRowBefore(HO_Position position);

    @Tips("在指定的position之后插入一行。\n--position：行轴成员集合对象；")
    HO_Row insertRowAfter(HO_Position position);

    @Tips("在OLAP表格的末尾添加一行")
    HO_Row appendRow();

    @Tips("在指定的position之前插入一列。\n--position：列轴成员集合对象；")
    HO_Column insertColumnBefore(HO_Position position);

    @Tips("在指定的position之后插入一列。\n--position：列轴成员集合对象；")
    HO_Column insertColumnAfter(HO_Position position);

    @Tips("在OLAP表格的末尾添加一列")
    HO_Column appendColumn();
}
