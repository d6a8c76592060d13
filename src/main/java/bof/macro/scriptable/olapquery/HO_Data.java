/*
 * Script view of a data-area cell. It offers the cell's value as an Object, a formatted value, a
 * Double or a Long, and the value type, plus the column and row axis positions that locate the
 * cell. Rendering attributes come from HO_RenderableText.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.BothSide;
import bof.macro.Tips;

@Tips("数据区对象。")
@BothSide
public interface HO_Data extends HO_RenderableText {

    @Tips("值（对象类型）。")
    @BothSide
    Object getValue();

    @Tips("格式化后的值。")
    Object getFormattedValue();

    void setValue(Object value);

    @Tips("值（浮点类型）。")
    Double getDouble();

    @Tips("值（长整型）。")
    Long getLong();

    @Tips("值类型。")
    String getValueType();

    @Tips("列轴成员集合对象。")
    @BothSide
    HO_Position getColumnsPosition();

    @Tips("行轴成员集合对象。")
    @BothSide
    HO_Position getRowsPosition();
}
