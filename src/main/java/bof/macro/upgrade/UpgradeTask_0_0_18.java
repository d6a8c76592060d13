/*
 * Rebuilds the macro and jump-rule folders as resource packs, advancing the module to 0.0.19.
 * doUpgrade first deletes packs named like any existing jump rule, with their tree nodes and macro
 * modules, plus the OLD_JUMP_RULES node. It then removes RESOURCE_PACKS children that share a name
 * or alias with the MACROS or JUMPRULES nodes. Last, it calls doJumpRuleMigrate on those two ids,
 * which walks the tree recursively: folders are copied under RESOURCE_PACKS with fresh ids, and
 * each jump rule becomes a pack row, a tree node and a client-side macro module sharing one new
 * id.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeTask;
import bof.util.DBType;
import bof.util.UUIDGenerator;

import com.freequery.repository.JumpRule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_18 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_18.class);

	@Override
	public boolean doUpgrade(Connection conn, DBType dbtype) {
		try {
			Set<String> jumpNameSet = new HashSet<String>();
			Statement stmt = conn.createStatement();
			String sql = "select c_name from t_jumprule";
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				jumpNameSet.add(rs.getString("c_name"));
			}
			stmt.close();
			PreparedStatement prepStmt = null;

			// The cleanup of matching packs runs only when t_jumprule has at least one row.
			if (jumpNameSet.size() > 0) {
				Set<String> packIdSet = new HashSet<String>();
				sql = "select c_id from t_resourcepack where c_name=?";
				prepStmt = conn.prepareStatement(sql);
				// Runs one lookup per distinct rule name; pack ids from all names collapse into
				// one set, so a pack matched twice is deleted once.
				for (String name : jumpNameSet) {
					prepStmt.setString(1, name);
					rs = prepStmt.executeQuery();
					while (rs.next()) {
						packIdSet.add(rs.getString("c_id"));
					}
				}
				prepStmt.close();

				// Each pair names a table and the column holding the pack id, so one id removes
				// the pack row, its tree node and its macro modules, the same id the migration
				// below writes to all three.
				String[][] prepNames = new String[][] { { "t_resourcepack", "c_id" }, { "t_restree", "c_resid" }, { "t_macromodule", "c_resourceid" } };
				for (String[] names : prepNames) {
					String tableName = names[0];
					String columnName = names[1];
					sql = "delete from " + tableName + " where " + columnName + "=?";
					prepStmt = conn.prepareStatement(sql);

					// Only the tree table also gets the OLD_JUMP_RULES node id in its batch.
					if ("t_restree".equals(tableName)) {
						prepStmt.setString(1, "OLD_JUMP_RULES");
						prepStmt.addBatch();
					}

					for (String value : packIdSet) {
						prepStmt.setString(1, value);
						prepStmt.addBatch();
					}
					prepStmt.executeBatch();
					prepStmt.close();
				}
			}

			final String macroRootId = "MACROS";
			final String jumpRuleRootId = "JUMPRULES";
			final String resourcePackRootId = "RESOURCE_PACKS";
			Set<String> nameSet = new HashSet<String>();
			// Collects both the name and the alias of the MACROS and JUMPRULES nodes; a node that
			// is not found adds nothing.
			sql = "select c_resname, c_resalias from t_restree where c_resid=? or c_resid=?";
			prepStmt = conn.prepareStatement(sql);
			prepStmt.setString(1, macroRootId);
			prepStmt.setString(2, jumpRuleRootId);
			rs = prepStmt.executeQuery();
			while (rs.next()) {
				nameSet.add(rs.getString("c_resname"));
				nameSet.add(rs.getString("c_resalias"));
			}
			prepStmt.close();

			// Deletes direct children of RESOURCE_PACKS whose name or alias equals any collected
			// value, e.g. a child whose alias matches the MACROS node's name.
			sql = "delete from t_restree where c_pid=? and (c_resname=? or c_resalias=?)";
			prepStmt = conn.prepareStatement(sql);
			for (String name : nameSet) {
				prepStmt.setString(1, resourcePackRootId);
				prepStmt.setString(2, name);
				prepStmt.setString(3, name);
				prepStmt.addBatch();
			}
			prepStmt.executeBatch();

			rs.close();
			prepStmt.close();

			// A fresh mutable set is passed because doJumpRuleMigrate removes jump-rule ids from
			// its argument.
			Set<String> resIdSet = new HashSet<String>();
			resIdSet.add(macroRootId);
			resIdSet.add(jumpRuleRootId);
			doJumpRuleMigrate(conn, dbtype, resIdSet, resourcePackRootId);
		} catch (SQLException ex) {
			log.error("Upgrade module '" + getClass().getPackage().getName() + "' to " + getNewVersion() + " fail.", ex);
			return false;
		}
		return true;
	}

	/**
	 * Migrates the given tree ids under targetParentId: ids that are also t_jumprule ids become
	 * resource packs, and the rest are copied as folders whose children are migrated recursively
	 * with the copy as parent. Example: JUMPRULES with children R1 (a rule) and F1 (a folder)
	 * yields a folder copy X under RESOURCE_PACKS, then a call with {R1, F1} and parent X puts
	 * R1's pack node and F1's copy under X.
	 */
	private void doJumpRuleMigrate(Connection conn, DBType dbtype, Set<String> resIdSet, String targetParentId) throws SQLException {
		// An empty set ends the recursion, e.g. for a folder without children.
		if (resIdSet == null || resIdSet.size() == 0) {
			return;
		}

		String sql = "select * from t_jumprule where c_id=?";
		PreparedStatement prepStmt = conn.prepareStatement(sql);
		Set<String> jumpIdSet = new HashSet<String>();
		List<JumpRule> jumpRules = new ArrayList<JumpRule>();
		for (String resId : resIdSet) {
			prepStmt.setString(1, resId);
			ResultSet rs = prepStmt.executeQuery();
			// A tree id counts as a jump rule only when t_jumprule has a row with the same c_id;
			// only the first row is read.
			if (rs.next()) {
				jumpIdSet.add(rs.getString("c_id"));
				JumpRule jumpRule = new JumpRule();
				jumpRule.setId(rs.getString("c_id"));
				jumpRule.setName(rs.getString("c_name"));
				jumpRule.setAlias(rs.getString("c_alias"));
				jumpRule.setDesc(rs.getString("c_desc"));
				jumpRule.setDisplay(rs.getString("c_display"));
				jumpRule.setAction(rs.getString("c_action"));
				jumpRule.setMatcherDefine(rs.getString("c_matcher"));
				jumpRules.add(jumpRule);
			}
			rs.close();
		}
		prepStmt.close();
		Map<String, String> permMap = new HashMap<String, String>();

		// Each rule's tree node supplies the permission its new pack node keeps; rules without a
		// tree row get the default below.
		sql = "select c_perm from t_restree where c_resid=?";
		prepStmt = conn.prepareStatement(sql);
		for (String resId : jumpIdSet) {
			prepStmt.setString(1, resId);
			ResultSet rs = prepStmt.executeQuery();
			if (rs.next()) {
				permMap.put(resId, rs.getString("c_perm"));
			}
			rs.close();
		}
		prepStmt.close();

		// Removes the rule ids from the caller's set, leaving only folder ids for the copy loop.
		resIdSet.removeAll(jumpIdSet);

		sql = "select * from t_restree where c_resid=?";
		prepStmt = conn.prepareStatement(sql);
		for (String resId : resIdSet) {
			prepStmt.setString(1, resId);
			ResultSet rs = prepStmt.executeQuery();
			if (rs.next()) {
				String sql2 = "insert into t_restree(c_resid,c_resname,c_resalias,c_pid,c_restype,c_order,c_perm,c_resdesc,c_created,c_lastmodified)  values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				// Folder copies get type RESOURCE_PACKS, while the rule nodes below get
				// RESOURCE_PACK.
				String resType = "RESOURCE_PACKS";
				PreparedStatement prepStmt2 = conn.prepareStatement(sql2);
				// The copy takes a new UUID but keeps the source's name, alias, order, permission,
				// description and timestamps; ids with no tree row are skipped.
				String packId = UUIDGenerator.generate();
				prepStmt2.setString(1, packId);
				prepStmt2.setString(2, rs.getString("c_resname"));
				prepStmt2.setString(3, rs.getString("c_resalias"));
				prepStmt2.setString(4, targetParentId);
				prepStmt2.setString(5, resType);
				prepStmt2.setInt(6, rs.getInt("c_order"));
				prepStmt2.setString(7, rs.getString("c_perm"));
				prepStmt2.setString(8, rs.getString("c_resdesc"));
				prepStmt2.setTimestamp(9, rs.getTimestamp("c_created"));
				prepStmt2.setTimestamp(10, rs.getTimestamp("c_lastmodified"));
				prepStmt2.executeUpdate();
				prepStmt2.close();

				Set<String> childIdSet = new HashSet<String>();
				// Children are looked up under the source id, while the recursive call places them
				// under the new copy's id.
				sql2 = "select c_resid from t_restree where c_pid=?";
				prepStmt2 = conn.prepareStatement(sql2);
				prepStmt2.setString(1, resId);
				ResultSet rs2 = prepStmt2.executeQuery();
				while (rs2.next()) {
					childIdSet.add(rs2.getString("c_resid"));
				}
				rs2.close();
				prepStmt2.close();

				doJumpRuleMigrate(conn, dbtype, childIdSet, packId);
			}
			rs.close();
		}
		prepStmt.close();

		// The three inserts are prepared once and rebound for each rule; all of a folder's
		// subfolders are handled before its rules.
		sql = "insert into t_resourcepack(c_id,c_name,c_alias,c_desc,c_type,c_matcher) values(?, ?, ?, ?, ?, ?)";
		prepStmt = conn.prepareStatement(sql);

		sql = "insert into t_restree(c_resid,c_resname,c_resalias,c_pid,c_restype,c_order,c_perm,c_resdesc,c_created,c_lastmodified) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement prepStmt2 = conn.prepareStatement(sql);

		sql = "insert into t_macromodule(c_id,c_name,c_resourceid,c_targetname,c_eventtype,c_moduletype,c_metainfo,c_script,c_disabled) values(?, ?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement prepStmt3 = conn.prepareStatement(sql);

		for (JumpRule jumpRule : jumpRules) {
			// This one id links the pack row, its tree node (c_resid) and its macro module
			// (c_resourceid).
			String resourcePackId = UUIDGenerator.generate();
			prepStmt.setString(1, resourcePackId);
			prepStmt.setString(2, jumpRule.getName());
			prepStmt.setString(3, jumpRule.getAlias());
			prepStmt.setString(4, jumpRule.getDesc());
			prepStmt.setString(5, "SIMPLE_REPORT");
			prepStmt.setString(6, jumpRule.getMatcherDefine());
			prepStmt.executeUpdate();

			prepStmt2.setString(1, resourcePackId);
			prepStmt2.setString(2, jumpRule.getName());
			prepStmt2.setString(3, jumpRule.getAlias());
			prepStmt2.setString(4, targetParentId);
			prepStmt2.setString(5, "RESOURCE_PACK");
			prepStmt2.setInt(6, 0);
			// Falls back to an inherited ADMINS permission when the rule had no tree row.
			String perm = permMap.get(jumpRule.getId());
			if (perm == null) {
				perm = "<Permissions inherited=\"true\" role=\"ADMINS\" />";
			}
			prepStmt2.setString(7, perm);
			prepStmt2.setString(8, jumpRule.getDesc());
			prepStmt2.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
			prepStmt2.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
			prepStmt2.executeUpdate();

			String moduleId = UUIDGenerator.generate();

			// Wraps the rule's display code in main and its action code in a menuItem callback.
			// The begin and end markers surround each block. The alias is inserted between single
			// quotes, with its backslashes and single quotes escaped.
			StringBuilder script = new StringBuilder();
			script.append("function main(srcQuery, context) {\n");
			script.append("//--display begin\n");
			script.append(jumpRule.getDisplay());
			script.append("\n");
			script.append("//--display end\n");
			script.append("}\n\n");
			script.append("var menuItem = {\n");
			// String.valueOf turns a null alias into the text null; e.g. alias a'b is written as
			// 'a\'b'.
			script.append("  alias: '" + String.valueOf(jumpRule.getAlias()).replace("\\", "\\\\").replace("'", "\\'") + "',\n");
			script.append("  callback: function(srcQuery, context) {\n");
			script.append("//--action begin\n");
			script.append(jumpRule.getAction());
			script.append("\n");
			script.append("//--action end\n");
			script.append("  }\n");
			script.append("};\n\n");
			script.append("var me = menuItem;\n");

			// The module targets simpleReport on the onRenderTable event, runs client side, has
			// empty meta info and c_disabled 0.
			prepStmt3.setString(1, moduleId);
			prepStmt3.setString(2, jumpRule.getAlias());
			prepStmt3.setString(3, resourcePackId);
			prepStmt3.setString(4, "simpleReport");
			prepStmt3.setString(5, "onRenderTable");
			prepStmt3.setString(6, "ClientSide");
			prepStmt3.setString(7, "");
			prepStmt3.setString(8, script.toString());
			prepStmt3.setString(9, "0");
			prepStmt3.executeUpdate();
		}
		prepStmt.close();
		prepStmt2.close();
		prepStmt3.close();
	}

	@Override
	public String getNewVersion() {
		return "0.0.19";
	}
}
