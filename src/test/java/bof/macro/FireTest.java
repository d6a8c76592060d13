/*
 * Runs macro modules through the service's fire calls on the shared host. It covers stored modules
 * of a resource, scripts handed in directly, strict and lenient error modes, and use() lookup of
 * common modules in the same resource and in libraries. It also covers the client-side wrapping of
 * a common module and the OLAP cell, table, axis and warning objects, with output read from the
 * resource or the macro console.
 */
package bof.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import bof.macro.testee.MyResource;
import bof.olap.query.ICell;
import bof.olap.query.IResult;
import bof.olap.query.OlapQueryBO;

public class FireTest extends HostedTest {
	/**
	 * Builds a 2x2 OLAP query with columns C1 and C2, rows R1 and R2, values 1.0 and 2.0 in R1 and
	 * 3.0 and 4.0 in R2. The unique id keeps its modules to this test.
	 */
	private static OlapQueryBO grid() {
		return new OlapQueryBO(unique("Q"), new String[] { "C1", "C2" }, new String[] { "R1", "R2" },
				new Object[][] { { 1.0, 2.0 }, { 3.0, 4.0 } });
	}

	@Test
	public void firesEnabledModulesOfMyResourceWithItsBindings() {
		String event = unique("onTest");
		// main receives the fire arguments, and the joined line checks every binding: the target
		// by name, event, application, logger and resource.
		service.createMacroModule("MyResourceId", unique("m"), ModuleType.ServerSide, "MyTarget", event, "",
				"function main(a, b) { logger.info([a, b, MyTarget.message, event.eventName, "
						+ "getApplication().applicationName, application === getApplication(), "
						+ "getLogger() === logger, resource === MyResource, event.target.message].join('|')); }",
				false);
		String disabledEvent = unique("onTest");
		service.createMacroModule("MyResourceId", unique("m"), ModuleType.ServerSide, "MyTarget", disabledEvent, "",
				"function main() { logger.info('disabled ran'); }", true);
		MyResource resource = new MyResource();
		// The last argument true makes script errors fatal, as scriptErrorsFailOrAreSkipped shows.
		service.fire(resource, "MyTarget", event, new Object[] { "x", "y" }, true);
		assertEquals("info: x|y|MyTarget|" + event + "|BIV5|true|true|true|MyTarget", resource.getMessage());
		service.fire(resource, "MyTarget", disabledEvent, new Object[0], true);
		// The disabled module does not run, and the earlier message is gone, so this fire leaves
		// it null.
		assertNull(resource.getMessage());
	}

	@Test
	public void firesTheScriptsHandedIn() {
		MyResource resource = new MyResource();
		// This overload runs the given script list instead of stored modules.
		service.fire(resource, "MyTarget", "onTest2", new Object[0],
				Arrays.asList("function main() { logger.info('given'); }"), true);
		assertEquals("info: given", resource.getMessage());
	}

	@Test
	public void scriptErrorsFailOrAreSkipped() {
		// The first script throws, the second has no main, and the third logs, so the order
		// decides what each mode reaches.
		List<String> scripts = Arrays.asList("function main() { throw 'boom'; }", "var noMain = 1;",
				"function main() { logger.info('after'); }");
		MyResource resource = new MyResource();
		try {
			// Strict mode stops at the first script and wraps its error, so the third script never
			// logs.
			service.fire(resource, "MyTarget", "onTest2", new Object[0], scripts, true);
			fail();
		} catch (MacroException e) {
			assertNull(resource.getMessage());
		}
		try {
			// A script without main is an error in strict mode on its own.
			service.fire(resource, "MyTarget", "onTest2", new Object[0], scripts.subList(1, 2), true);
			fail();
		} catch (MacroException e) {
			// no main
		}
		// Lenient mode skips both failures and still runs the third script.
		service.fire(resource, "MyTarget", "onTest2", new Object[0], scripts, false);
		assertEquals("info: after", resource.getMessage());
	}

