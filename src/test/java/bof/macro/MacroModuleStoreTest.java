/*
 * Covers how the service stores macro modules and guides. Every module field reads back, and
 * create, update and remove keep the owning resource's metadata references in step. It also covers
 * refusing a second module or guide of the same name under one resource, removing a guide with or
 * without its modules, XML write and import as create or update, and cascading removal.
 */
package bof.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.util.List;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.helpers.AttributesImpl;

import bof.BOFException;
import bof.framework.MacroHost;
import bof.util.XmlUtility;

public class MacroModuleStoreTest extends HostedTest {
	@Test
	public void storedModuleReadsBackWithEveryField() {
		// The resource id has no catalog node, so storing a module does not need one.
		String id = service.createMacroModule("RES_STORE", "m1", ModuleType.ClientSide, "olapTable", "onClick",
				"meta", "function main() {}", true);
		IMacroModule module = service.getMacroModuleById(id);
		assertEquals(id, module.getId());
		assertEquals("RES_STORE", module.getResourceId());
		assertEquals("m1", module.getName());
		assertEquals(ModuleType.ClientSide, module.getModuleType());
		assertEquals("olapTable", module.getTargetName());
		assertEquals("onClick", module.getEventName());
		assertEquals("meta", module.getMetaInfo());
		assertEquals("function main() {}", module.getScript());
		assertTrue(module.isDisabled());
	}

	@Test
	public void moduleLifecycleHandsTheResourceToMetadata() {
		String libId = service.createMacroLibrary("MACRO_LIBRARIES", unique("lib"), "lib", "");
		String a = service.createMacroModule(libId, "a", ModuleType.ServerSide, "olapTable", "onRenderCell", "",
				"openReport('R1');", false);
		// Takes a caller-chosen id first, then the same fields as createMacroModule.
		service.createMacroModuleWithId(unique("B"), libId, "b", ModuleType.ServerSide, "olapTable", "onRenderTable",
				"", "openReport('R2');", false);
		assertEquals(2, service.getMacroModulesByResId(libId).size());
		// References cover both scripts in creation order: R1 from a, R2 from b.
		assertEquals("[R1, R2]", MacroHost.getMetadata().getRefResource(libId).getReferencedIds().toString());
		// Only module a is on onRenderCell, and the null session adds no pack modules.
		List<? extends IMacroModule> found = service.getMacroModules(null, libId, "olapTable", "onRenderCell");
		assertEquals(1, found.size());
		assertEquals(a, found.get(0).getId());

		// The update takes no module type, so ServerSide is kept.
		service.updateMacroModule(a, libId, "a2", "olapTable", "onRenderCell", "m", "openReport('R3');", true);
		IMacroModule updated = service.getMacroModuleById(a);
		assertEquals("a2", updated.getName());
		assertEquals(ModuleType.ServerSide, updated.getModuleType());
		assertTrue(updated.isDisabled());
		// R3 takes the place of R1, so a's reference still comes before b's R2.
		assertEquals("[R3, R2]", MacroHost.getMetadata().getRefResource(libId).getReferencedIds().toString());

		service.removeMacroModule(a);
		assertNull(service.getMacroModuleById(a));
		// Removing a drops its reference and leaves only b's R2.
		assertEquals("[R2]", MacroHost.getMetadata().getRefResource(libId).getReferencedIds().toString());
	}

	@Test
	public void secondModuleOrGuideWithTheSameNameIsRefused() {
		String res = unique("RES");
		service.createMacroModule(res, "dup", ModuleType.ServerSide, "t", "e", "", "", false);
		try {
			// A fresh id with a name already in use is still refused.
			service.createMacroModuleWithId(unique("ID"), res, "dup", ModuleType.ServerSide, "t", "e", "", "", false);
			fail();
		} catch (BOFException e) {
			// The error code's string form is the message itself, which equals the user text
			// checked next.
			assertEquals(MacroErrorCode.DUPLICATE_FOLDER.toString(), e.getMessage());
			assertEquals("已存在同名的对象，请使用其他名称。", e.getMessage());
		}
		// Guides follow the same duplicate-name rule and error code, and null link and action ids
		// are accepted.
		service.createMacroGuide("g", res, null, null, "", "");
		try {
			service.createMacroGuide("g", res, null, null, "", "");
			fail();
		} catch (BOFException e) {
			assertEquals(MacroErrorCode.DUPLICATE_FOLDER.toString(), e.getMessage());
		}
		// The refused creations stored nothing.
		assertEquals(1, service.getMacroModulesByResId(res).size());
		assertEquals(1, service.getMacroGuidesByResId(res).size());
	}

