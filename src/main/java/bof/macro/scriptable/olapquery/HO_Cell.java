/*
 * Script view of one OLAP table cell, usable on both sides. It reports the cell's kind through the
 * Type enum (Member, Data or Unknown) and gives data and member views of the cell.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.BothSide;
import bof.macro.Tips;

@Tips("OLAP表格的单元格对象。")
@BothSide
public interface HO_Cell {

    @Tips("单元格类型。")
    @BothSide
    HO_Cell.Type getCellType();

    @Tips("单元格数据信息。")
    @BothSide
    HO_Data getData();

    @Tips("单元格成员对象。")
    @BothSide
    HO_Member getMember();

    public static enum Type {
        Unknown,
        Member,
        Data
    }
}