	@Test
	public void useFindsLocalThenLibraryCommonModules() {
		// A common module of the firing resource itself, reachable by its bare name.
		service.createMacroModule("MyResourceId", "localUtils", ModuleType.ServerSide, "Common", "onCommon", "",
				"function twice(x) { return x * 2; }", false);
		String pkg = unique("pkg");
		String lib = service.createMacroLibrary(service.createMacroPackage("MACRO_LIBRARIES", pkg, "", ""), "lib", "",
				"");
		service.createMacroModule(lib, "shared", ModuleType.ServerSide, "Common", "onCommon", "",
				"function hello(n) { return 'hello ' + n; }", false);
		MyResource resource = new MyResource();
		// use('name') finds a module of the firing resource, while use('pkg.lib.module') walks
		// package, library and module. The line works out to 21*2 = 42 and hello x.
		service.fire(resource, "MyTarget", "onTest2", new Object[0], Arrays.asList(
				"function main() { logger.info(use('localUtils').twice(21) + ' ' + use('" + pkg + ".lib.shared').hello('x')); }"),
				true);
		assertEquals("info: 42 hello x", resource.getMessage());
		// A wrong module, a wrong library and a wrong root package each give an empty value, which
		// join turns into two commas.
		service.fire(resource, "MyTarget", "onTest2", new Object[0], Arrays.asList("function main() { logger.info("
				+ "[use('" + pkg + ".lib.none'), use('" + pkg + ".none.shared'), use('none" + pkg + ".lib.shared')].join()); }"),
				true);
		assertEquals("info: ,,", resource.getMessage());
		assertNull(service.findCommonModule(lib, pkg + ".lib.none", ModuleType.ClientSide));
	}

	@Test
	public void findCommonModuleWrapsForTheClientSide() {
		String lib = service.createMacroLibrary("MACRO_LIBRARIES", unique("lib"), "", "");
		// A top-level var and a function, both of which the client wrapper returns.
		String script = "var base = 1;\nfunction add(x) { return x + base; }";
		service.createMacroModule(lib, "calc", ModuleType.ClientSide, "Common", "onCommon", "", script, false);
		// The server side gets the script unchanged.
		assertEquals(script, service.findCommonModule(lib, "calc", ModuleType.ServerSide));
		String wrapped = service.findCommonModule(lib, "calc", ModuleType.ClientSide);
		// The client side wraps the script in loadCommonModule, which returns an object holding
		// its top-level names base and add.
		assertEquals("function loadCommonModule() {\n" + script + "\nreturn {\nbase:base, \nadd:add\n};\n\n};\n", wrapped);
	}

	@Test
	public void renderCellGetsDataOrMemberCells() {
		OlapQueryBO query = grid();
		// For a data cell the script sets the value to double + 10, style 3 and clickable; for a
		// member it builds the caption from the unique name.
		service.createMacroModule(query.getId(), "cell", ModuleType.ServerSide, "olapTable", "onRenderCell", "",
				"function main(cell) {\n"
						+ "  if (cell.data != null) { cell.data.value = cell.data.double + 10; cell.data.styleNo = 3;"
						+ "    cell.data.clickable = true; }\n"
						+ "  else { cell.member.caption = 'M:' + cell.member.uniqueName; }\n"
						+ "}", false);
		IResult result = query.getResult();
		// Cell 3 in row-major order is R2/C2 holding 4.0, so the script sets 14.0 and the text
		// follows as 14.0.
		ICell cell = result.getCells().get(3);
		service.fire(query, "olapTable", "onRenderCell", new Object[] { cell }, true);
		assertEquals(14.0, cell.getValue());
		assertEquals("14.0", cell.getText());
		assertEquals(3, cell.getStyleNo());
		assertTrue(cell.isClickable());
		// Axis 1 holds the rows, and the first member of its first position is R1, so the caption
		// becomes M:R1.
		Object member = result.getAxes()[1].getPositions().get(0).getMembers()[0];
		service.fire(query, "olapTable", "onRenderCell", new Object[] { member }, true);
		assertEquals("M:R1", result.getAxes()[1].getPositions().get(0).getMembers()[0].getCaption());
	}

