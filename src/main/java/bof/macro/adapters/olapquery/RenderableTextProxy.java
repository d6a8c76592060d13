/*
 * Base for the data and member proxies. It passes style number, text, clickability and group name
 * reads and writes to the wrapped renderable text. Subclasses keep their own typed reference to
 * the same object for their specific calls.
 */
package bof.macro.adapters.olapquery;

import bof.macro.scriptable.olapquery.HO_RenderableText;
import bof.olap.query.IRenderableText;

public abstract class RenderableTextProxy implements HO_RenderableText {

	private IRenderableText renderableText;

	public RenderableTextProxy(IRenderableText renderableText) {
		super();
		this.renderableText = renderableText;
	}

	public int getStyleNo() {
		return renderableText.getStyleNo();
	}

	public String getText() {
		return renderableText.getText();
	}

	public boolean isClickable() {
		return renderableText.isClickable();
	}

	public void setClickable(boolean clickable) {
		renderableText.setClickable(clickable);
	}

	public void setGroupName(String groupName) {
		renderableText.setGroupName(groupName);
	}

	public String getGroupName() {
		return renderableText.getGroupName();
	}

	public void setStyleNo(int styleNo) {
		renderableText.setStyleNo(styleNo);
	}
}
