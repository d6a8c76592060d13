/*
 * Builds the outline for a catalog resource by id, choosing the outline class from the node's type
 * string and initialising it with the same id. Resource packs are first resolved to the type
 * stored on the pack, so a pack is outlined as the kind of resource it serves. Missing nodes or
 * packs, unmapped types and failed reflective construction all yield null.
 */
package bof.macro.adapters;

import bof.catalogtree.ICatalogElement;
import bof.macro.IResourceOutline;
import bof.macro.MacroService;
import bof.macro.ResourcePack;
import bof.macro.adapters.dashboard.DashboardOutline;
import bof.macro.adapters.macrolibrary.MacroLibraryOutline;
import bof.macro.adapters.olapquery.OlapQueryOutline;
import bof.macro.adapters.simplereport.SimpleReportOutline;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ResourceOutlineFactory {
  private static final ResourceOutlineFactory instance = new
      ResourceOutlineFactory();

  public static ResourceOutlineFactory getInstance() {
    return instance;
  }

  public IResourceOutline createOutline(String resourceId) {
    ICatalogElement resNode = MacroService.getInstance().getCatalogTreeModule().
        getCatalogElementById(resourceId);
    if (resNode == null) {
      return null; //资源已经被删除
    }
    String resourceType = resNode.getType();
    // For example, a pack whose stored type is SIMPLE_REPORT gets a SimpleReportOutline, which is
    // still initialised with the pack's own id.
    if ("RESOURCE_PACK".equals(resourceType)) {
      ResourcePack resourcePack = MacroService.getInstance().
          getResourcePackById(resourceId);
      if (resourcePack == null) {
        return null;
      }
      resourceType = resourcePack.getType();
    }//resource pack -->resource type

    if ("OLAP_REPORT".equals(resourceType)) {
      return createOutlineIntern(OlapQueryOutline.class, resourceId);
    }
    else if ("MACRO_LIBRARY".equals(resourceType)) {
      return createOutlineIntern(MacroLibraryOutline.class, resourceId);
    }
    else if ("SIMPLE_REPORT".equals(resourceType)) {
      return createOutlineIntern(SimpleReportOutline.class, resourceId);
    }
    else if ("PAGE".equals(resourceType)) {
      return createOutlineIntern(DashboardOutline.class, resourceId);
    }
    else {
      return null;
    }
  }

  private IResourceOutline createOutlineIntern(Class<? extends IResourceOutline>
                                               outlineClass,
                                               String resourceId
                                               ) {
    // Construction needs a public no-argument constructor. init runs inside the try, so an
    // IllegalArgumentException or SecurityException raised by it is also printed and yields null.
    try {
      Constructor<? extends IResourceOutline> constructor = outlineClass.
          getConstructor();
      IResourceOutline outline = constructor.newInstance();
      outline.init(resourceId);
      return outline;
    }
    catch (SecurityException ex) {
      ex.printStackTrace();
    }
    catch (IllegalArgumentException ex1) {
      ex1.printStackTrace();
    }
    catch (NoSuchMethodException ex1) {
      ex1.printStackTrace();
    }
    catch (InstantiationException ex1) {
      ex1.printStackTrace();
    }
    catch (IllegalAccessException ex1) {
      ex1.printStackTrace();
    }
    catch (InvocationTargetException ex1) {
      ex1.printStackTrace();
    }
    return null;

  }
}
