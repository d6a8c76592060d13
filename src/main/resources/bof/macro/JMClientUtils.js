// 客户端工具宏：供客户端宏通过 use('system.utils.JMClientUtils') 引用。

/** 值为 null、undefined 或空字符串时返回 true。 */
function isEmpty(value) {
	return value === null || value === undefined || String(value) === "";
}

/** 把参数值和显示值组成参数对象，例如供 fillParamValueFromObj 使用。 */
function toParamObject(value, displayValue) {
	return { value: value, displayValue: displayValue };
}

/** 把数组用指定分隔符连接成字符串。 */
function join(items, separator) {
	return items.join(separator);
}