	@Test
	public void renderTableReadsAndChangesTheTable() {
		OlapQueryBO query = grid();
		// Reads row 1 (3.0 at column 0), column 1 (2.0 at row 0), row member R2, column caption
		// C2, the 2x2 size and a member-path test, then appends and inserts a row and a column
		// each.
		service.createMacroModule(query.getId(), "table", ModuleType.ServerSide, "olapTable", "onRenderTable", "",
				"function main(table) {\n"
						+ "  var row = table.getRow(1), column = table.getColumn(1);\n"
						+ "  logger.info(row.data[0].value + ',' + column.data[0].value + ',' + row.position.members[0].uniqueName"
						+ "    + ',' + table.axes[0].positions[1].members[0].caption + ',' + table.rowSize + 'x' + table.columnSize"
						+ "    + ',' + table.isSpecifiedCellPostionContainMemberPath(1, 0, ['C2', 'R1']));\n"
						+ "  var added = table.appendRow(); added.data[0].value = 'sum';\n"
						+ "  table.insertRowBefore(table.getRow(0).position).data[1].value = 'top';\n"
						+ "  table.insertColumnAfter(table.getColumn(0).position).data[1].value = 'mid';\n"
						+ "  table.appendColumn().data[0].value = 'end';\n"
						+ "}", false);
		IResult result = query.getResult();
		service.fire(query, "olapTable", "onRenderTable", new Object[] { result }, true);
		// Each logged line comes back from the console with <br> appended.
		assertEquals("info: 3,2,R2,C2,2x2,true<br>", service.flushMacroConsole());
		assertEquals(4, result.getRowSize());
		assertEquals(4, result.getColumnSize());
		Object[] values = result.getCells().stream().map(ICell::getValue).toArray();
		// The 4x4 grid is row-major. The top row has 'top' under C2, which moved to index 2 once
		// mid was inserted after C1, and 'end' in the appended last column. R1 reads 1.0, mid,
		// 2.0; R2 reads 3.0, 4.0; the appended row starts with sum.
		assertEquals(Arrays.asList(null, null, "top", "end", 1.0, "mid", 2.0, null, 3.0, null, 4.0, null,
				"sum", null, null, null), Arrays.asList(values));
	}

	@Test
	public void axisPositionInsertedBeforeAnyReadIsAddedOnce() {
		OlapQueryBO query = grid();
		// Inserting a position before any read must not be counted twice: 2 rows plus 1 gives 3,
		// logged as the script number 3.0.
		service.createMacroModule(query.getId(), "axis", ModuleType.ServerSide, "olapTable", "onRenderTable", "",
				"function main(table) { var axis = table.axes[1]; axis.insertPosition(0); logger.info(axis.positions.length); }",
				false);
		// Clears output from earlier fires so that the assertion sees only this one.
		service.flushMacroConsole();
		service.fire(query, "olapTable", "onRenderTable", new Object[] { query.getResult() }, true);
		assertEquals("info: 3.0<br>", service.flushMacroConsole());
	}

	@Test
	public void warningGetsTheQuerysTableAndLogsGoToTheConsole() {
		OlapQueryBO query = grid();
		// olapQuery is bound to the query and its olapTable is the table passed to main, so
		// setting data[0] to 99 changes cell 0 of the query's result.
		service.createMacroModule(query.getId(), "warn", ModuleType.ServerSide, "olapQuery", "onWarning", "",
				"function main(table) { table.data[0].value = 99; logger.warning(olapQuery.id == '" + query.getId()
						+ "' && table === olapQuery.olapTable); }", false);
		service.flushMacroConsole();
		service.fire(query, "olapQuery", "onWarning", new Object[0], true);
		assertEquals(99.0, ((Number) query.getResult().getCells().get(0).getValue()).doubleValue(), 0);
		assertEquals("warning: true<br>", service.flushMacroConsole());
		// A flush empties the console, so a second flush returns the empty string.
		assertEquals("", service.flushMacroConsole());
	}
}
