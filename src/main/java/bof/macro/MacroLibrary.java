/*
 * Mutable bean for a macro library, filled either field by field through setters or all at once by
 * copying the id, name, alias and description of a catalog tree element.
 */
package bof.macro;

import bof.catalogtree.ICatalogElement;

/**
 * 宏代码库接口的简单实现。
 */
public class MacroLibrary implements IMacroLibrary {

	private String id;		// 标识
	private String name;	// 定义名称
	private String alias;	// 显示名称
	private String desc;	// 描述

	public MacroLibrary() {
	}

	/**
	 * Reads the four values once, so the bean keeps what the element returned at construction.
	 */
	public MacroLibrary(ICatalogElement elem) {
		id = elem.getId();
		name = elem.getName();
		alias = elem.getAlias();
		desc = elem.getDesc();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
