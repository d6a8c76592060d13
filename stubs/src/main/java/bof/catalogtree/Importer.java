// Stand-in for the host platform: base of the importers that the catalog tree drives.
package bof.catalogtree;

public abstract class Importer {
	protected ICatalogTreeModule catalogTreeModule;

	protected Importer(ICatalogTreeModule catalogTreeModule) {
		this.catalogTreeModule = catalogTreeModule;
	}

	public abstract boolean accept(ImportResourceItem item);

	public abstract void importByType(String type, Object[] params);

	public abstract void importResource(ImportResourceItem item, ICatalogElement selectedNode);
}
