/*
 * Checks the editor help the service offers for macros. It covers which target object names a
 * resource type allows, which events a target has on each side, and the help tree for a given
 * side, target and event. That tree is checked for its root, type nodes, members, method
 * parameters and descriptions.
 */
package bof.macro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HelpTest extends HostedTest {
	/**
	 * Creates a catalog node of the given type under a fresh unique id, which also serves as its
	 * name.
	 */
	private static String resource(String type) {
		String id = unique(type);
		catalogTree.createCatalogElement("RESOURCE_PACKS", id, id, "", "", 0, type);
		return id;
	}

	/**
	 * Returns child names in order, so the list comparisons also check the ordering.
	 */
	private static List<String> names(HelpNode node) {
		List<String> names = new ArrayList<String>();
		for (HelpNode child : node.getChildren()) {
			names.add(child.getName());
		}
		return names;
	}

	/**
	 * Fails with the names that are present, so a broken path shows where it stopped.
	 */
	private static HelpNode child(HelpNode node, String name) {
		for (HelpNode child : node.getChildren()) {
			if (child.getName().equals(name)) {
				return child;
			}
		}
		throw new AssertionError(name + " not in " + names(node));
	}

	@Test
	public void objectNamesFollowTheResourceType() {
		assertArrayEquals(new String[] { "olapQuery", "olapTable" }, service.getObjectNames(resource("OLAP_REPORT")));
		assertArrayEquals(new String[] { "simpleReport", "simpleReportContext" },
				service.getObjectNames(resource("SIMPLE_REPORT")));
		assertArrayEquals(new String[] { "page", "chartDashlet", "folderDashlet", "simpleReportDashlet" },
				service.getObjectNames(resource("PAGE")));
		// A library node gets an empty array, not null.
		assertArrayEquals(new String[0], service.getObjectNames(resource("MACRO_LIBRARY")));
		// A pack reports the object names of its declared resource type, here OLAP_REPORT.
		String pack = service.createResourcePack("RESOURCE_PACKS", "p", "", "", "OLAP_REPORT", "<m/>");
		assertArrayEquals(new String[] { "olapQuery", "olapTable" }, service.getObjectNames(pack));
	}

	@Test
	public void eventNamesFollowTheTargetAndModuleType() {
		String olap = resource("OLAP_REPORT");
		// olapTable events differ by side: rendering events on the server side, click and menu
		// events on the client side.
		assertArrayEquals(new String[] { "onRenderCell", "onRenderTable" },
				service.getEventNames(olap, "olapTable", ModuleType.ServerSide));
		assertArrayEquals(new String[] { "onClick", "onInitPopupMenu" },
				service.getEventNames(olap, "olapTable", ModuleType.ClientSide));
		assertArrayEquals(new String[] { "onWarning" }, service.getEventNames(olap, "olapQuery", ModuleType.ServerSide));
		assertArrayEquals(new String[] { "onDBLClick" },
				service.getEventNames(resource("PAGE"), "folderDashlet", ModuleType.ClientSide));
		assertArrayEquals(new String[] { "onRenderTable" },
				service.getEventNames(resource("SIMPLE_REPORT"), "simpleReport", ModuleType.ClientSide));
		assertArrayEquals(new String[] { "onCommon" },
				service.getEventNames(resource("MACRO_LIBRARY"), "Common", ModuleType.ServerSide));
	}

	@Test
	public void helpTreeFitsTheModuleTypeTargetAndEvent() {
		HelpNode server = service.getMacroHelp(resource("OLAP_REPORT"), ModuleType.ServerSide, "olapTable",
				"onRenderCell");
		assertEquals(HelpNode.Kind.Root, server.getKind());
		// The server tree lists application, logger and event before the OLAP types, and this
		// order is part of the check.
		assertEquals("[HO_Application, HO_Logger, HO_Event, HO_OlapQuery, HO_OlapTable, HO_Axis, HO_Row, HO_Column, "
				+ "HO_Cell, HO_Member, HO_Data, HO_Position]", names(server).toString());
		HelpNode application = child(server, "HO_Application");
		assertEquals("提供应用程序和当前会话的相关信息和功能访问接口。同时作为宏执行环境的顶层对象。", application.getDesc());
		assertEquals("HO_OlapQuery", child(application, "resource").getTypeName());
		// onRenderCell has one argument, typed HO_Cell to match the cell passed to main.
		HelpNode arguments = child(child(server, "HO_Event"), "arguments");
		assertEquals("[arguments[0]]", names(arguments).toString());
		assertEquals("HO_Cell", child(arguments, "arguments[0]").getTypeName());
		HelpNode getRow = child(child(server, "HO_OlapTable"), "getRow");
		assertEquals(HelpNode.Kind.Method, getRow.getKind());
		// A method description appends each parameter after --. Parameter children are named by
		// position, so 0 is the int index.
		assertEquals("根据序号取得OlapTable的行。\n--index：索引号；", getRow.getDesc());
		assertEquals("int", child(getRow, "0").getTypeName());
		assertEquals("HO_Data[]", child(child(server, "HO_OlapTable"), "data").getTypeName());

		HelpNode client = service.getMacroHelp(resource("SIMPLE_REPORT"), ModuleType.ClientSide, "simpleReport",
				"onRenderTable");
		// The client tree has no HO_Logger node and adds the simple report types.
		assertEquals("[HO_Application, HO_Event, HO_SimpleReport, HO_SimpleReportGrid, HO_SimpleReportContext]",
				names(client).toString());
		List<String> clientApplication = names(child(client, "HO_Application"));
		// The compared tail holds four names out of six, so openOlapQuery and openURL, which the
		// next line finds, must be the first two.
		assertEquals("[simpleReport, simpleReportContext, application, event]",
				clientApplication.subList(2, clientApplication.size()).toString());
		assertTrue(clientApplication.containsAll(Arrays.asList("openOlapQuery", "openURL")));

		HelpNode folder = service.getMacroHelp(resource("PAGE"), ModuleType.ClientSide, "folderDashlet", "onDBLClick");
		assertEquals("boolean", child(child(folder, "HO_FolderDashlet"), "stopEvent").getTypeName());

		HelpNode common = service.getMacroHelp(resource("MACRO_LIBRARY"), ModuleType.ServerSide, "Common", "onCommon");
		// A common module's tree holds only application and logger.
		assertEquals("[HO_Application, HO_Logger]", names(common).toString());
	}
}
