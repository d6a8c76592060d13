/*
 * Holds a fixed copy of a catalog element's id, name, alias and description as a macro package.
 */
package bof.macro;

import bof.catalogtree.ICatalogElement;

/**
 * 宏包接口的简单实现。
 */
public class MacroPackage implements IMacroPackage {

	////////////////////////////////////////////////////////
	//
	// 成员变量。
	//
	//////////////////////////////////////////////////////// 	
	
	private String id;		// 标识
	private String name;	// 定义名称
	private String alias;	// 显示名称
	private String desc;	// 描述
	
	////////////////////////////////////////////////////////
	//
	// 构造函数。
	//
	//////////////////////////////////////////////////////// 
	
	public MacroPackage(ICatalogElement elem){
		// Values are read once here, so later changes to the catalog element are not seen through
		// this object.
		id=elem.getId();
		name=elem.getName();
		alias=elem.getAlias();
		desc=elem.getDesc();
	}
	
	////////////////////////////////////////////////////////
	//
	// 获取方法。
	//
	//////////////////////////////////////////////////////// 
	
	public String getAlias() {
		return alias;
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
