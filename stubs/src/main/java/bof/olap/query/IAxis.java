// Stand-in for the host platform (its OLAP engine): an axis of a result.
package bof.olap.query;

import java.util.List;

public interface IAxis {
	List<IPosition> getPositions();

	/** Inserts a blank position at index and returns it. */
	IPosition insertPosition(int index);
}
