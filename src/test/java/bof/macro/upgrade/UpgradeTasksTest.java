/*
 * Runs the repository upgrade tasks against an in-memory H2 database loaded from the
 * host-tables.sql resource, then checks the resulting rows as strings. hostTables builds a
 * database per test name, and rows turns each query into a list of "|"-joined rows, so most
 * expectations compare whole result lists. The first test applies every task in TASKS in array
 * order and checks the migrated tables. It then checks that two tasks report false when run again.
 * The second test runs only UpgradeTask_0_0_20 over bulk guides and scripts with prefix-sharing
 * parameter names, a null script and a missing module.
 */
package bof.macro.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import bof.macro.MacroCondensate;
import bof.repository.UpgradeTask;
import bof.util.DBType;

public class UpgradeTasksTest {
	/**
	 * Tasks are applied in this array order, and the first test expects the last task's
	 * getNewVersion to be "0.0.21".
	 */
	private static final UpgradeTask[] TASKS = { new UpgradeTask_0_0_1(), new UpgradeTask_0_0_2(),
			new UpgradeTask_0_0_3(), new UpgradeTask_0_0_4(), new UpgradeTask_0_0_5(), new UpgradeTask_0_0_6(),
			new UpgradeTask_0_0_10(), new UpgradeTask_0_0_11(), new UpgradeTask_0_0_12(), new UpgradeTask_0_0_13(),
			new UpgradeTask_0_0_14(), new UpgradeTask_0_0_15(), new UpgradeTask_0_0_16(), new UpgradeTask_0_0_17(),
			new UpgradeTask_0_0_18(), new UpgradeTask_0_0_19(), new UpgradeTask_0_0_20() };

