// Stand-in for the host platform: a module's reference analysis for one kind of catalog node.
package bof.metadata;

import bof.catalogtree.ICatalogElement;
import bof.metadata.assist.RefResource;

public interface IReference {
	boolean accept(String type);

	RefResource getResource(ICatalogElement element);
}
