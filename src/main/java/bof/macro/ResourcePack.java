/*
 * Bean for a resource pack, whose matcher definition is an XML string that decides which reports
 * the pack applies to; matches parses that definition and tests a report business object against
 * it.
 */
package bof.macro;

import com.freequery.report.SimpleReportBO;

/**
 * 资源包：其脚本加到匹配条件所覆盖的每个报表上。
 */
public class ResourcePack implements IResourcePack {

	private String id;				// 标识
	private String name;			// 名称
	private String alias;			// 别名
	private String desc;			// 描述
	private String type;			// 适用的资源类型
	private String matcherDefine;	// 匹配条件定义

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMatcherDefine() {
		return matcherDefine;
	}

	public void setMatcherDefine(String matcherDefine) {
		this.matcherDefine = matcherDefine;
	}

	/**
	 * 报表业务对象符合匹配条件时返回true。
	 */
	public boolean matches(Object resource) {
		// Anything that is not a SimpleReportBO, null included, fails before parsing. The
		// definition is parsed again on every call, and a report matches when its data source,
		// business view or report id is listed.
		return resource instanceof SimpleReportBO
				&& new MacroMatcherDefine(matcherDefine).match((SimpleReportBO) resource);
	}
}
