/*
 * Exposes an OLAP axis position to scripts as its members. Each member is wrapped in a
 * `MemberProxy` on the first `getMembers` call, and the same array is returned afterwards.
 */
package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_Member;
import bof.macro.scriptable.olapquery.HO_Position;
import bof.olap.query.IPosition;

public class PositionProxy implements HO_Position {

	private IPosition position;
	private HO_Member[] members;

	public PositionProxy(IPosition position) {
		super();
		this.position = position;
	}

	public HO_Member[] getMembers() {
		if(members ==null){
			members = new MemberProxy[position.getMembers().length];
			for(int i = 0, len = members.length; i < len; i++){
				members[i] = new MemberProxy(position.getMembers()[i]);
			}
		}
		return members;
	}

}
