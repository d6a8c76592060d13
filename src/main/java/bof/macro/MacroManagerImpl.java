/*
 * Manages macro modules and macro guides by delegating to two DAO singletons. Create methods
 * reject a name already used in the same resource, build the entity field by field, and save it.
 * Update methods load the stored entity, overwrite its fields and write it back. Reads and deletes
 * pass straight to the DAOs.
 */
package bof.macro;

import bof.BOFException;
import bof.util.UUIDGenerator;

import java.util.List;

/**
 * 宏模块管理器实现类。
 */
public class MacroManagerImpl implements IMacroManager {

  ////////////////////////////////////////////////////////////
	//
	// 成员变量。
	//
	////////////////////////////////////////////////////////////
	
	/** 持久化对象。 */
	private MacroModuleDAO dao = MacroModuleDAO.getInstance();
  /**
   * Both DAOs are taken from their singletons when the manager is constructed.
   */
  private MacroGuideDAO guideDAO = MacroGuideDAO.getInstance();

	////////////////////////////////////////////////////////////
	//
	// 内部方法。
	//
	////////////////////////////////////////////////////////////

	/**只允许包内创建*/
	MacroManagerImpl() {
	}
	
	////////////////////////////////////////////////////////////
	//
	// 实现接口方法。
	//
	////////////////////////////////////////////////////////////

	public String createMacroModule(String resourceId, String name,
			ModuleType moduleType, String targetName, String eventName,
			String metaInfo, String script, boolean disabled) {
		// A non-empty result for this resource and name counts as a duplicate. It is reported as
		// DUPLICATE_FOLDER before any id is generated or anything is saved.
		List<? extends IMacroModule> modules = dao.findModulesByResIdAndName(resourceId, name);
		if(modules!=null && modules.size()>0){
			throw new BOFException(MacroErrorCode.DUPLICATE_FOLDER);
		}
		// The id is a fresh UUIDGenerator value, and the caller learns it only from the return
		// value.
		String id = UUIDGenerator.generate();
		MacroModule module = new MacroModule();
		module.setId(id);
		module.setResourceId(resourceId);
		module.setName(name);
		module.setModuleType(moduleType);
		module.setTargetName(targetName);
		module.setEventName(eventName);
		module.setMetaInfo(metaInfo);
		module.setScript(script);
		module.setDisabled(disabled);
		dao.save(module);
		return id;
	}

	/**
	 * Same checks and fields as the other create, except the caller supplies the id and nothing is
	 * returned.
	 */
	public void createMacroModule(String id, String resourceId, String name,
			ModuleType moduleType, String targetName, String eventName,
			String metaInfo, String script, boolean disabled) {
		List<? extends IMacroModule> modules = dao.findModulesByResIdAndName(resourceId, name);
		if(modules!=null && modules.size()>0){
			throw new BOFException(MacroErrorCode.DUPLICATE_FOLDER);
		}
		MacroModule module = new MacroModule();
		module.setId(id);
		module.setResourceId(resourceId);
		module.setName(name);
		module.setModuleType(moduleType);
		module.setTargetName(targetName);
		module.setEventName(eventName);
		module.setMetaInfo(metaInfo);
		module.setScript(script);
		module.setDisabled(disabled);
		dao.save(module);
	}

	public MacroModule getMacroModuleById(String macroModuleId) {
		return dao.load(macroModuleId);
	}
	
	/**
	 * 获得指定资源内的所有相关宏模块。
	 */
	public List<MacroModule> getMacroModules(
			String resourceId,
			String targetName,
			String eventName){
		return dao.findModules(resourceId, targetName, eventName);
	}
	
	public List<? extends IMacroModule> getMacroModulesByResId(String resourceId){
		return dao.findModulesByResId(resourceId);
	}
	
  /** 
   * 未实现，调用时总是抛出异常。
   * @param resourceAdapter 资源适配器。 
   * @param resource 调用宏的资源。
   * @param targetName 调用宏的目标名称。
   * @param eventName 调用宏的事件名称。
   */
  public List<IMacroModule> getAllMacroModules(
      IResourceAdapter resourceAdapter,
	    Object resource,
	    String targetName,
	    String eventName) {
    throw new RuntimeException();
  }
  
  public void saveMacroModule(IMacroModule module) {
    
  }

	public void removeMacroModule(String macroModuleId) {
		dao.deleteById(macroModuleId);
	}

	public void updateMacroModule(String macroModuleId, String resourceId,
			String name, String targetName, String eventName,
			String metaInfo, String script, boolean disabled) {
		// moduleType is not a parameter, so the stored module type is kept. Every other field is
		// overwritten, including resourceId.
		MacroModule macroModule = dao.load(macroModuleId);
		macroModule.setResourceId(resourceId);
		macroModule.setName(name);
		macroModule.setTargetName(targetName);
		macroModule.setEventName(eventName);
		macroModule.setMetaInfo(metaInfo);
		macroModule.setScript(script);
		macroModule.setDisabled(disabled);
		dao.update(macroModule);
	}
	
	/** 创建宏指南的持久化. */
	public String createMacroGuide(String name, String resourceId,
      String linkId, String actionId, String content, String metaInfo){
	  // Guides follow the same rule as modules: a second guide with the same resource and name is
	  // rejected with DUPLICATE_FOLDER.
	  List<? extends IMacroGuide> guides = guideDAO.findGuidesByResIdAndName(resourceId, name);
    if(guides != null && guides.size() > 0){
      throw new BOFException(MacroErrorCode.DUPLICATE_FOLDER);
    }
	  String id = UUIDGenerator.generate();
	  MacroGuide guide = new MacroGuide();
	  guide.setId(id);
	  guide.setResourceId(resourceId);
	  guide.setName(name);
	  guide.setLinkId(linkId);
	  guide.setActionId(actionId);
	  guide.setContent(content);
	  guide.setMetaInfo(metaInfo);
	  
	  guideDAO.save(guide);
	  return id;
  }
  
  /** 根据资源ID获取宏指南列表. */
  public List<? extends IMacroGuide> getMacroGuidesByResId(String resourceId){
	  return guideDAO.findGuidesByResId(resourceId);
  }
  
  /** 删除宏指南. */
  public void removeMacroGuide(String id, boolean isDelModule){
    // The flag is passed unchanged to the DAO, which decides what else is deleted with the guide.
    guideDAO.delete(id, isDelModule);
  }
  
  /** 修改宏指南. */
  public void updateMacroGuide(String id, String name, String resourceId,
      String linkId, String actionId, String content, String metaInfo){
    // All guide fields except the id are replaced before the single update call.
    MacroGuide guide = guideDAO.load(id);
    guide.setResourceId(resourceId);
    guide.setName(name);
    guide.setLinkId(linkId);
    guide.setActionId(actionId);
    guide.setContent(content);
    guide.setMetaInfo(metaInfo);
    
    guideDAO.update(guide);
  }
  @Override
  public MacroGuide getMacroGuideById(String macroGuideId) {
    return guideDAO.load(macroGuideId);
  }
	
}