	@Test
	public void guideLifecycleAndRemovalWithOrWithoutItsModules() {
		String res = unique("RES");
		String link = service.createMacroModule(res, "link", ModuleType.ClientSide, "t", "e", "", "", false);
		String action = service.createMacroModule(res, "action", ModuleType.ClientSide, "t", "e", "", "", false);
		String kept = service.createMacroGuide("kept", res, link, action, "<guide/>", "meta");
		IMacroGuide guide = service.getMacroGuideById(kept);
		assertEquals(link, guide.getLinkId());
		assertEquals(action, guide.getActionId());
		service.updateMacroGuide(kept, "kept2", res, link, action, "<guide a='1'/>", "meta2");
		assertEquals("<guide a='1'/>", service.getMacroGuideById(kept).getContent());
		assertEquals("kept2", service.getMacroGuidesByResId(res).get(0).getName());

		// false keeps the linked modules; true, on the next guide, removes both its link and
		// action modules.
		service.removeMacroGuide(kept, false);
		assertNull(service.getMacroGuideById(kept));
		assertNotNull(service.getMacroModuleById(link));

		String removed = service.createMacroGuide("removed", res, link, action, "", "");
		service.removeMacroGuide(removed, true);
		assertNull(service.getMacroGuideById(removed));
		assertNull(service.getMacroModuleById(link));
		assertNull(service.getMacroModuleById(action));
	}

	/**
	 * Streams one module or guide through the service's SAX writers inside an items wrapper, then
	 * parses the text and returns the wrapper's first child, which is the written element. Any
	 * item that is not an IMacroModule is cast to a guide.
	 */
	private static Element writeInOpenElement(Object item) throws Exception {
		TransformerHandler handler = ((SAXTransformerFactory) TransformerFactory.newInstance()).newTransformerHandler();
		StringWriter out = new StringWriter();
		handler.setResult(new StreamResult(out));
		handler.startDocument();
		handler.startElement("", "", "items", new AttributesImpl());
		if (item instanceof IMacroModule) {
			service.createMacroModuleElement((IMacroModule) item, handler);
		} else {
			service.createMacroGuideElement((IMacroGuide) item, handler);
		}
		handler.endElement("", "", "items");
		handler.endDocument();
		return (Element) XmlUtility.parse(out.toString()).getDocumentElement().getFirstChild();
	}

	@Test
	public void moduleXmlImportsAsCreateOrUpdate() throws Exception {
		String res = unique("RES");
		String id = service.createMacroModule(res, "x", ModuleType.ClientSide, "t", "e", "meta", "a < b && c", false);
		Element element = writeInOpenElement(service.getMacroModuleById(id));

		service.removeMacroModule(id);
		// Importing an id absent from the store creates it, with the escaped script text restored.
		service.importMacroModule(element);
		IMacroModule created = service.getMacroModuleById(id);
		assertEquals("a < b && c", created.getScript());
		assertEquals("meta", created.getMetaInfo());
		assertEquals(ModuleType.ClientSide, created.getModuleType());

		// Changing an attribute and importing again updates the existing module.
		element.setAttribute("disabled", "true");
		service.importMacroModule(element);
		assertTrue(service.getMacroModuleById(id).isDisabled());

		// A new id with the existing name still updates the module found by that name: the count
		// stays 1 and the old id gets the new script.
		element.setAttribute("id", unique("OTHER"));
		element.getElementsByTagName("script").item(0).setTextContent("same name");
		service.importMacroModule(element);
		assertEquals(1, service.getMacroModulesByResId(res).size());
		assertEquals("same name", service.getMacroModuleById(id).getScript());
	}

	@Test
	public void guideXmlImportsAsCreateOrUpdate() throws Exception {
		String res = unique("RES");
		String id = service.createMacroGuide("g", res, "L", "A", "<content/>", "meta");
		Element element = writeInOpenElement(service.getMacroGuideById(id));

		// Importing an existing guide id updates its content.
		element.getElementsByTagName("content").item(0).setTextContent("<changed/>");
		service.importMacroGuide(element);
		assertEquals("<changed/>", service.getMacroGuideById(id).getContent());

		service.removeMacroGuide(id, false);
		// After removal, the same element creates the guide again with action A and its meta
		// intact.
		service.importMacroGuide(element);
		List<? extends IMacroGuide> guides = service.getMacroGuidesByResId(res);
		assertEquals(1, guides.size());
		assertEquals("A", guides.get(0).getActionId());
		assertEquals("meta", guides.get(0).getMetaInfo());
	}

	@Test
	public void deletingAReportOrLibraryTakesItsModulesAndGuides() {
		String report = unique("REPORT");
		catalogTree.createCatalogElement("RESOURCE_PACKS", report, report, "", "", 0, "OLAP_REPORT");
		service.createMacroModule(report, "m", ModuleType.ServerSide, "t", "e", "", "", false);
		service.createMacroGuide("g", report, null, null, "", "");
		String lib = service.createMacroLibrary("MACRO_LIBRARIES", unique("lib"), "", "");
		service.createMacroModule(lib, "m", ModuleType.ServerSide, "Common", "onCommon", "", "", false);

		// Deleting the report's catalog node takes the modules and guides keyed by it, as
		// removeMacroLibrary does for the library's modules.
		catalogTree.deleteCatalogElement(report);
		service.removeMacroLibrary(lib);
		assertEquals(0, service.getMacroModulesByResId(report).size());
		assertEquals(0, service.getMacroGuidesByResId(report).size());
		assertEquals(0, service.getMacroModulesByResId(lib).size());
	}
}
