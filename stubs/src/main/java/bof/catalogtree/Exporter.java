// Stand-in for the host platform: base of the exporters that the catalog tree drives.
package bof.catalogtree;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public abstract class Exporter {
	protected ICatalogTreeModule catalogTreeModule;

	protected Exporter(ICatalogTreeModule catalogTreeModule) {
		this.catalogTreeModule = catalogTreeModule;
	}

	public abstract boolean accept(ICatalogElement element);

	public abstract void export(ICatalogElement element, TransformerHandler handler) throws SAXException;

	/** The attributes that ImportResourceItem and the importers read back. */
	protected AttributesImpl buildAttributes(ICatalogElement element) {
		CatalogElement node = (CatalogElement) element;
		AttributesImpl attrs = new AttributesImpl();
		attrs.addAttribute("", "", "id", "CDATA", node.getId());
		attrs.addAttribute("", "", "name", "CDATA", node.getName());
		attrs.addAttribute("", "", "alias", "CDATA", nullToEmpty(node.getAlias()));
		attrs.addAttribute("", "", "desc", "CDATA", nullToEmpty(node.getDesc()));
		attrs.addAttribute("", "", "order", "CDATA", String.valueOf(node.getOrder()));
		attrs.addAttribute("", "", "image", "CDATA", nullToEmpty(node.getImage()));
		return attrs;
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
