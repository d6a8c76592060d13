package bof.macro;

import java.util.List;

/**
 * 脚本管理
 */
public interface IMacroManager {

    /**
     * Returns modules visible for the given resource adapter, object, name and type.
     */
    public List<? extends IMacroModule> getAllMacroModules(IResourceAdapter iResourceAdapter, Object obj, String name, String type);
    
    /**
     * Creates a module under the given id for a resource and returns the stored id.
     */
    public String createMacroModule(String id, String resourceId, ModuleType moduleType, String targetName, String eventName, String script, String name, boolean disabled);
    
    /**
     * Same as the other create, but also files the module under the given catalog tree node.
     */
    void createMacroModule(String id, String catalogTreeId, String resId, ModuleType moduleType,
        String targetName, String eventName, String script, String name, boolean disabled);
    
    public void removeMacroModule(String id);
    
    public IMacroModule getMacroModuleById(String macroModuleId);
    
    public List<MacroModule> getMacroModules(String resourceId, String targetName, String eventName);
    
    public List<? extends IMacroModule> getMacroModulesByResId(String resourceId);
    
    /**
     * Unlike creation, the module type is passed here as a string.
     */
    public void updateMacroModule(String id, String resourceId, String moduleType, String targetName, String eventName, String script, String name, boolean disabled);
    
    public void saveMacroModule(IMacroModule iMacroModule);

    /**
     * 根据指定的参数创建指导对象
     */
    public String createMacroGuide(String resourceId, String name, String linkId, String actionId, String content,
        String metaInfo);
    
    public void updateMacroGuide(String id, String resourceId, String name, String linkId, String actionId,
        String content, String metaInfo);
    
    /**
     * When del is true, the modules the guide links to are removed as well.
     */
    public void removeMacroGuide(String id, boolean del);
    
    public IMacroGuide getMacroGuideById(String macroGuideId);
    
    public List<? extends IMacroGuide> getMacroGuidesByResId(String resourceId);
}
