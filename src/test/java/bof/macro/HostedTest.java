package bof.macro;

import java.util.UUID;

import org.junit.BeforeClass;

import bof.catalogtree.CatalogTreeModule;
import bof.framework.MacroHost;

/** Starts the module as the host does; the tests share one JVM and one database. */
public abstract class HostedTest {
	protected static MacroService service;
	protected static CatalogTreeModule catalogTree;

	@BeforeClass
	public static void start() {
		// Each test class runs this once. Data from earlier classes stays behind, so tests use
		// unique names instead of cleaning up.
		service = MacroHost.start();
		catalogTree = MacroHost.getCatalogTree();
	}

	/** A name no other test uses (names are dot-free: use() paths split on dots). */
	protected static String unique(String prefix) {
		// A UUID holds only hex digits and dashes, so removing the dashes leaves no dots.
		return prefix + UUID.randomUUID().toString().replace("-", "");
	}
}
