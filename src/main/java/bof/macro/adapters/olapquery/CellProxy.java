/*
 * Sorts a renderable text item for scripts: a data cell gets a `DataProxy`, a member gets a
 * `MemberProxy`, and anything else is `Unknown`.
 */
package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_Cell;
import bof.macro.scriptable.olapquery.HO_Data;
import bof.macro.scriptable.olapquery.HO_Member;
import bof.olap.query.ICell;
import bof.olap.query.IMember;
import bof.olap.query.IRenderableText;

public class CellProxy implements HO_Cell {
	
	private IRenderableText renderableText;
	private HO_Cell.Type type;
	private HO_Data data;
	private HO_Member member;
	/**
	 * At most one of `data` and `member` is set, matching the type. Both stay null for `Unknown`,
	 * including a null argument, since `instanceof` is false for null.
	 */
	public CellProxy(IRenderableText renderableText) {
		super();
		this.renderableText = renderableText;
		if(renderableText instanceof ICell){
			type = HO_Cell.Type.Data;
			data = new DataProxy((ICell)renderableText);}
		else if(renderableText instanceof IMember){
			type = HO_Cell.Type.Member;
			member = new MemberProxy((IMember)renderableText);}
		else
			type = HO_Cell.Type.Unknown;
	}
	public Type getCellType() {
		return type;
	}
	public HO_Data getData() {
		return data;
	}
	public HO_Member getMember() {
		return member;
	}
	
}
