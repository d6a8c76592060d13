/*
 * Data access for script guides as a shared singleton built on AbstractDAO. Named queries find
 * guides by resource, or by resource and name. A bulk HQL delete clears a resource's guides, and
 * delete can also remove the two modules a guide points to.
 */
package bof.macro;

import bof.repository.AbstractDAO;

import java.util.List;

import org.hibernate.Query;

public class MacroGuideDAO extends AbstractDAO<MacroGuide, String> {

    /**
     * Created when the class loads, so MacroService must already supply its DAO module at that
     * point.
     */
    private static MacroGuideDAO instance = new MacroGuideDAO();

    public static MacroGuideDAO getInstance() {
        return instance;
    }

    MacroGuideDAO() {
        super(MacroService.getInstance().getDaoModule());
    }

    public List<? extends IMacroGuide> findGuidesByResId(String resourceId) {
        return findByNamedQuery("MacroGuide.findGuidesByResId", new Object[] { resourceId });
    }
    
    public List<? extends IMacroGuide> findGuidesByResIdAndName(String resourceId, String name) {
        return findByNamedQuery("MacroGuide.findGuidesByResIdAndName", new Object[] { resourceId, name });
    }
    
    /**
     * A bulk HQL delete that works on rows without loading guide entities; the id is turned into
     * text with String.valueOf before binding.
     */
    public void deleteByResourceId(Object resourceId){
        String hql = "delete from MacroGuide macroGuide where resourceId = ?";
        Query query = daoModule.createQuery(hql);
        query.setString(0, String.valueOf(resourceId));
        query.executeUpdate();
    }
    
    /**
     * Link and action ids are read before the guide is deleted, since they cannot be loaded
     * afterwards. With isDelModule false, or no guide found, only the guide delete runs, and each
     * module is deleted only when its id is set.
     */
    public void delete(String id, boolean isDelModule){
        // find linked modules
        String linkId = null, actionId = null;
        if (isDelModule){
            MacroGuide macroGuide = load(id);
            if (macroGuide != null){
                linkId = macroGuide.getLinkId();
                actionId = macroGuide.getActionId();
            }
        }
        // delete guide
        deleteById(id);
        // delete module
        if (linkId != null)
            MacroModuleDAO.getInstance().deleteById(linkId);
        if (actionId != null)
            MacroModuleDAO.getInstance().deleteById(actionId);
    }

}
