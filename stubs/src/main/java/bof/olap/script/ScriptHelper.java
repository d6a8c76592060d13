// Stand-in for the host platform (its OLAP engine): script helpers over a query result.
package bof.olap.script;

import java.util.HashSet;
import java.util.Set;

import bof.olap.query.IMember;
import bof.olap.query.IResult;

public class ScriptHelper {
	/** True when every member path is the unique name of a member on the cell's column or row position. */
	public static boolean isSpecifiedCellPostionContainMemberPath(IResult result, int column, int row,
			String[] memberPaths) {
		Set<String> names = new HashSet<String>();
		for (IMember member : result.getAxes()[0].getPositions().get(column).getMembers()) {
			names.add(member.getUniqueName());
		}
		for (IMember member : result.getAxes()[1].getPositions().get(row).getMembers()) {
			names.add(member.getUniqueName());
		}
		for (String path : memberPaths) {
			if (!names.contains(path)) {
				return false;
			}
		}
		return true;
	}
}
