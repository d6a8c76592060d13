/*
 * Plain data holder for a macro guide. It ties a resource to two macro modules by id, one for the
 * link and one for the action, and carries the guide content and meta text as strings.
 */
package bof.macro;

/**
 * 宏指南：把资源与链接模块、动作模块联系起来。
 */
public class MacroGuide implements IMacroGuide {

	private String id;			// 标识
	private String name;		// 名称
	private String resourceId;	// 所属资源
	/**
	 * Holds a macro module id, and the tests store module ids here. Removing a guide together with
	 * its modules deletes both the link and the action module.
	 */
	private String linkId;		// 链接模块ID
	private String actionId;	// 动作模块ID
	private String content;		// 指南内容
	private String metaInfo;	// Meta信息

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

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMetaInfo() {
		return metaInfo;
	}

	public void setMetaInfo(String metaInfo) {
		this.metaInfo = metaInfo;
	}
}
