/*
 * Declares the client-side context passed to onRenderTable handlers. It is a key-value store
 * shared through set and get, and it opens reports in place, in a new window with a callback, or
 * with extra fields, and opens URLs. The two ByJump getters return a jump rule's source field data
 * and relations, matching openReportWithExtraFields' fieldsData and relatedFields.
 */
package bof.macro.scriptable.simplereport;

import bof.macro.ClientSide;
import bof.macro.Tips;

@Tips("灵活分析的上下文对象。")
@ClientSide
public interface HO_SimpleReportContext {
	@ClientSide
	@Tips("添加信息到上下文对象中。\n--key：键值；\n--value：值；")
	void set(final String key, final Object value);

	@ClientSide
	@Tips("通过键值，获取上下文对象存储的相关信息。\n--key：键值；\n--返回：值；")
	Object get(final String key);

	@ClientSide
	@Tips("打开灵活分析。\n--reportId：灵活分析ID；\n--返回：灵活分析对象；")
	HO_SimpleReport openReport(final String reportId);

	@ClientSide
	@Tips("在新窗口中打开灵活分析。\n--reportId：灵活分析ID；\n--callback：回调函数；")
	void openReportInNewWindow(final String reportId, final Object callback);

	@ClientSide
	@Tips("打开灵活分析并使用自定义字段。\n--reportId：灵活分析ID；\n--fieldsData：字段信息；\n--relatedFields：表关系；\n--srcClientId：标识；\n--返回：灵活分析对象；")
	HO_SimpleReport openReportWithExtraFields(final String reportId, final Object fieldsData,
			final Object relatedFields, final String srcClientId);

	/**
	 * Per the Tips example, postData is an array of name/value objects.
	 */
	@ClientSide
	@Tips("用于打开一个URL链接。\n--url：链接地址；\n--postData：传递的数据信息，\n  例如：[{name:\"param\",value: \"时间\"}]；\n--name：窗口名称；\n--spec：窗口属性；")
	void openURL(final String url, final Object postData, final String name, final String spec);

	@ClientSide
	@Tips("获取当前跳转规则从源报表传递过来的字段信息。\n--jumpRule：跳转规则对象;")
	Object getFieldDatasByJump(final Object jumpRule);

	@ClientSide
	@Tips("获取当前跳转规则从源报表传递过来的字段关联信息。\n--jumpRule：跳转规则对象;")
	Object getRelatedFieldsByJump(final Object jumpRule);
}
