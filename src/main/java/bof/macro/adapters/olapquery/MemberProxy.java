/*
 * Exposes an OLAP member to scripts, passing reads and writes of its unique name and caption to
 * the wrapped member; text and style come from `RenderableTextProxy`.
 */
package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_Member;
import bof.olap.query.IMember;

public class MemberProxy extends RenderableTextProxy implements HO_Member {

	private IMember member;

	public MemberProxy(IMember member) {
		super(member);
		this.member = member;
	}

	public String getUniqueName() {
		return member.getUniqueName();
	}

	public String getCaption() {
		return member.getCaption();
	}

	public void setCaption(String caption) {
		member.setCaption(caption);
	}

	public void setUniqueName(String uniqueName) {
		member.setUniqueName(uniqueName);
	}

}
