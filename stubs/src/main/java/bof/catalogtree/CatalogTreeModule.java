// Stand-in for the host platform: the catalog tree in memory, with its export and import entry points.
package bof.catalogtree;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import bof.repository.AbstractDAO;
import bof.util.UUIDGenerator;
import bof.util.XmlUtility;

public class CatalogTreeModule implements ICatalogTreeModule {
	private final Map<String, CatalogElement> elements = new LinkedHashMap<String, CatalogElement>();
	private final Map<String, List<AbstractDAO<?, String>>> cascadeDAOs = new HashMap<String, List<AbstractDAO<?, String>>>();
	private final Map<String, AbstractDAO<?, String>> daos = new HashMap<String, AbstractDAO<?, String>>();
	private final List<Importer> importers = new ArrayList<Importer>();
	private final List<Exporter> exporters = new ArrayList<Exporter>();

	public ICatalogElement getCatalogElementById(String id) {
		return elements.get(id);
	}

	public ICatalogElement getChildElementByName(String parentId, String name) {
		for (CatalogElement element : elements.values()) {
			if (name.equals(element.getName()) && parentId != null && parentId.equals(element.getParentId())) {
				return element;
			}
		}
		return null;
	}

	public ICatalogElement createFolder(String parentId, String name, String alias, String desc, String type,
			boolean system) {
		return createCatalogElement(parentId, UUIDGenerator.generate(), name, alias, desc, 0, type);
	}

	public ICatalogElement createCatalogElement(String parentId, String id, String name, String alias,
			String desc, int order, String type) {
		CatalogElement element = new CatalogElement(id, name, alias, desc, type, parentId, order);
		elements.put(id, element);
		return element;
	}

	public ICatalogElement createResourceNode(String parentId, Object resource, String type, int order) {
		try {
			Class<?> klass = resource.getClass();
			return createCatalogElement(parentId, (String) klass.getMethod("getId").invoke(resource),
					(String) klass.getMethod("getName").invoke(resource),
					(String) klass.getMethod("getAlias").invoke(resource),
					(String) klass.getMethod("getDesc").invoke(resource), order, type);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getCatalogElementFullPath(String id) {
		CatalogElement element = elements.get(id);
		if (element == null) {
			return null;
		}
		String parentPath = element.getParentId() == null ? null : getCatalogElementFullPath(element.getParentId());
		return parentPath == null ? element.getName() : parentPath + "/" + element.getName();
	}

	public void updateCatalogElement(String id, String alias, String desc) {
		elements.get(id).update(alias, desc);
	}

	public void updateCatalogElementImage(String id, String image) {
		elements.get(id).setImage(image);
	}

	public void updateResourceTreeNodeStatus(String id, ResourceStatus status) {
		elements.get(id).setStatus(status);
	}

	public void deleteCatalogElement(String id) {
		CatalogElement element = elements.remove(id);
		if (element == null) {
			return;
		}
		for (CatalogElement child : new ArrayList<CatalogElement>(elements.values())) {
			if (id.equals(child.getParentId())) {
				deleteCatalogElement(child.getId());
			}
		}
		for (AbstractDAO<?, String> dao : cascadeDAOs.getOrDefault(element.getType(),
				new ArrayList<AbstractDAO<?, String>>())) {
			dao.deleteByResourceId(id);
		}
		AbstractDAO<?, String> dao = daos.get(element.getType());
		if (dao != null) {
			dao.deleteById(id);
		}
	}

	public void registerCascadeDeleteDAO(String type, AbstractDAO<?, String> dao) {
		cascadeDAOs.computeIfAbsent(type, t -> new ArrayList<AbstractDAO<?, String>>()).add(dao);
	}

	public void registerDAO(String type, AbstractDAO<?, String> dao) {
		daos.put(type, dao);
	}

	/** This tree treats every type alike, so a folder type needs no record. */
	public void registerFolderType(String type) {
	}

	public void registerExporter(Importer importer, Exporter exporter) {
		importers.add(importer);
		exporters.add(exporter);
	}

	/** The host's export: the element as XML, written by the registered exporter that accepts it. */
	public String exportElement(String id) throws Exception {
		CatalogElement element = elements.get(id);
		TransformerHandler handler = ((SAXTransformerFactory) TransformerFactory.newInstance())
				.newTransformerHandler();
		StringWriter out = new StringWriter();
		handler.setResult(new StreamResult(out));
		handler.startDocument();
		for (Exporter exporter : exporters) {
			if (exporter.accept(element)) {
				exporter.export(element, handler);
				break;
			}
		}
		handler.endDocument();
		return out.toString();
	}

	/** The host's import: exported XML read back under the chosen parent by the importer that accepts it. */
	public void importElement(String xml, String parentId) {
		ImportResourceItem item = new ImportResourceItem(XmlUtility.parse(xml).getDocumentElement());
		for (Importer importer : importers) {
			if (importer.accept(item)) {
				importer.importResource(item, elements.get(parentId));
				return;
			}
		}
	}
}
