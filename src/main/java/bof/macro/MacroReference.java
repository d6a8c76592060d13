/*
 * Reports which resources a macro library's or resource pack's macro code refers to, and which
 * resources a pack affects. accept filters node type names, and getResource uses it as a guard.
 * getResource then reads the node's full path and macro content through the MacroService
 * singleton. For a pack it also reads the matcher definition, and it bundles everything into a
 * RefResource.
 */
package bof.macro;

import bof.catalogtree.ICatalogElement;
import bof.catalogtree.ICatalogTreeModule;
import bof.metadata.IReference;
import bof.metadata.assist.RefResource;
import bof.util.StringUtil;

import com.freequery.util.CatalogElementType;

import java.util.ArrayList;
import java.util.List;

public class MacroReference implements IReference {

  public MacroReference() {
  }

  /**
   * A type name that is not a constant of the catalog element enum makes valueOf throw
   * IllegalArgumentException, which is turned into false instead of propagating.
   */
  public boolean accept(String currNodeType) {
    CatalogElementType catalogType = null;
    try {
      catalogType = CatalogElementType.valueOf(currNodeType);
      switch (catalogType) {
        case MACRO_LIBRARY:
        case RESOURCE_PACK:
          return true;
      }
    } catch (IllegalArgumentException ex) {
      return false;
    }
    return false;
  }

  public RefResource getResource(ICatalogElement node) {
    if (node == null || !accept(node.getType()))
      return null;
    MacroService service = MacroService.getInstance();
    ICatalogTreeModule catalogModule = MacroService.getInstance().getCatalogTreeModule();
    String nodeId = node.getId();
    String nodePath = catalogModule.getCatalogElementFullPath(nodeId);
    CatalogElementType nodeType = CatalogElementType.valueOf(node.getType());
    // refIdList collects ids referenced from the macro code, while affIdList collects the ids that
    // the pack's matcher definition targets.
    List<String> refIdList = new ArrayList();
    List<String> affIdList = new ArrayList();
    String content = null;
    switch (nodeType) {
      case MACRO_LIBRARY:
        break;
      case RESOURCE_PACK:
        ResourcePack pack = service.getResourcePackById(nodeId);
        if (pack != null) {
          String matcherDefineStr = pack.getMatcherDefine();
          MacroMatcherDefine matcherDefine = null;
          if (!StringUtil.isNullOrEmpty(matcherDefineStr))
            matcherDefine = new MacroMatcherDefine(matcherDefineStr);
          // Only a non-empty matcher definition string is parsed. Its data source, business view
          // and simple report id lists are appended in that order, and any list that is null is
          // skipped.
          if (matcherDefine != null) {
            if (matcherDefine.getDatasourceIDList() != null)
              affIdList.addAll(matcherDefine.getDatasourceIDList());
            if (matcherDefine.getBusinessViewIDList() != null)
              affIdList.addAll(matcherDefine.getBusinessViewIDList());
            if (matcherDefine.getSimpleReportIDList() != null)
              affIdList.addAll(matcherDefine.getSimpleReportIDList());
          }
        }
        break;
      // Any other type returns empty id lists and null content without reading macro content.
      default:
        return new RefResource(refIdList, affIdList, content, nodePath);
    }
    // both macro libraries and resource packs carry macro content
    content = service.getMacroContentByResourceId(nodeId);
    List<String> resourceIds = service.getResourceIdsFromContent(content);
    refIdList.addAll(resourceIds);
    // Content that is blank after trimming is reported as null rather than as an empty string.
    if ("".equals(content.trim())) {
      content = null;
    }
    return new RefResource(refIdList, affIdList, content, nodePath);
  }

}
