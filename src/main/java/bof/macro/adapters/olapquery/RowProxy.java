/*
 * Wraps an HO_Position and an array of HO_Data as an HO_Row.
 */
package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_Data;
import bof.macro.scriptable.olapquery.HO_Position;
import bof.macro.scriptable.olapquery.HO_Row;

public class RowProxy implements HO_Row {
	private HO_Position position;
	private HO_Data[] data;
	
	public RowProxy(HO_Position position,HO_Data[] data){
		this.position=position;
		this.data=data;
	}

	public HO_Position getPosition(){
		return position;
	}
	
	/**
	 * Returns the array passed to the constructor itself, so callers share its elements.
	 */
	public HO_Data[] getData() {
		return data;
	}
}
