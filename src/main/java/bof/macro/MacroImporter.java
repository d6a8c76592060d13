/*
 * Imports macro libraries and resource packs from XML import items into the catalog tree and the
 * stores behind it. importResource dispatches on the item type to a private method that creates or
 * updates the catalog entry. importMacro then hands each module element to MacroService, and
 * finally the node's image and audit status are refreshed.
 */
package bof.macro;

import bof.catalogtree.ICatalogElement;
import bof.catalogtree.ICatalogTreeModule;
import bof.catalogtree.ImportResourceItem;
import bof.catalogtree.Importer;
import bof.catalogtree.ResourceStatus;
import bof.util.StringUtil;
import bof.util.XmlUtility;

import com.freequery.config.ConfigService;
import com.freequery.config.ResAuditBO;
import com.freequery.util.CatalogElementType;
import com.freequery.util.SysParams;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 宏模块的导入器。
 */
public class MacroImporter extends Importer {
	private static final Logger log = Logger.getLogger(MacroImporter.class);
	/**
	 * Holds the enum names of the two catalog types handled here; accept compares the item's type
	 * string against them exactly.
	 */
	private Set<String> acceptableTypes = new HashSet<String>(Arrays.asList(
	    new String[] { CatalogElementType.MACRO_LIBRARY.name(),
	                   CatalogElementType.RESOURCE_PACK.name()    }));

	protected MacroImporter(ICatalogTreeModule catalogTreeModule) {
		super(catalogTreeModule);
	}

	/** 只接受特定的资源类型. */
	public boolean accept(ImportResourceItem item) {
	  return acceptableTypes.contains(item.getType());
	}
	
	/** 按照类型导入信息. */
	public void importByType(String type, Object[] params) {
	}

	/** 导入资源. */
	public void importResource(ImportResourceItem importResourceItem, ICatalogElement selectedNode) {
	  String type = importResourceItem.getType();
    if (StringUtil.equals(CatalogElementType.MACRO_LIBRARY.name(), type)){
    	importMacroLibrary(importResourceItem, selectedNode);
    }else if(StringUtil.equals(CatalogElementType.RESOURCE_PACK.name(), type)){
    	importResourcePackage(importResourceItem, selectedNode);
    }else{
    	// Unknown types are only logged, so nothing is written for them.
    	log.warn("Unknown type:"+type);
    }
	}

	/** 导入宏模块库资源. */
	private void importMacroLibrary(ImportResourceItem importResourceItem, ICatalogElement selectedNode) {
		ICatalogElement catalogElement = catalogTreeModule.getCatalogElementById(importResourceItem.getId());
		// Update or create is decided by whether a catalog element already has the item's id.
		// Re-importing the same id therefore overwrites alias and description instead of adding a
		// node.
		boolean existed = catalogElement != null;
		MacroLibrary library = new MacroLibrary();
		library.setId(importResourceItem.getId());
		library.setName(importResourceItem.getName());
		library.setAlias(importResourceItem.getAlias());
		Element element = importResourceItem.getElement();
		library.setDesc(element.getAttribute("desc"));
		if (existed) {
			catalogTreeModule.updateCatalogElement(library.getId(), library.getAlias(), library.getDesc());
		} else {
			// A new node goes under the selected node at the position given by the order
			// attribute. That attribute must parse as an integer, or parseInt throws
			// NumberFormatException.
			catalogTreeModule.createResourceNode(selectedNode.getId(), library,
			    CatalogElementType.MACRO_LIBRARY.name(), Integer.parseInt(element.getAttribute("order")));
		}
		importMacro(element);
		catalogTreeModule.updateCatalogElementImage(importResourceItem.getId(),
		    importResourceItem.getCustomImage());
		updateResourceAuditStatus(library.getId());
	}
	
	/** 导入宏模块包. */
	private void importResourcePackage(ImportResourceItem importResourceItem, ICatalogElement selectedNode) {
		ResourcePack pack = ResourcePackDAO.getInstance().load(importResourceItem.getId());
		// For packs, existence is decided by the pack DAO rather than the catalog tree. The pack
		// is saved or updated before its catalog node is touched.
		boolean existed = pack!= null;
		if (pack==null){
			pack = new ResourcePack();
			pack.setId(importResourceItem.getId());
		}
		Element element = importResourceItem.getElement();
		pack.setName(importResourceItem.getName());
		pack.setAlias(importResourceItem.getAlias());
		// Description and type come from the nested pack element, not the item element. A missing
		// matcherdefine child is stored as an empty string.
		Element packElement=XmlUtility.getChildElementByTagName(element, "pack");
		pack.setDesc(packElement.getAttribute("desc"));
		pack.setType(packElement.getAttribute("type"));
		Element defineElement=XmlUtility.getChildElementByTagName(packElement, "matcherdefine");
		pack.setMatcherDefine(defineElement==null?"":XmlUtility.getTextContent(defineElement));
		if (existed) {
			ResourcePackDAO.getInstance().update(pack);
			catalogTreeModule.updateCatalogElement(pack.getId(), pack.getAlias(), pack.getDesc());
		} else {
			ResourcePackDAO.getInstance().save(pack);
			catalogTreeModule.createResourceNode(selectedNode.getId(), pack,
			    CatalogElementType.RESOURCE_PACK.name(), Integer.parseInt(element.getAttribute("order")));
		}
		importMacro(element);
		catalogTreeModule.updateCatalogElementImage(importResourceItem.getId(),
		    importResourceItem.getCustomImage());
		updateResourceAuditStatus(pack.getId());
	}
	
	
	/**获取并导入MacroModule*/
	private void importMacro(Element element){
		Element modulesElement = XmlUtility.getChildElementByTagName(element, "modules");
		NodeList children = modulesElement.getChildNodes();
		for (int i = 0; i < children.getLength(); i++){
			// Every child node of modules is cast to Element, so modules must hold only element
			// children. Each one is imported as one macro module.
			Element child = (Element) children.item(i);
			MacroService.getInstance().importMacroModule(child);
		}
	}
	
	/**更新审计状态*/
	private void updateResourceAuditStatus(String id) {
		String value = ConfigService.getInstance().getConfigValue(SysParams.RESOURCES_AUDIT);
		// Audit applies only when the resources-audit setting is exactly the string true. In that
		// case the node is marked as waiting and an audit record is inserted.
		if("true".equals(value)){
			catalogTreeModule.updateResourceTreeNodeStatus(id, ResourceStatus.IMPORTWAITING);
			ResAuditBO.getInstance().insertAudit(id);
		}
	}
}
