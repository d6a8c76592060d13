/*
 * Checks that catalog export and import round-trip macro libraries and resource packs together
 * with their modules. Importing over an existing element updates it in place, and with resource
 * auditing on, the import also sets the node's status and queues it for review. It also checks
 * what the metadata layer records as a library's referenced ids and a pack's affected ids.
 */
package bof.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import bof.catalogtree.CatalogElement;
import bof.catalogtree.ResourceStatus;
import bof.framework.MacroHost;
import bof.metadata.assist.RefResource;

import com.freequery.config.ConfigService;
import com.freequery.config.ResAuditBO;
import com.freequery.util.SysParams;

public class ExportImportTest extends HostedTest {
	/**
	 * Lists data source DS1 and report R1; the reference test expects exactly these, in this
	 * order, as the pack's affected ids.
	 */
	private static final String MATCHER = "<matchers><match type=\"datasource\"><matchItem id=\"DS1\"/></match>"
			+ "<match type=\"simplereport\"><matchItem id=\"R1\"/></match></matchers>";
	@Test
	public void libraryAndPackComeBackFromTheirExport() throws Exception {
		String lib = service.createMacroLibrary("MACRO_LIBRARIES", unique("lib"), "库", "库描述");
		// The < in the script checks that script text survives XML escaping through export and
		// import.
		String a = service.createMacroModule(lib, "a", ModuleType.ServerSide, "Common", "onCommon", "ma",
				"function f() { return 1 < 2; }", false);
		String b = service.createMacroModule(lib, "b", ModuleType.ClientSide, "Common", "onCommon", "mb",
				"function g() {}", true);
		String pack = service.createResourcePack("RESOURCE_PACKS", unique("pack"), "包", "包描述", "SIMPLE_REPORT", MATCHER);
		String c = service.createMacroModule(pack, "c", ModuleType.ClientSide, "simpleReport", "onRenderTable", "",
				"function main() {}", false);
		// The exports are taken before deletion, and the import below brings back the same ids
		// from the XML.
		String libXml = catalogTree.exportElement(lib);
		String packXml = catalogTree.exportElement(pack);

		service.removeMacroLibrary(lib);
		service.deleteResourcePack(pack);
		assertNull(service.getMacroLibraryById(lib));
		assertNull(service.getResourcePackById(pack));
		// The second argument becomes the parent node, as the getParentId assertion shows.
		catalogTree.importElement(libXml, "MACRO_LIBRARIES");
		catalogTree.importElement(packXml, "RESOURCE_PACKS");

		IMacroLibrary library = service.getMacroLibraryById(lib);
		assertEquals("库", library.getAlias());
		assertEquals("库描述", library.getDesc());
		assertEquals("MACRO_LIBRARIES", ((CatalogElement) catalogTree.getCatalogElementById(lib)).getParentId());
		assertEquals(2, service.getMacroModulesByResId(lib).size());
		IMacroModule moduleA = service.getMacroModuleById(a);
		assertEquals("function f() { return 1 < 2; }", moduleA.getScript());
		assertEquals(ModuleType.ServerSide, moduleA.getModuleType());
		IMacroModule moduleB = service.getMacroModuleById(b);
		assertEquals("b", moduleB.getName());
		assertEquals(ModuleType.ClientSide, moduleB.getModuleType());
		assertTrue(moduleB.isDisabled());
		IResourcePack resourcePack = service.getResourcePackById(pack);
		assertEquals(MATCHER, resourcePack.getMatcherDefine());
		assertEquals("SIMPLE_REPORT", resourcePack.getType());
		assertEquals("包描述", resourcePack.getDesc());
		assertEquals("RESOURCE_PACK", catalogTree.getCatalogElementById(pack).getType());
		assertEquals("onRenderTable", service.getMacroModuleById(c).getEventName());

		// Reimporting an existing id changes the alias and still leaves exactly two modules, so
		// the modules are not appended a second time.
		catalogTree.importElement(libXml.replace("alias=\"库\"", "alias=\"库2\""), "MACRO_LIBRARIES");
		assertEquals("库2", service.getMacroLibraryById(lib).getAlias());
		assertEquals(2, service.getMacroModulesByResId(lib).size());
	}

