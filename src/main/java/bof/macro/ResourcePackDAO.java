/*
 * Singleton DAO for resource packs, built on MacroService's DAO module when this class
 * initialises.
 */
package bof.macro;

import bof.repository.AbstractDAO;

import java.util.List;

public class ResourcePackDAO
    extends AbstractDAO<ResourcePack, String> {
  private static ResourcePackDAO instance = new ResourcePackDAO();

  public static ResourcePackDAO getInstance() {
    return instance;
  }

  ResourcePackDAO() {
    super(MacroService.getInstance().getDaoModule());
  }

  public List<ResourcePack> findResourcePacks(String type) {
    // The type is bound as the query's only positional parameter.
    return findByNamedQuery("ResourcePack.findResourcePacks", new Object[] {type});
  }
}
