// Stand-in for the host platform: the catalog (resource) tree module.
package bof.catalogtree;

import bof.repository.AbstractDAO;

public interface ICatalogTreeModule {
	ICatalogElement getCatalogElementById(String id);

	ICatalogElement getChildElementByName(String parentId, String name);

	ICatalogElement createFolder(String parentId, String name, String alias, String desc, String type,
			boolean system);

	ICatalogElement createCatalogElement(String parentId, String id, String name, String alias, String desc,
			int order, String type);

	/** resource: a bean with getId, getName, getAlias and getDesc. */
	ICatalogElement createResourceNode(String parentId, Object resource, String type, int order);

	String getCatalogElementFullPath(String id);

	void updateCatalogElement(String id, String alias, String desc);

	void updateCatalogElementImage(String id, String image);

	void updateResourceTreeNodeStatus(String id, ResourceStatus status);

	void deleteCatalogElement(String id);

	void registerCascadeDeleteDAO(String type, AbstractDAO<?, String> dao);

	void registerDAO(String type, AbstractDAO<?, String> dao);

	void registerFolderType(String type);

	void registerExporter(Importer importer, Exporter exporter);
}
