// Stand-in for the host platform: a node of the catalog (resource) tree.
package bof.catalogtree;

public interface ICatalogElement {
	String getId();

	String getName();

	String getAlias();

	String getDesc();

	String getType();
}
