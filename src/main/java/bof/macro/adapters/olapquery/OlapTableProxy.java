/*
 * Presents an OLAP query result as a scriptable table whose cells form one flat row-major list.
 * The cell at row r, column c sits at r times the column size plus c. Axis 0 gives column
 * positions and axis 1 row positions, and axis and cell proxies are built lazily and cached.
 * Inserts add an axis position first, then splice new cell proxies in at matching offsets, then
 * read the row or column back.
 */
package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_Axis;
import bof.macro.scriptable.olapquery.HO_Column;
import bof.macro.scriptable.olapquery.HO_Data;
import bof.macro.scriptable.olapquery.HO_Member;
import bof.macro.scriptable.olapquery.HO_OlapTable;
import bof.macro.scriptable.olapquery.HO_Position;
import bof.macro.scriptable.olapquery.HO_Row;
import bof.olap.query.IAxis;
import bof.olap.query.ICell;
import bof.olap.query.IResult;
import bof.olap.script.ScriptHelper;

import java.util.ArrayList;
import java.util.List;

public class OlapTableProxy implements HO_OlapTable {

	private IResult result;

	private List<HO_Data> data;

	public OlapTableProxy(IResult result) {
		super();
		this.result = result;
	}
	@Deprecated
	public HO_Data[] getCells() {
		return getData();
	}

	public HO_Data[] getData() {
		if(data==null){
			makeDataProxy();
		}
		return data.toArray(new HO_Data[0]);
	}

	/**
	 * One `DataProxy` per result cell, in the result's order, which the row and column arithmetic
	 * treats as row-major.
	 */
	private void makeDataProxy() {
		data = new ArrayList<HO_Data>();
		for(ICell cell : result.getCells()){
			data.add(new DataProxy(cell));
		}
	}

	public int getColumnSize() {
		return result.getColumnSize();
	}

	public int getRowSize() {
		return result.getRowSize();
	}

	public boolean isSpecifiedCellPostionContainMemberPath(int columnIndex,
			int rowIndex, String[] memberPaths) {
		return ScriptHelper.isSpecifiedCellPostionContainMemberPath(result, columnIndex, rowIndex, memberPaths);
	}

	private AxisProxy[] axes;

	/**
	 * Built once and then reused, because the insert methods depend on each axis proxy's cached
	 * positions.
	 */
	public HO_Axis[] getAxes() {
		if(axes==null){
			axes = new AxisProxy[result.getAxes().length];
			for(int i = 0, len = result.getAxes().length; i < len; i++){
				IAxis axis = result.getAxes()[i];
				axes[i] = new AxisProxy(axis);
			}
		}
		return axes;
	}

	/**
	 * A row is the `columnSize` cells starting at `index` times `columnSize`; with 3 columns, row
	 * 2 takes cells 6, 7 and 8. With two or more axes, the index must be a valid row position or
	 * null is returned. With fewer axes the position stays null.
	 */
	public HO_Row getRow(int index) {
		HO_Position position = null;
		HO_Axis[] axes = getAxes();
		if(axes.length > 1){
			HO_Axis rowsAxis = axes[1];
			HO_Position[] positions = rowsAxis.getPositions();
			if(index < 0 || index >= positions.length){
				return null;
			}else{
				position = positions[index];
			}
		}else{
			if(index > 0){
				position = null;
			}
		}
		int columnsSize = getColumnSize();
		HO_Data[] rowData = new HO_Data[columnsSize];
		int indexBase = index * columnsSize;
		HO_Data[] data = getData();
		if(indexBase >= data.length){
			return null;
		}else{
			for(int i = 0; i < columnsSize; i++){
				rowData[i] = data[indexBase + i];
			}
		}
		return new RowProxy(position,rowData);
	}

	/**
	 * A column takes one cell per row, stepping by the column size; with 4 columns and 3 rows,
	 * column 1 takes cells 1, 5 and 9.
	 */
	public HO_Column getColumn(int index) {
		HO_Position position = null;
		HO_Axis[] axes = getAxes();
		if(axes.length > 0){
			HO_Axis columnsAxis = axes[0];
			HO_Position[] positions = columnsAxis.getPositions();
			if(index < 0 || index >= positions.length){
				return null;
			}else{
				position = positions[index];
			}
		}else{
			if(index > 0){
				return null;
			}
		}
		int rowsSize = getRowSize();
		HO_Data[] columnData = new HO_Data[rowsSize];
		int indexStep = getColumnSize();
		HO_Data[] data = getData();
		for(int i = 0; i < rowsSize; i++){
			columnData[i] = data[i*indexStep + index];
		}
		return new ColumnProxy(position,columnData);
	}

	/**
	 * Reads the `axes` field directly, so `getAxes` must have run first. If no position matches,
	 * `findIndex` gives -1 and the row goes in at index 0.
	 */
	public HO_Row insertRowAfter(HO_Position position) {
		AxisProxy rowsAxis = axes[1];
		int index = findIndex(rowsAxis.getPositions(),position) + 1;
		return insertRow(index);
	}
	
