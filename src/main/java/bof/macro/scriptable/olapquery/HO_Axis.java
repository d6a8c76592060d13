/*
 * Exposes one axis of an OLAP table as an array of HO_Position objects, each holding members.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.Tips;

@Tips("OLAP表格的轴对象。")
public interface HO_Axis {
    @Tips("OLAP表格的轴成员集合数组。")
    HO_Position[] getPositions();
}
