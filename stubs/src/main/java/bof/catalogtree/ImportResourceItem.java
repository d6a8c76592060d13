// Stand-in for the host platform: one exported resource read back for import.
package bof.catalogtree;

import org.w3c.dom.Element;

public class ImportResourceItem {
	private final Element element;

	public ImportResourceItem(Element element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	public String getName() {
		return element.getAttribute("name");
	}

	public String getAlias() {
		return element.getAttribute("alias");
	}

	public String getType() {
		return element.getTagName();
	}

	public String getCustomImage() {
		return element.getAttribute("image");
	}

	public Element getElement() {
		return element;
	}
}
