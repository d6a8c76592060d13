/*
 * Exercises the catalog side of the macro service on the shared host. It creates, updates and
 * removes macro packages, libraries and resource packs, checking the catalog node type each one
 * gets and the operation-log entry each change writes. It also covers finding a library module by
 * package path, the OR rules of resource-pack matching, and merging a report's own modules with
 * those of matching packs.
 */
package bof.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import bof.framework.MacroHost;

import com.freequery.report.SimpleReportBO;

public class CatalogTest extends HostedTest {
	/**
	 * Reads the newest operation-log entry, so each assertion assumes that the service call just
	 * made was the last one to log.
	 */
	private static String[] lastLog() {
		List<String[]> entries = MacroHost.getOperationLog().getEntries();
		return entries.get(entries.size() - 1);
	}

	@Test
	public void packagesAreFoldersAndEachChangeIsLogged() {
		String name = unique("pkg");
		String id = service.createMacroPackage("MACRO_LIBRARIES", name, "包", "desc");
		assertEquals("MACRO_PACKAGE", catalogTree.getCatalogElementById(id).getType());
		String[] entry = lastLog();
		// Entries are string arrays read by position: index 2 holds the operation name, 3 a detail
		// text with the catalog path, and 4 the session id.
		assertEquals("admin", entry[0]);
		assertEquals("管理员", entry[1]);
		assertEquals("新建宏代码包", entry[2]);
		// The path shows the package's name, not its alias.
		assertTrue(entry[3].contains("宏代码包路径:工具宏/" + name));
		assertEquals("session-1", entry[4]);

		service.updateMacroPackage(id, "包2", "desc2");
		IMacroPackage pkg = service.getMacroPackageById(id);
		assertEquals("包2", pkg.getAlias());
		assertEquals("desc2", pkg.getDesc());
		assertEquals("更新宏代码包", lastLog()[2]);

		service.removeMacroPackage(id);
		assertNull(service.getMacroPackageById(id));
		assertEquals("删除宏代码包", lastLog()[2]);
		assertTrue(lastLog()[3].contains("宏代码包路径:工具宏/" + name));
	}

	@Test
	public void librariesAreLoggedAndRemovingOneTakesItsModules() {
		String name = unique("lib");
		String id = service.createMacroLibrary("MACRO_LIBRARIES", name, "库", "d");
		assertEquals("新建宏代码库", lastLog()[2]);
		service.updateMacroLibrary(id, "库2", "d2");
		assertEquals("库2", service.getMacroLibraryById(id).getAlias());
		assertEquals("更新宏代码库", lastLog()[2]);
		// Adds a module under the library so that the removal below can be shown to take it too.
		service.createMacroModule(id, "m", ModuleType.ServerSide, "Common", "onCommon", "", "", false);

		service.removeMacroLibrary(id);
		assertNull(service.getMacroLibraryById(id));
		assertEquals(0, service.getMacroModulesByResId(id).size());
		assertEquals("删除宏代码库", lastLog()[2]);
		assertTrue(lastLog()[3].contains("宏代码库路径:工具宏/" + name));
	}

	@Test
	public void libraryModuleIsFoundThroughThePackagePath() {
		String outer = unique("outer");
		String pkg = service.createMacroPackage("MACRO_LIBRARIES", outer, "", "");
		String inner = service.createMacroPackage(pkg, "inner", "", "");
		String lib = service.createMacroLibrary(inner, "lib", "", "");
		String id = service.createMacroModule(lib, "tools", ModuleType.ServerSide, "Common", "onCommon", "", "", false);

		// The lookup walks package names from the root down, then takes the library name and the
		// module name. An unknown module on a valid path gives null rather than an error.
		assertEquals(id, service.getLibraryModule(new String[] { outer, "inner" }, "lib", "tools").getId());
		assertNull(service.getLibraryModule(new String[] { outer, "inner" }, "lib", "other"));
	}

