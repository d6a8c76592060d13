/*
 * Exposes an OLAP data cell to scripts. Value reads and writes go to the cell, and text and style
 * access is inherited from `RenderableTextProxy`.
 */
package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_Data;
import bof.macro.scriptable.olapquery.HO_Position;
import bof.olap.query.ICell;

public class DataProxy extends RenderableTextProxy implements HO_Data {

	private ICell cell;

	public DataProxy(ICell cell) {
		super(cell);
		this.cell = cell;
	}

	private HO_Position columnsPosition;
	private HO_Position rowsPosition;

	/**
	 * Each position proxy is built on first request and then reused, so repeated calls return the
	 * same object.
	 */
	public HO_Position getColumnsPosition() {
		if(columnsPosition==null){
			columnsPosition = new PositionProxy(cell.getColumnsPosition());
		}
		return columnsPosition;
	}

	public HO_Position getRowsPosition() {
		if(rowsPosition==null){
			rowsPosition = new PositionProxy(cell.getRowsPosition());
		}
		return rowsPosition;
	}

	public Double getDouble() {
		return cell.getDouble();
	}

	public Long getLong() {
		return cell.getLong();
	}

	public Object getValue() {
		return cell.getValue();
	}

	public String getValueType() {
		return cell.getValueType();
	}

	/**
	 * Writes straight through to the cell; this proxy caches no value.
	 */
	public void setValue(Object newValue) {
		cell.setValue(newValue);
	}

	public Object getFormattedValue(){
		return cell.getFormattedValue();
	}
}
