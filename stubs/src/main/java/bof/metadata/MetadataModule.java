// Stand-in for the host platform: recomputes a resource's references through the registered IReference.
package bof.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bof.catalogtree.ICatalogElement;
import bof.catalogtree.ICatalogTreeModule;
import bof.metadata.assist.RefResource;

public class MetadataModule implements IMetadataModule {
	private final ICatalogTreeModule catalogTree;
	private final List<IReference> references = new ArrayList<IReference>();
	private final Map<String, RefResource> resources = new HashMap<String, RefResource>();

	public MetadataModule(ICatalogTreeModule catalogTree) {
		this.catalogTree = catalogTree;
	}

	public void addDocument(String resourceId) {
		ICatalogElement element = catalogTree.getCatalogElementById(resourceId);
		if (element == null) {
			return;
		}
		for (IReference reference : references) {
			if (reference.accept(element.getType())) {
				resources.put(resourceId, reference.getResource(element));
				return;
			}
		}
	}

	public void registerReference(IReference reference) {
		references.add(reference);
	}

	public RefResource getRefResource(String resourceId) {
		return resources.get(resourceId);
	}
}
