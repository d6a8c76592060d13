/*
 * Persists MacroModule entities through one eagerly created instance. Lookups run named queries
 * whose positional arguments follow the method's parameter order. Deletion by resource runs an HQL
 * bulk delete through the inherited DAO module.
 */
package bof.macro;

import bof.repository.AbstractDAO;

import java.util.List;

import org.hibernate.Query;

/**
 * MacroModule的持久化类。
 */
public class MacroModuleDAO extends AbstractDAO<MacroModule, String> {

  ////////////////////////////////////////////////////////////
	//
	// 成员变量
	//
	////////////////////////////////////////////////////////////
	
	private static MacroModuleDAO instance = new MacroModuleDAO();
	
	public static MacroModuleDAO getInstance(){
		return instance;
	}
	
	////////////////////////////////////////////////////////////
	//
	// 内部方法
	//
	////////////////////////////////////////////////////////////
	
	MacroModuleDAO(){
		// The instance is created when the class loads, and its DAO module comes from
		// MacroService, which must be able to supply it at that moment.
		super(MacroService.getInstance().getDaoModule());
	}
	
	/**
	 * 基于资源、目标名称和事件名称获得所有相关的模块
	 */
	public List<MacroModule> findModules(
			String resourceId,
			String targetName,
			String eventName){
		return findByNamedQuery(
				"MacroModule.findModules",
				new Object[]{
					resourceId,
					targetName,
					eventName});
	}
	
  public List<? extends IMacroModule> findModulesByResId(String resourceId) {
    return findByNamedQuery("MacroModule.findModulesByResId", new Object[]{resourceId});
  }

	@SuppressWarnings("unchecked")
	public List<? extends IMacroModule> findModulesByResIdAndName(String resourceId,String name) {
    return findByNamedQuery("MacroModule.findModulesByResIdAndName", new Object[]{resourceId,name});
  }
	
	/**根据resourceId删除所有宏模块*/
	@SuppressWarnings("rawtypes")
	public void deleteByResourceId(Object resourceId){
		String hql = "delete from MacroModule macroModule where resourceId = :resourceId";
		Query query = daoModule.createQuery(hql);
		// The id is bound in string form, so an Integer 42 matches resourceId "42", and a null
		// becomes "null".
		query.setParameter("resourceId", String.valueOf(resourceId));
		query.executeUpdate();
	}
}
