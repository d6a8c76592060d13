/*
 * Wraps an OLAP query axis as a scriptable axis. It builds a `PositionProxy` for each axis
 * position on first use and caches that list, so `insertPosition` can keep the list in step with
 * the axis.
 */
package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_Axis;
import bof.macro.scriptable.olapquery.HO_Position;
import bof.olap.query.IAxis;
import bof.olap.query.IPosition;

import java.util.ArrayList;
import java.util.List;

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
		// Each call returns a new array, so editing it does not change the cache; the position
		// proxies inside are shared.
		return positions.toArray(new HO_Position[0]);
	}

	private void makePositionProxy() {
		positions = new ArrayList<HO_Position>();
		for(IPosition position : axis.getPositions()){
			positions.add(new PositionProxy(position));
		}
	}

	/**
	 * The cached list is built before the underlying axis is changed, so the new position is
	 * added to it once.
	 */
	public HO_Position insertPosition(int index){
		if(positions==null){
			makePositionProxy();
		}
		IPosition newPosition = axis.insertPosition(index);
		PositionProxy newPositionProxy = new PositionProxy(newPosition);
		positions.add(index, newPositionProxy);
		return newPositionProxy;
	}
}
