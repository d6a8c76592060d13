// 服务端工具宏：供其他宏通过 use('system.utils.JMServerUtils') 引用。

/** 值为 null、undefined 或空字符串时返回 true。 */
function isEmpty(value) {
	return value === null || value === undefined || String(value) === "";
}

/** 把数字按指定小数位数格式化为字符串。 */
function formatNumber(value, digits) {
	return Number(value).toFixed(digits);
}

/** 去掉字符串首尾的空白。 */
function trim(text) {
	return String(text).replace(/^\s+|\s+$/g, "");
}
