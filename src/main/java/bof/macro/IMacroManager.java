package bof.macro;

import java.util.List;

/**
 * 脚本管理
 */
public interface IMacroManager {

    /**
     * Returns modules visible for the given resource adapter, resource, target and event.
     */
    public List<? extends IMacroModule> getAllMacroModules(IResourceAdapter resourceAdapter, Object resource, String targetName, String eventName);
    
    /**
     * Creates a module for a resource under a new id and returns that id.
     */
    public String createMacroModule(String resourceId, String name, ModuleType moduleType, String targetName, String eventName, String metaInfo, String script, boolean disabled);
    
    /**
     * Same as the other create, but under the given id.
     */
    void createMacroModule(String id, String resourceId, String name, ModuleType moduleType,
        String targetName, String eventName, String metaInfo, String script, boolean disabled);
    
    public void removeMacroModule(String macroModuleId);
    
    public IMacroModule getMacroModuleById(String macroModuleId);
    
    public List<MacroModule> getMacroModules(String resourceId, String targetName, String eventName);
    
    public List<? extends IMacroModule> getMacroModulesByResId(String resourceId);
    
    /**
     * The module type is not changed by an update.
     */
    public void updateMacroModule(String macroModuleId, String resourceId, String name, String targetName, String eventName, String metaInfo, String script, boolean disabled);
    
    public void saveMacroModule(IMacroModule module);

    /**
     * 根据指定的参数创建指导对象
     */
    public String createMacroGuide(String name, String resourceId, String linkId, String actionId, String content,
        String metaInfo);
    
    public void updateMacroGuide(String id, String name, String resourceId, String linkId, String actionId,
        String content, String metaInfo);
    
    /**
     * When isDelModule is true, the modules the guide links to are removed as well.
     */
    public void removeMacroGuide(String id, boolean isDelModule);
    
    public IMacroGuide getMacroGuideById(String macroGuideId);
    
    public List<? extends IMacroGuide> getMacroGuidesByResId(String resourceId);
}
