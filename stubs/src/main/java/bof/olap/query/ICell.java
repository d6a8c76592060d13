// Stand-in for the host platform (its OLAP engine): a data cell.
package bof.olap.query;

public interface ICell extends IRenderableText {
	IPosition getColumnsPosition();

	IPosition getRowsPosition();

	Double getDouble();

	Long getLong();

	Object getValue();

	void setValue(Object value);

	String getValueType();

	Object getFormattedValue();
}