	@Test
	public void resourcePackLifecycle() {
		// A unique type means getResourcePacksByType sees only this pack, so the count of 1 holds.
		String type = unique("TYPE");
		String id = service.createResourcePack("RESOURCE_PACKS", "pack", "包", "d", type, "<matchers/>");
		assertEquals("RESOURCE_PACK", catalogTree.getCatalogElementById(id).getType());
		assertEquals("新建资源包", lastLog()[2]);
		assertEquals("pack", service.getResourcePackById(id).getName());
		assertEquals(1, service.getResourcePacksByType(type).size());

		// The update replaces every field, including type and matcher, and the new alias also
		// lands on the catalog node.
		service.updateResourcePack(id, "pack2", "包2", "d2", type, "<m/>");
		IResourcePack pack = service.getResourcePackById(id);
		assertEquals("pack2", pack.getName());
		assertEquals("<m/>", pack.getMatcherDefine());
		assertEquals("包2", catalogTree.getCatalogElementById(id).getAlias());
		assertEquals("更新资源包", lastLog()[2]);

		service.deleteResourcePack(id);
		assertNull(service.getResourcePackById(id));
		assertNull(catalogTree.getCatalogElementById(id));
		assertEquals("删除资源包", lastLog()[2]);
		// The check is a substring match, so it holds whether the path shows pack or pack2.
		assertTrue(lastLog()[3].contains("资源包路径:资源包/pack"));
	}

	@Test
	public void matcherHoldsForTheDataSourceBusinessViewOrReport() {
		ResourcePack pack = new ResourcePack();
		pack.setMatcherDefine("<matchers><match type=\"datasource\"><matchItem id=\"DS1\"/></match>"
				+ "<match type=\"businessview\"><matchItem id=\"BV1\"/><matchItem id=\"BV2\"/></match>"
				+ "<match type=\"simplereport\"><matchItem id=\"R1\"/></match></matchers>");
		// SimpleReportBO takes the report id, business view id and data source id in that order.
		// Each of the first three reports hits exactly one match group and the fourth hits none,
		// so the groups combine with OR.
		assertTrue(pack.matches(new SimpleReportBO("R9", "BV9", "DS1")));
		assertTrue(pack.matches(new SimpleReportBO("R9", "BV2", "DS9")));
		assertTrue(pack.matches(new SimpleReportBO("R1", "BV9", "DS9")));
		assertFalse(pack.matches(new SimpleReportBO("R9", "BV9", "DS9")));
	}

	@Test
	public void matchingPacksAddTheirModulesForTheSessionsReport() {
		String report = unique("REPORT");
		catalogTree.createCatalogElement("RESOURCE_PACKS", report, report, "", "", 0, "SIMPLE_REPORT");
		service.createMacroModule(report, "own", ModuleType.ClientSide, "simpleReport", "onRenderTable", "", "", false);
		String dsId = unique("DS");
		// Only this pack lists the session report's data source; the other pack names a data
		// source the report lacks.
		String matching = service.createResourcePack("RESOURCE_PACKS", unique("p"), "", "", "SIMPLE_REPORT",
				"<match type=\"datasource\"><matchItem id=\"" + dsId + "\"/></match>");
		service.createMacroModule(matching, "fromPack", ModuleType.ClientSide, "simpleReport", "onRenderTable", "", "",
				false);
		String other = service.createResourcePack("RESOURCE_PACKS", unique("p"), "", "", "SIMPLE_REPORT",
				"<match type=\"datasource\"><matchItem id=\"OTHER_DS\"/></match>");
		service.createMacroModule(other, "notMatching", ModuleType.ClientSide, "simpleReport", "onRenderTable", "",
				"", false);
		// The report object stored for client-1 is what pack matching runs against.
		MacroHost.getState().setSessionAttribute("client-1", new SimpleReportBO(report, "BV", dsId));

		List<? extends IMacroModule> modules = service.getMacroModules("client-1", report, "simpleReport",
				"onRenderTable");
		assertEquals(2, modules.size());
		assertEquals("own", modules.get(0).getName());
		assertEquals("fromPack", modules.get(1).getName());
		// Without a session id there is no report object to match, so only the report's own module
		// comes back.
		assertEquals(1, service.getMacroModules(null, report, "simpleReport", "onRenderTable").size());
	}
}
