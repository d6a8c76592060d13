/*
 * Declares the client-side report grid object returned by getGrid, with two count getters.
 */
package bof.macro.scriptable.simplereport;

import bof.macro.ClientSide;
import bof.macro.Tips;

@Tips("灵活分析的表格对象。")
@ClientSide
public interface HO_SimpleReportGrid {
	@ClientSide
	@Tips("获取表头行数。")
	int getHeaderRows();

	@ClientSide
	@Tips("获取列数。")
	int getRowCount();
}