	/**
	 * The new index is the current row count, taken from the rows axis or, with no rows axis, as
	 * cells over columns: 12 cells over 4 columns gives 4.
	 */
	public HO_Row appendRow() {
		if(axes == null){
			getAxes();
		}
		int index = -1;
		if(axes.length > 1){
			AxisProxy rowsAxis = axes[1];
			index = rowsAxis.getPositions().length;
		}else{
			index = getData().length / getColumnSize();
		}
		return insertRow(index);
	}

	public HO_Row insertRowBefore(HO_Position position) {
		AxisProxy rowsAxis = axes[1];
		int index = findIndex(rowsAxis.getPositions(),position);
		return insertRow(index);
	}

	/**
	 * The axis position goes in before the cells so the axis cache and the cell list stay aligned.
	 * A null position stops the insert before any cell is added.
	 */
	private HO_Row insertRow(int index) {
		HO_Position newPosition = null;
		if(axes.length > 1){
			AxisProxy rowsAxis = axes[1];
			newPosition = rowsAxis.insertPosition(index);
			if(newPosition == null){
				return null;
			}
		}
		if(data==null){
			makeDataProxy();
		}
		insertRowData(index);
		return getRow(index);
	}

	private void insertRowData(int rowIndex) {
		int start = rowIndex * getColumnSize();
		int len = getColumnSize();
		insertData(start, len);
	}

	/**
	 * The result creates `len` cells at `start`, and their proxies go into the cached list at the
	 * same offset, so both lists keep the same order.
	 */
	private List<HO_Data> insertData(int start, int len) {
		List<ICell> cells = result.insertData(start, len);
		List<HO_Data> newData = new ArrayList<HO_Data>();
		for(int i = 0; i < len; i++){
			HO_Data dataItem = new DataProxy(cells.get(i));
			newData.add(dataItem);
		}
		data.addAll(start, newData);
		return newData;
	}

	/**
	 * Reads the row and column sizes once, before any insert. The column size already counts the
	 * new column, whose axis position is inserted first, so each offset takes in the cells
	 * inserted in the rows above.
	 */
	private void insertColumnData(int colIndex) {
		int rowsSize = getRowSize();
		int indexStep = getColumnSize();
		for(int i = 0; i < rowsSize; i++){
			// With 2 rows, a new column size of 3 and `colIndex` 1, cells go in at 1 and then 4.
			// By then the first insert has moved row 1's start to 3.
			int cellIndex = i*indexStep + colIndex;
			insertData(cellIndex, 1);
		}
	}
	
	/**
	 * 返回和给定position内容一致的索引号
	 * @param positions 要搜索的数组
	 * @param position 要对比的position对象
	 * @return 如果找到，返回位置号，否则返回-1
	 */
	private int findIndex(HO_Position[] positions,HO_Position position){
		// Two positions match when their members' unique names are equal in order.
		int index = -1;
		// the search stops at the first position whose member count differs
		for(int i = 0; i < positions.length && position.getMembers().length == positions[i].getMembers().length; i++){
			HO_Member[] membersA = position.getMembers();
			HO_Member[] membersB = positions[i].getMembers();
			boolean match = true;
			for(int j = 0, len = membersA.length; match && j < len; j++){
				String uniqueNameA = membersA[j].getUniqueName();
				String uniqueNameB = membersB[j].getUniqueName();
				match &= uniqueNameA.equals(uniqueNameB);
			}
			if(match){
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Like the row inserts, this reads the `axes` field directly, so `getAxes` must have run
	 * first.
	 */
	public HO_Column insertColumnBefore(HO_Position position) {
		AxisProxy colsAxis = axes[0];
		int index = findIndex(colsAxis.getPositions(),position);
		return insertColumn(index);
	}

	public HO_Column insertColumnAfter(HO_Position position) {
		AxisProxy colsAxis = axes[0];
		int index = findIndex(colsAxis.getPositions(),position) + 1;
		return insertColumn(index);
	}

	/**
	 * Mirrors `insertRow` on axis 0, reading the new column back through `getColumn`.
	 */
	private HO_Column insertColumn(int index) {
		HO_Position newPosition = null;
		if(axes.length > 0){
			AxisProxy colsAxis = axes[0];
			newPosition = colsAxis.insertPosition(index);
			if(newPosition == null){
				return null;
			}
		}
		if(data==null){
			makeDataProxy();
		}
		insertColumnData(index);
		return getColumn(index);
	}

	/**
	 * The new index is the column position count, or 1 when there are no axes.
	 */
	public HO_Column appendColumn() {
		if(axes == null){
			getAxes();
		}
		int index = -1;
		if(axes.length > 0){
			AxisProxy colsAxis = axes[0];
			index = colsAxis.getPositions().length;
		}else{
			index = 1;
		}
		return insertColumn(index);
	}
}
