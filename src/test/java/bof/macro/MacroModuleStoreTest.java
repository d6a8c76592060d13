package bof.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import bof.framework.MacroHost;

public class MacroModuleStoreTest {
	private static MacroService service;

	@BeforeClass
	public static void start() {
		service = MacroHost.start();
	}

	@Test
	public void storedModuleReadsBackWithEveryField() {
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
	public void unknownIdReadsNull() {
		assertNull(service.getMacroModuleById("NO_SUCH_MODULE"));
		assertFalse(service.getMacroModulesByResId("NO_SUCH_RESOURCE").iterator().hasNext());
	}
}
