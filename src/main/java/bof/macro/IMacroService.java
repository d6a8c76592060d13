package bof.macro;

import bof.framework.IModule;

import java.util.List;

import javax.xml.transform.sax.TransformerHandler;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public interface IMacroService extends IModule {
    
    /**
     * 触发目标为object，名称为targetName的事件eventName。
     * @param resource 
     * @param targetName 目标对象名称
     * @param eventName 事件名称
     * @param args 事件参数
     * @param failOnError 脚本出错时是否抛出异常
     */
    void fire(Object resource, String targetName, String eventName, Object[] args, boolean failOnError);
    /**
     * 触发目标为object，名称为targetName的事件eventName。
     * @param resource 
     * @param targetName 目标对象名称
     * @param eventName 事件名称
     * @param args 事件参数
     * @param scripts 要执行的脚本列表
     * @param failOnError 脚本出错时是否抛出异常
     */
    void fire(Object resource, String targetName, String eventName, Object[] args, List<String> scripts, boolean failOnError);
    
    /**
     * 创建一个新脚本节点
     * @param targetName 目标对象名称
     * @param eventName 事件名称
     */
    public String createMacroModule(String resourceId, String name, ModuleType moduleType, String targetName, String eventName, String metaInfo, String script, boolean disabled);
    
    /**
     * 以指定的ID创建一个新脚本节点
     * @param targetName 目标对象名称
     * @param eventName 事件名称
     */
    public void createMacroModuleWithId(String id, String resourceId, String name, ModuleType moduleType, String targetName, String eventName, String metaInfo, String script, boolean disabled);
    
    /**
     * Removes the module with this id.
     */
    public void removeMacroModule(String id);
    
    public IMacroModule getMacroModuleById(String macroModuleId);
    
    /**
     * Modules of the resource for this target and event, followed by those of the resource packs
     * that match the resource kept in the session under clientId.
     */
    public List<? extends IMacroModule> getMacroModules(String clientId, String resourceId, String targetName, String eventName);
    
    public List<? extends IMacroModule> getMacroModulesByResId(String resourceId);

    public List<? extends IMacroGuide> getMacroGuidesByResId(String resourceId);
    
    /**
     * The module type is not changed by an update.
     */
    public void updateMacroModule(String macroModuleId, String resourceId, String name, String targetName, String eventName, String metaInfo, String script, boolean disabled);

    /**
     * Names of the target objects that scripts of this resource can bind to.
     */
    String[] getObjectNames(String resourceId);
    
    /**
     * Event names available for the named object under the given module type.
     */
    String[] getEventNames(String resourceId, String targetName, ModuleType moduleType);
    
    /**
     * Builds a help tree for the given resource, target and event, starting from a Root node.
     */
    public HelpNode getMacroHelp(String resourceId, ModuleType moduleType, String targetName, String eventName);
    
    
    /**
     * 获取脚本库的叶子节点MacroModule
     * @param packageName 包路径
     */
    public IMacroModule getLibraryModule(String[] packageName, String libraryName, String moduleName);
    
    /**
     * 创建服务包节点
     */
    public String createMacroPackage(String parentId, String name, String alias, String desc);
    
    /**
     * 删除服务包节点
     */
    public boolean removeMacroPackage(String nodeId);
    
    /**
     * 更新服务包节点
     */
    public boolean updateMacroPackage(String id, String alias, String desc);
    
    /**
     * 根据ID返回相应的服务包节点
     */
    public IMacroPackage getMacroPackageById(String nodeId);
    
    /**
     * 创建脚本库节点
     */
    public String createMacroLibrary(String parentId, String name, String alias, String desc);

    /**
     * 删除脚本库节点
     */
    public boolean removeMacroLibrary(String nodeId);
    
    /**
     * 更新脚本库节点
     */
    public boolean updateMacroLibrary(String id, String alias, String desc);
    
    /**
     * 根据ID返回相应的脚本库节点
     */
    public IMacroLibrary getMacroLibraryById(String nodeId);

    /**
     * When isDelModule is true, the guide's linked and action modules are removed with it.
     */
    public void removeMacroGuide(String id, boolean isDelModule);
    
    public void updateMacroGuide(String id, String name, String resourceId, String linkId, String actionId, String content, String metaInfo);
    
    public String createMacroGuide(String name, String resourceId, String linkId, String actionId, String content, String metaInfo);
    
    public IMacroGuide getMacroGuideById(String macroGuideId);

    /**
     * Looks up a shared module by name for use() in scripts; MacroExecutor passes a resource id
     * here and treats null as not found.
     */
    public String findCommonModule(String resourceId, String moduleName, ModuleType moduleType);
    
    /**
     * Returns the current session's console text and clears it.
     */
    public String flushMacroConsole();
    
    public String createResourcePack(String parentId, String name, String alias, String desc, String type, String matcherDefine);
    
    public IResourcePack getResourcePackById(String id);
    
    public void deleteResourcePack(String id);
    
    public void updateResourcePack(String id, String name, String alias, String desc, String type, String matcherDefine);
    
    public List<? extends IResourcePack> getResourcePacksByType(String resourceType);

    /**
     * Rebuilds a module from an element written by createMacroModuleElement.
     */
    public void importMacroModule(Element element);

    public void importMacroGuide(Element element);

    /**
     * Writes one module as SAX events; callers must have an element open around it.
     */
    public void createMacroModuleElement(IMacroModule module, TransformerHandler handler) throws SAXException;

    public void createMacroGuideElement(IMacroGuide guide, TransformerHandler handler) throws SAXException;
    
    String getMacroContentByResourceId(String resId);

    /** 从脚本内容中解析出所有需要的resourceId，包括包含组件 */
    List<String> getResourceIdsFromContent(String content);

}