	@Test
	public void importUpdatesAKnownPackSetsItsImageAndQueuesItForReview() throws Exception {
		String pack = service.createResourcePack("RESOURCE_PACKS", unique("pack"), "包", "", "OLAP_REPORT", MATCHER);
		service.createMacroModule(pack, "m", ModuleType.ServerSide, "olapTable", "onRenderCell", "", "old", false);
		// Edits the exported XML by string replace: script old to new, the empty image attribute
		// to pack.png, and the alias. This makes the import an update that carries changes.
		String xml = catalogTree.exportElement(pack).replace("old", "new").replace("image=\"\"", "image=\"pack.png\"")
				.replace("alias=\"包\"", "alias=\"包2\"");
		// Auditing is switched on only around the import and reset in finally, so the tests that
		// follow run without it.
		ConfigService.getInstance().setConfigValue(SysParams.RESOURCES_AUDIT, "true");
		try {
			catalogTree.importElement(xml, "RESOURCE_PACKS");
		} finally {
			ConfigService.getInstance().setConfigValue(SysParams.RESOURCES_AUDIT, null);
		}
		CatalogElement node = (CatalogElement) catalogTree.getCatalogElementById(pack);
		assertEquals("包2", node.getAlias());
		assertEquals("包2", service.getResourcePackById(pack).getAlias());
		assertEquals("new", service.getMacroModulesByResId(pack).get(0).getScript());
		assertEquals(1, service.getMacroModulesByResId(pack).size());
		assertEquals("pack.png", node.getImage());
		// With auditing on, the imported node waits for approval and its id appears in the audit
		// list.
		assertEquals(ResourceStatus.IMPORTWAITING, node.getStatus());
		assertTrue(ResAuditBO.getInstance().getAuditIds().contains(pack));
	}

	@Test
	public void referencesOfALibraryAndAPack() {
		String pkg = unique("pkg");
		// The library util sits in a uniquely named package, so use(pkg.util.tools) in the script
		// resolves to it. The reference counts the library even though it holds no module named
		// tools.
		String usedLib = service.createMacroLibrary(service.createMacroPackage("MACRO_LIBRARIES", pkg, "", ""), "util",
				"", "");
		String lib = service.createMacroLibrary("MACRO_LIBRARIES", unique("lib"), "", "");
		assertNull(MacroHost.getMetadata().getRefResource(lib));
		// The script exercises reference extraction: string first arguments of the open calls, the
		// variable target resolved to R2, an id taken from the report.jsp URL, and calls inside
		// line and block comments ignored.
		service.createMacroModule(lib, "m", ModuleType.ClientSide, "olapTable", "onClick", "",
				"var target = 'R2';\n"
						+ "function main() {\n"
						+ "  openReport('R1');\n"
						+ "  openReportInNewWindow(target, null);\n"
						+ "  openOlapQuery(\"Q1\", null);\n"
						+ "  openReportWithExtraFields('R3', a, b, c);\n"
						+ "  openURL('report.jsp?id=R4&x=1', null, '_blank', '');\n"
						+ "  // openReport('COMMENTED');\n"
						+ "  /* openReport('BLOCK'); */\n"
						+ "  var u = use('" + pkg + ".util.tools');\n"
						+ "}", false);
		RefResource ref = MacroHost.getMetadata().getRefResource(lib);
		// The order follows the script: R1, R2 through target, Q1, R3, R4 from id=R4, and last the
		// library found through use.
		assertEquals("[R1, R2, Q1, R3, R4, " + usedLib + "]", ref.getReferencedIds().toString());
		assertEquals("[]", ref.getAffectedIds().toString());
		assertTrue(ref.getContent().contains("openReport('R1')"));
		assertEquals("工具宏/" + catalogTree.getCatalogElementById(lib).getName(), ref.getPath());

		String pack = service.createResourcePack("RESOURCE_PACKS", unique("pack"), "", "", "SIMPLE_REPORT", MATCHER);
		String module = service.createMacroModule(pack, "m", ModuleType.ClientSide, "simpleReport", "onRenderTable", "",
				"function main() {}", false);
		// A whitespace-only script leaves no content, yet the affected ids still come from the
		// matcher: DS1 then R1.
		service.updateMacroModule(module, pack, "m", "simpleReport", "onRenderTable", "", "  ", false);
		ref = MacroHost.getMetadata().getRefResource(pack);
		assertEquals("[DS1, R1]", ref.getAffectedIds().toString());
		assertEquals("[]", ref.getReferencedIds().toString());
		assertNull(ref.getContent());
	}
}
