/*
 * Column type that adds nothing to HO_Row, so columns share its position and data accessors.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.Tips;

@Tips("OLAP表格的列对象。")
public interface HO_Column extends HO_Row {
}
