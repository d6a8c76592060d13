// Stand-in for the host platform (its OLAP engine): a query result, cells in row-major order; axis 0 the columns, axis 1 the rows.
package bof.olap.query;

import java.util.List;

public interface IResult {
	List<ICell> getCells();

	int getColumnSize();

	int getRowSize();

	IAxis[] getAxes();

	/** Inserts len blank cells at start and returns them. */
	List<ICell> insertData(int start, int len);
}
