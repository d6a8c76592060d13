/*
 * Declares the client-side script API of a flexible-analysis report, which @Events ties to the
 * onRenderTable event. Scripts map field aliases to column indexes, set header and tail HTML,
 * reach the grid, and attach jump rules as links to cells, rows, columns, titles or charts. The
 * current-link getters and the value readers expose the current link's position and values.
 * writeParamsToContext, autoFillParams and the fillParam methods move parameter values through the
 * context.
 */
package bof.macro.scriptable.simplereport;

import bof.macro.ClientSide;
import bof.macro.Events;
import bof.macro.Tips;
import bof.macro.scriptable.HO_Resource;

@Tips("灵活分析对象。")
@Events(HE_onRenderTable.class)
@ClientSide
public interface HO_SimpleReport extends HO_Resource {
	/**
	 * Gives the column index that index-based methods such as addCellLink and addColumnLink take.
	 */
	@ClientSide
	@Tips("通过字段别名获取字段索引号。\n--fieldAlias：字段别名；\n--返回：字段索引号；")
	int getFieldIndexByAlias(String fieldAlias);

	@ClientSide
	@Tips("通过字段索引号获取字段别名。\n--colIndex：字段索引号；\n--返回：字段别名；")
	String getFieldAlias(int colIndex);

	@ClientSide
	@Tips("设置灵活分析表头信息。\n--headerHtml：表头信息；")
	void setHeader(String headerHtml);

	@ClientSide
	@Tips("设置灵活分析表尾信息。\n--tailHtml：表尾信息；")
	void setTail(String tailHtml);

	@ClientSide
	@Tips("刷新数据。")
	void refreshData();

	@ClientSide
	@Tips("获取灵活分析表格对象。")
	HO_SimpleReportGrid getGrid();

	/**
	 * Each link method takes the jump rule as Object, so Java checks nothing about its shape.
	 */
	@ClientSide
	@Tips("通过行列索引号，添加单元格链接。\n--rowIndex：行索引；\n--colIndex：列索引；\n--jumpRule：跳转规则对象；")
	void addCellLink(int rowIndex, int colIndex, Object jumpRule);

	@ClientSide
	@Tips("通过列索引号，添加列链接。\n--colIndex：列索引；\n--jumpRule：跳转规则对象；")
	void addColumnLink(int colIndex, Object jumpRule);

	@ClientSide
	@Tips("通过行索引号，添加行链接。\n--rowIndex：行索引；\n--jumpRule：跳转规则对象；")
	void addRowLink(int rowIndex, Object jumpRule);

	@ClientSide
	@Tips("通过字段别名，添加列链接。\n--alias：字段别名；\n--jumpRule：跳转规则对象；")
	void addColumnLinkByAlias(String alias, Object jumpRule);

	/**
	 * These three getters report the current link cell, column and row, the positions the link
	 * methods above register.
	 */
	@ClientSide
	@Tips("获取当前链接单元格对象。")
	Object getCurrentLinkCell();

	@ClientSide
	@Tips("获取当前链接列索引号。")
	int getCurrentLinkCol();

	@ClientSide
	@Tips("获取当前链接行索引号。")
	int getCurrentLinkRow();

	@ClientSide
	@Tips("添加标题链接。\n--title：标题；\n--jumpRule：跳转规则对象；")
	void addTitleLink(String title, Object jumpRule);

	@ClientSide
	@Tips("通过图形标题，添加图形链接。\n--title：图形标题；\n--jumpRule：跳转规则对象；")
	void addChartLinkByTitle(String title, Object jumpRule);

	@ClientSide
	@Tips("通过图形过引，添加图形链接。\n--index：图形索引；\n--jumpRule：跳转规则对象；")
	void addChartLinkByIndex(int index, Object jumpRule);

	@ClientSide
	@Tips("弹出灵活分析字段选择窗口，适用于列跳转。\n--jumpRule：跳转规则对象；\n--reportID：灵活分析ID；")
	void showSelectReportFieldsDialog(Object jumpRule, String reportID);

	@ClientSide
	@Tips("获取当前单元格的值。")
	Object getCurrentCellValue();

	@ClientSide
	@Tips("通过字段别名，获取该字段下所有单元格的值。\n--返回：多个单元格的值对象；")
	Object getCellsValueFromField(String fieldAlias);

	/**
	 * Per its Tips, the result has two properties, value and displayValue, the same shape
	 * fillParamValueFromObj accepts.
	 */
	@ClientSide
	@Tips("通过字段别名，获取该字段单元格的值。\n--fieldAlias：字段别名；\n--返回：单元格的值对象；参数对象有二个属性value和displayValue")
	Object getCurrentFieldValue(String fieldAlias);

	@ClientSide
	@Tips("通过字段别名，获取图形信息。\n--返回：参数值对象；")
	Object getCurrentChartSeriesParamObj(String fieldAlias);

	/**
	 * Pairs with autoFillParams, which per its Tips reads the saved data back from the context
	 * under the current report's name.
	 */
	@ClientSide
	@Tips("把当前报表的参数信息保存到context对象中。")
	void writeParamsToContext();

	@ClientSide
	@Tips("根据当前报表的名称，自动从context中读取对应的参数数据，进行填充。")
	void autoFillParams();

	/**
	 * pValue is the real value and pDisplayValue the shown text; fillParamValueFromObj takes both
	 * packed in one object.
	 */
	@ClientSide
	@Tips("填允参数信息。\n--pName：参数名称；\n--pValue：真实值；\n--pDisplayValue：显示值；")
	void fillParamValue(String pName, Object pValue, String pDisplayValue);

	@ClientSide
	@Tips("填允参数信息。\n--pName：参数名称；\n--paramObj：参数值对象；参数对象有二个属性value和displayValue")
	void fillParamValueFromObj(String pName, Object paramObj);
}
