/*
 * Mutable bean for one macro script, placed by its owning resource, target object name and event
 * name, and marked as server-side or client-side. The service lookups in the tests select modules
 * by resource, target and event, and a disabled module stays stored but is not fired.
 */
package bof.macro;

/**
 * 宏模块：按资源、目标对象和事件保存的一段脚本。
 */
public class MacroModule implements IMacroModule {

	private String id;			// 标识
	private String resourceId;	// 所属资源
	private String name;		// 名称
	private ModuleType moduleType;	// 服务端或客户端
	private String targetName;	// 目标对象
	private String eventName;	// 事件
	private String metaInfo;	// Meta信息
	private String script;		// 脚本内容
	/**
	 * Boxed so that a module never given a flag keeps null here.
	 */
	private Boolean disabled;	// 未设置时视为启用

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ModuleType getModuleType() {
		return moduleType;
	}

	public void setModuleType(ModuleType moduleType) {
		this.moduleType = moduleType;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getMetaInfo() {
		return metaInfo;
	}

	public void setMetaInfo(String metaInfo) {
		this.metaInfo = metaInfo;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	/**
	 * The null check comes before unboxing, so an unset flag gives false instead of throwing.
	 */
	public boolean isDisabled() {
		return disabled != null && disabled;
	}

	/**
	 * Autoboxes the primitive, so once this is called the field is never null again.
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
