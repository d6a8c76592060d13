// Stand-in for the host platform (its OLAP engine): an OLAP query over an in-memory result grid.
package bof.olap.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OlapQueryBO implements IOlapQueryBO {
	private final String id;
	private final Result result;

	/** One member a position: the column and row names are the members' unique names and captions. */
	public OlapQueryBO(String id, String[] columns, String[] rows, Object[][] values) {
		this.id = id;
		this.result = new Result(new Axis(columns), new Axis(rows));
		for (Object[] row : values) {
			for (Object value : row) {
				Cell cell = new Cell(result);
				cell.setValue(value);
				result.cells.add(cell);
			}
		}
	}

	public String getId() {
		return id;
	}

	public IResult getResult() {
		return result;
	}

	static class Text implements IRenderableText {
		private int styleNo;
		private boolean clickable;
		private String groupName;
		String text;

		public int getStyleNo() {
			return styleNo;
		}

		public void setStyleNo(int styleNo) {
			this.styleNo = styleNo;
		}

		public String getText() {
			return text;
		}

		public boolean isClickable() {
			return clickable;
		}

		public void setClickable(boolean clickable) {
			this.clickable = clickable;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}
	}

	static class Member extends Text implements IMember {
		private String uniqueName;

		Member(String name) {
			uniqueName = name;
			text = name;
		}

		public String getUniqueName() {
			return uniqueName;
		}

		public void setUniqueName(String uniqueName) {
			this.uniqueName = uniqueName;
		}

		public String getCaption() {
			return text;
		}

		public void setCaption(String caption) {
			text = caption;
		}
	}

	static class Axis implements IAxis {
		private final List<IPosition> positions = new ArrayList<IPosition>();

		Axis(String[] names) {
			for (String name : names) {
				IMember[] members = { new Member(name) };
				positions.add(() -> members);
			}
		}

		public List<IPosition> getPositions() {
			return positions;
		}

		public IPosition insertPosition(int index) {
			int size = positions.isEmpty() ? 0 : positions.get(0).getMembers().length;
			IMember[] members = new IMember[size];
			Arrays.setAll(members, i -> new Member(""));
			IPosition position = () -> members;
			positions.add(index, position);
			return position;
		}
	}

	static class Cell extends Text implements ICell {
		private final Result result;
		private Object value;

		Cell(Result result) {
			this.result = result;
		}

		private int index() {
			return result.cells.indexOf(this);
		}

		public IPosition getColumnsPosition() {
			return result.axes[0].getPositions().get(index() % result.getColumnSize());
		}

		public IPosition getRowsPosition() {
			return result.axes[1].getPositions().get(index() / result.getColumnSize());
		}

		public Double getDouble() {
			return value instanceof Number ? ((Number) value).doubleValue() : null;
		}

		public Long getLong() {
			return value instanceof Number ? ((Number) value).longValue() : null;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
			text = value == null ? "" : String.valueOf(value);
		}

		public String getValueType() {
			return value == null ? null : value.getClass().getSimpleName();
		}

		public Object getFormattedValue() {
			return text;
		}
	}

	static class Result implements IResult {
		final List<ICell> cells = new ArrayList<ICell>();
		final IAxis[] axes;

		Result(IAxis columns, IAxis rows) {
			axes = new IAxis[] { columns, rows };
		}

		public List<ICell> getCells() {
			return cells;
		}

		public int getColumnSize() {
			return axes[0].getPositions().size();
		}

		public int getRowSize() {
			return axes[1].getPositions().size();
		}

		public IAxis[] getAxes() {
			return axes;
		}

		public List<ICell> insertData(int start, int len) {
			List<ICell> inserted = new ArrayList<ICell>();
			for (int i = 0; i < len; i++) {
				Cell cell = new Cell(this);
				cell.setValue(null);
				inserted.add(cell);
			}
			cells.addAll(start, inserted);
			return inserted;
		}
	}
}