	/**
	 * Each row becomes its column values joined by "|". StringBuilder.append turns an SQL NULL
	 * into the text "null", so a row of M1, an empty name, ServerSide and NULL reads
	 * "M1||ServerSide|null". The list's toString then wraps the rows as "[a|b, c|d]", which is the
	 * form the assertions compare.
	 */
	private static List<String> rows(Connection conn, String sql) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Statement stat = conn.createStatement(); ResultSet rs = stat.executeQuery(sql)) {
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}

	/**
	 * DB_CLOSE_DELAY=-1 keeps a named in-memory database alive for the whole JVM, even after its
	 * connection closes. Each test therefore passes its own name so they never share tables.
	 * getResourceAsStream resolves the script relative to this class's package.
	 */
	private Connection hostTables(String name) throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
		try (InputStream in = getClass().getResourceAsStream("host-tables.sql")) {
			// The script is split only on a semicolon followed by a line feed, so a statement
			// ending in ";\r\n" stays joined to the next one. String.split drops the empty piece
			// after the final separator.
			for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";\n")) {
				conn.createStatement().execute(sql);
			}
		}
		return conn;
	}

	@Test
	public void tasksUpgradeTheRepositoryInVersionOrder() throws Exception {
		try (Connection conn = hostTables("upgrade")) {
			String version = "0.0.1";
			for (UpgradeTask task : TASKS) {
				// The assertion message is the task's class name, so a task that returns false is
				// identified.
				assertTrue(task.getClass().getSimpleName(), task.doUpgrade(conn, DBType.H2));
				version = task.getNewVersion();
			}
			// Only the last iteration's value survives, so this checks the new version of
			// UpgradeTask_0_0_20.
			assertEquals("0.0.21", version);

			assertEquals("[M1||ServerSide|null]",
					rows(conn, "select c_id, c_name, c_moduletype, c_disabled from t_macromodule where c_id = 'M1'").toString());
			assertEquals("[]", rows(conn, "select * from t_restree where c_resid = 'MACROIDE'").toString());
			// These queries have no where clause, so any other function or grant left in the
			// tables fails them.
			assertEquals("[MACRO_MANAGEMENT|ADMINS]", rows(conn, "select c_funcid, c_roleid from t_role_func").toString());
			assertEquals("[MACRO_MANAGEMENT]", rows(conn, "select c_funcid from t_funclist").toString());
			assertEquals("[MACRO_LIBRARIES|null|MACRO_PACKAGE|<Permissions inherited=\"false\" role=\"ADMINS\"><Permission descend=\"FOLDER_FILE\" group_descend=\"false\" perm=\"WRITE\"/></Permissions>, "
					+ "MACRO_LIBRARIES_SYSTEM|MACRO_LIBRARIES|MACRO_PACKAGE|<Permissions inherited=\"true\" role=\"ADMINS\" />, "
					+ "MACRO_LIBRARIES_SYSTEM_UTILS|MACRO_LIBRARIES_SYSTEM|MACRO_LIBRARY|<Permissions inherited=\"true\" role=\"ADMINS\" />, "
					+ "RESOURCE_PACKS|null|RESOURCE_PACKS|<Permissions inherited=\"false\" role=\"ADMINS\"><Permission descend=\"FOLDER_FILE\" group_descend=\"false\" perm=\"WRITE\"/></Permissions>]",
					rows(conn, "select c_resid, c_pid, c_restype, c_perm from t_restree where c_resid like 'MACRO_LIB%' or c_resid = 'RESOURCE_PACKS' order by c_resid").toString());

			// The stored utility scripts must equal MacroCondensate's current text exactly.
			String server = MacroCondensate.getInstance().getJMServerUtilsScript();
			assertEquals("[JMClientUtils|ClientSide|null|" + MacroCondensate.getInstance().getJMClientUtilsScript()
					+ ", JMServerUtils|ServerSide|TRUE|" + server + "]",
					rows(conn, "select c_name, c_moduletype, c_disabled, c_script from t_macromodule where c_resourceid = 'MACRO_LIBRARIES_SYSTEM_UTILS' order by c_name").toString());

			// Rows sort by c_restype before c_resname, so the JUMP_RULE row comes before both
			// RESOURCE_PACKS folders.
			assertEquals("[JUMP_RULE|oldRule|0, RESOURCE_PACKS|jumprules|2, RESOURCE_PACKS|macros|1]",
					rows(conn, "select c_restype, c_resname, c_order from t_restree where c_pid = 'RESOURCE_PACKS' order by c_restype, c_resname").toString());
			assertEquals("[]", rows(conn, "select * from t_restree where c_resid = 'OLD_JUMP_RULES'").toString());
			// The self-join pairs each child node with its parent's name. rule1 keeps its own
			// permission, while rule2 carries the inherited ADMINS permission.
			assertEquals("[RESOURCE_PACKS|folder1|jumprules|null, RESOURCE_PACK|rule1|jumprules|<Permissions role=\"R1\"/>, "
					+ "RESOURCE_PACK|rule2|folder1|<Permissions inherited=\"true\" role=\"ADMINS\" />]",
					rows(conn, "select t.c_restype, t.c_resname, p.c_resname, t.c_perm from t_restree t join t_restree p on t.c_pid = p.c_resid "
							+ "where p.c_resname in ('jumprules', 'folder1') and p.c_restype = 'RESOURCE_PACKS' order by t.c_resname").toString());
			// These are inner joins, so a pack without both a module and a tree node drops out of
			// the list.
			List<String> packs = rows(conn, "select p.c_name, p.c_type, p.c_matcher, m.c_name, m.c_targetname, m.c_eventtype, m.c_moduletype, m.c_disabled "
					+ "from t_resourcepack p join t_macromodule m on m.c_resourceid = p.c_id join t_restree t on t.c_resid = p.c_id order by p.c_name");
			assertEquals("[rule1|SIMPLE_REPORT|<match type=\"simplereport\"><matchItem id=\"R1\"/></match>|规则1|simpleReport|onRenderTable|ClientSide|0, "
					+ "rule2|SIMPLE_REPORT|<match type=\"datasource\"><matchItem id=\"DS\"/></match>|规则2|simpleReport|onRenderTable|ClientSide|0]",
					packs.toString());
			// get(0) throws if rule1 has no module, which fails the test.
			String script = rows(conn, "select m.c_script from t_macromodule m join t_resourcepack p on m.c_resourceid = p.c_id where p.c_name = 'rule1'").get(0);
			assertTrue(script, script.contains("function main(srcQuery, context) {\n//--display begin\nshow(1);\n")
					&& script.contains("alias: '规则1'") && script.contains("//--action begin\ngo(1);\n"));

			// The expected id is the prefix followed by "[Geo].[Region]" with each bracket and the
			// dot turned into "_". For example, "[Geo].[Region2]" gives
			// "_BOF_Dice_CustomerMember__Geo___Region2_".
			assertEquals("[<guide sresourceid=\"SOURCE_QUERY\" tresourceid=\"TARGET_QUERY\"><action><item paramid=\"_BOF_Dice_CustomerMember__Geo___Region_\" "
					+ "paramsource=\"@_BOF_Dice_CustomerMember_Area\"/></action></guide>]",
					rows(conn, "select c_content from t_macroguide").toString());
			assertEquals("[jump(\"_BOF_Dice_CustomerMember__Geo___Region_\");]",
					rows(conn, "select c_script from t_macromodule where c_id = 'ACTION'").toString());

			// On the already upgraded tables these two tasks must report false.
			assertFalse(new UpgradeTask_0_0_5().doUpgrade(conn, DBType.H2));
			assertFalse(new UpgradeTask_0_0_10().doUpgrade(conn, DBType.H2));
		}
	}

	@Test
	public void guideTaskRenamesTheParametersOfEveryGuide() throws Exception {
		try (Connection conn = hostTables("guides"); Statement stat = conn.createStatement()) {
			// H2's system_range(1, 1000) yields 1 to 1000, so this inserts guides F1 to F1000.
			// Each has content "<guide/>" and no parameters, so none of them match the final
			// query.
			stat.execute("insert into t_macroguide (c_id, c_content) select 'F' || x, '<guide/>' from system_range(1, 1000)");
			// Region2 shares its start with Region, so the PREFIX script checks that one rename
			// does not corrupt the other id.
			stat.execute("insert into t_ap_hierarchy values ('[Geo].[Region2]', 'Region2', 'DIM')");
			stat.execute("insert into t_macromodule (c_id, c_script) values ('PREFIX', "
					+ "'jump(\"_BOF_Dice_CustomerMember_Region2\", \"_BOF_Dice_CustomerMember_Region\");'), ('NULL', null)");
			String items = "<item paramid=\"_BOF_Dice_CustomerMember_Region\"/>";
			// GNONE's action id NONE matches no module inserted here, and GNULL's module has a
			// null script.
			stat.execute("insert into t_macroguide (c_id, c_content, c_actionid) values "
					+ "('GPREFIX', '<guide tresourceid=\"TARGET_QUERY\"><action>" + items
					+ "<item paramid=\"_BOF_Dice_CustomerMember_Region2\"/></action></guide>', 'PREFIX'), "
					+ "('GNULL', '<guide tresourceid=\"TARGET_QUERY\"><action>" + items + "</action></guide>', 'NULL'), "
					+ "('GNONE', '<guide tresourceid=\"TARGET_QUERY\"><action>" + items + "</action></guide>', 'NONE')");
			assertTrue(new UpgradeTask_0_0_20().doUpgrade(conn, DBType.H2));
			// The null script stays null, and each of the two ids in PREFIX gets its own full
			// rename.
			assertEquals("[NULL|null, PREFIX|jump(\"_BOF_Dice_CustomerMember__Geo___Region2_\", \"_BOF_Dice_CustomerMember__Geo___Region_\");]",
					rows(conn, "select c_id, c_script from t_macromodule where c_id in ('NULL', 'PREFIX') order by c_id").toString());
			// In LIKE, each "_" matches any single character, so this pattern is looser than the
			// literal renamed text. G1 is not among the rows this test inserts.
			assertEquals("[G1, GNONE, GNULL, GPREFIX]",
					rows(conn, "select c_id from t_macroguide where c_content like '%__Geo___Region_%' order by c_id").toString());
		}
	}
}
