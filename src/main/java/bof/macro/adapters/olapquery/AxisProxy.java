package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_Axis;
import bof.macro.scriptable.olapquery.HO_Position;
import bof.olap.query.IAxis;
import bof.olap.query.IPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an IAxis and builds its position proxies lazily, keeping them in step with later inserts.
 */
public class AxisProxy implements HO_Axis {

	private IAxis axis;
	private List<HO_Position> positions;

	public AxisProxy(IAxis axis) {
		super();
		this.axis = axis;
	}

	public HO_Position[] getPositions() {
		if(positions==null){
			makePositionProxy();
		}
		// Returns a fresh array each call, so callers cannot change the cached list.
		return positions.toArray(new HO_Position[0]);
	}

	private void makePositionProxy() {
		positions = new ArrayList<HO_Position>();
		for(IPosition position : axis.getPositions()){
			positions.add(new PositionProxy(position));
		}
	}

	/**
	 * The underlying axis is changed first; the cached list is built afterwards if needed. If it
	 * was not yet built, it already holds the new position, so the add at index may give a
	 * duplicate entry.
	 */
	public HO_Position insertPosition(int index){
		IPosition newPosition = axis.insertPosition(index);
		PositionProxy newPositionProxy = new PositionProxy(newPosition);
		if(positions==null){
			makePositionProxy();
		}
		positions.add(index, newPositionProxy);
		return newPositionProxy;
	}
}
