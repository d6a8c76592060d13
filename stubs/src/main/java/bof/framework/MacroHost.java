// Stand-in for the host platform: its start-up of this module (it creates the host's modules,
// hands them to MacroService, creates the catalog roots that the host's install creates, and
// calls activate()).
package bof.framework;

import java.util.Arrays;
import java.util.List;

import bof.catalogtree.CatalogTreeModule;
import bof.macro.MacroService;
import bof.macro.ModuleType;
import bof.metadata.MetadataModule;
import bof.olap.query.ICell;
import bof.olap.query.OlapQueryBO;
import bof.repository.DAOModule;
import bof.repository.OperationLogModule;
import bof.state.StateModule;

public class MacroHost {
	private static CatalogTreeModule catalogTree;
	private static MetadataModule metadata;
	private static StateModule state;
	private static OperationLogModule operationLog;

	public static synchronized MacroService start() {
		MacroService service = MacroService.getInstance();
		if (catalogTree != null) {
			return service;
		}
		// The DAOs read the DAO module when their classes load, so it goes first.
		service.setDaoModule(new DAOModule());
		catalogTree = new CatalogTreeModule();
		metadata = new MetadataModule(catalogTree);
		state = new StateModule("admin", "管理员", "session-1");
		operationLog = new OperationLogModule();
		service.setCatalogTreeModule(catalogTree);
		service.setMetadataModule(metadata);
		service.setStateModule(state);
		service.setLogModule(operationLog);
		catalogTree.createCatalogElement(null, "MACRO_LIBRARIES", "工具宏", "工具宏", "工具宏", 10000, "MACRO_PACKAGE");
		catalogTree.createCatalogElement(null, "RESOURCE_PACKS", "资源包", "资源包", "资源包", 10000, "RESOURCE_PACKS");
		service.activate();
		return service;
	}

	public static CatalogTreeModule getCatalogTree() {
		return catalogTree;
	}

	public static MetadataModule getMetadata() {
		return metadata;
	}

	public static StateModule getState() {
		return state;
	}

	public static OperationLogModule getOperationLog() {
		return operationLog;
	}

	/** Starts, stores an onRenderCell script for an OLAP query and fires it over a small grid. */
	public static void main(String[] args) {
		MacroService service = start();
		service.createMacroModule("SALES_QUERY", "highlight", ModuleType.ServerSide, "olapTable", "onRenderCell",
				"", "function main(cell) {\n"
						+ "  var data = cell.data;\n"
						+ "  if (data != null && data.double > 100) {\n"
						+ "    data.value = data.double * 2;\n"
						+ "    data.styleNo = 1;\n"
						+ "    logger.info('doubled ' + data.rowsPosition.members[0].caption + ': ' + data.value);\n"
						+ "  }\n"
						+ "}",
				false);
		OlapQueryBO query = new OlapQueryBO("SALES_QUERY", new String[] { "Q1", "Q2" },
				new String[] { "North", "South" }, new Object[][] { { 80.0, 120.0 }, { 150.0, 60.0 } });
		List<ICell> cells = query.getResult().getCells();
		for (ICell cell : cells) {
			service.fire(query, "olapTable", "onRenderCell", new Object[] { cell }, true);
		}
		for (int row = 0; row < 2; row++) {
			Object[] values = { cells.get(row * 2).getValue(), cells.get(row * 2 + 1).getValue() };
			System.out.println("row " + row + ": " + Arrays.toString(values) + " styles "
					+ cells.get(row * 2).getStyleNo() + "," + cells.get(row * 2 + 1).getStyleNo());
		}
		System.out.println("macro console: " + service.flushMacroConsole());
	}
}
