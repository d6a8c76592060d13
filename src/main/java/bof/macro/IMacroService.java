package bof.macro;

import bof.framework.IModule;

import java.util.List;

import javax.xml.transform.sax.TransformerHandler;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public interface IMacroService extends IModule {
    
    /**
     * 触发目标为object，名称为targetName的事件eventName。
     * @param obj 
     * @param targetName 目标对象名称
     * @param eventName 事件名称
     * @param args 事件参数
     * @param sync 是否同步
     */
    void fire(Object obj, String targetName, String eventName, Object[] args, boolean sync);
    /**
     * 触发目标为object，名称为targetName的事件eventName。
     * @param obj 
     * @param targetName 目标对象名称
     * @param eventName 事件名称
     * @param args 事件参数
     * @param resourceTypes 目标对象的类型列表
     * @param sync 是否同步
     */
    void fire(Object obj, String targetName, String eventName, Object[] args, List<String> resourceTypes, boolean sync);
    
    /**
     * 创建一个新脚本节点
     * @param targetName 目标对象名称
     * @param eventName 事件名称
     */
    public String createMacroModule(String resourceId, String targetName, ModuleType moduleType, String eventName, String script, String name, String metaInfo, boolean disabled);
    
    /**
     * 以指定的ID创建一个新脚本节点
     * @param targetName 目标对象名称
     * @param eventName 事件名称
     */
    public void createMacroModuleWithId(String macroModuleId, String resourceId, String targetName, ModuleType moduleType, String eventName, String script, String name, String metaInfo, boolean disabled);
    
    /**
     * Removes the module with this id.
     */
    public void removeMacroModule(String id);
    
    public IMacroModule getMacroModuleById(String macroModuleId);
    
    /**
     * Filters by resource, target, event and a module type given as a string.
     */
    public List<? extends IMacroModule> getMacroModules(String resourceId, String targetName, String eventName, String moduleType);
    
    public List<? extends IMacroModule> getMacroModulesByResId(String resourceId);

    public List<? extends IMacroGuide> getMacroGuidesByResId(String resourceId);
    
    /**
     * The module type is passed as a string here, unlike at creation.
     */
    public void updateMacroModule(String id, String resourceId, String moduleType, String targetName, String eventName, String script, String name, boolean disabled);

    /**
     * Names of the target objects that scripts of this resource can bind to.
     */
    String[] getObjectNames(String resourceId);
    
    /**
     * Event names available for the named object under the given module type.
     */
    String[] getEventNames(String resourceId, String str, ModuleType moduleType);
    
    /**
     * Builds a help tree for the given resource, target and event, starting from a Root node.
     */
    public HelpNode getMacroHelp(String resourceId, ModuleType moduleType, String targetName, String eventName);
    
    
    /**
     * 获取脚本库的叶子节点MacroModule
     * @param path 路径
     */
    public IMacroModule getLibraryModule(String[] path, String type, String script);
    
    /**
     * 创建服务包节点
     */
    public String createMacroPackage(String nameParam, String aliasParam, String descParam, String resourceType);
    
    /**
     * 删除服务包节点
     */
    public boolean removeMacroPackage(String nodeId);
    
    /**
     * 更新服务包节点
     */
    public boolean updateMacroPackage(String id, String descParam, String aliasParam);
    
    /**
     * 根据ID返回相应的服务包节点
     */
    public IMacroPackage getMacroPackageById(String nodeId);
    
    /**
     * 创建脚本库节点
     */
    public String createMacroLibrary(String nameParam, String aliasParam, String descParam, String resourceType);

    /**
     * 删除脚本库节点
     */
    public boolean removeMacroLibrary(String nodeId);
    
    /**
     * 更新脚本库节点
     */
    public boolean updateMacroLibrary(String id, String descParam, String aliasParam);
    
    /**
     * 根据ID返回相应的脚本库节点
     */
    public IMacroLibrary getMacroLibraryById(String nodeId);

    /**
     * When del is true, the guide's linked and action modules are removed with it.
     */
    public void removeMacroGuide(String id, boolean del);
    
    public void updateMacroGuide(String id, String resourceId, String name, String linkId, String actionId, String Content, String metaInfo);
    
    public String createMacroGuide(String resourceId, String name, String linkId, String actionId, String content, String metaInfo);
    
    public IMacroGuide getMacroGuideById(String macroGuideId);

    /**
     * Looks up a shared module by name for use() in scripts; MacroExecutor passes a resource id
     * here and treats null as not found.
     */
    public String findCommonModule(String expr, String moduleName, ModuleType moduleType);
    
    /**
     * Returns the current session's console text and clears it.
     */
    public String flushMacroConsole();
    
    public String createResourcePack(String resourceId, String name, String alias, String desc, String definition, String metaInfo);
    
    public IResourcePack getResourcePackById(String id);
    
    public void deleteResourcePack(String id);
    
    public void updateResourcePack(String id, String name, String alias, String desc, String matcherDefine, String metaInfo);
    
    public List<? extends IResourcePack> getResourcePacksByType(String resourceType);

    /**
     * Rebuilds a module from an element written by createMacroModuleElement.
     */
    public void importMacroModule(Element element);

    public void importMacroGuide(Element element);

    /**
     * Writes one module as SAX events; callers must have an element open around it.
     */
    public void createMacroModuleElement(IMacroModule iMacroModule, TransformerHandler handler) throws SAXException;

    public void createMacroGuideElement(IMacroGuide iMacroGuide, TransformerHandler handler) throws SAXException;
    
    String getMacroContentByResourceId(String resId);

    /** 从脚本内容中解析出所有需要的resourceId，包括包含组件 */
    List<String> getResourceIdsFromContent(String content);

}
