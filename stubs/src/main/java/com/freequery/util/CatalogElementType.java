// Stand-in for the host platform: the catalog node types that the module names.
package com.freequery.util;

public enum CatalogElementType {
	MACRO_LIBRARIES, MACRO_LIBRARY, RESOURCE_PACK
}
