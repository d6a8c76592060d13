/*
 * One table row, giving its axis position and the data cells along it.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.Tips;

@Tips("OLAP表格的行对象。")
public interface HO_Row {
    @Tips("OLAP表格的行轴对象。")
    HO_Position getPosition();

    @Tips("OLAP表格的数据区对象。")
    HO_Data[] getData();
}
