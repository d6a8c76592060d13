/*
 * Column type that passes its position and cells straight to the `RowProxy` constructor and
 * differs only by implementing `HO_Column`.
 */
package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_Column;
import bof.macro.scriptable.olapquery.HO_Data;
import bof.macro.scriptable.olapquery.HO_Position;

public class ColumnProxy extends RowProxy implements HO_Column {

	public ColumnProxy(HO_Position position, HO_Data[] data) {
		super(position, data);
	}

}
