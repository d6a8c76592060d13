/*
 * Creates the t_resourcepack table from DDL built by UpgradeHelper for this database type, and
 * logs and returns false if the statement fails.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeHelper;
import bof.repository.UpgradeTask;
import bof.util.DBType;
import bof.util.ValueType;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_5 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_5.class);

	public boolean doUpgrade(Connection conn, DBType type) {
		try (Statement stat = conn.createStatement()) {
			// The three arrays run in parallel by position: six column names, their types
			// (c_matcher ASCII, the rest STRING) and flags, with only c_id flagged false; c_id is
			// also passed alone in the last array.
			String sql = UpgradeHelper.getCreateSQL(type, "t_resourcepack", new String[] {
					"c_id", "c_name",
					"c_alias", "c_desc",
					"c_type", "c_matcher" }, new ValueType[] {
					ValueType.STRING, ValueType.STRING, ValueType.STRING, ValueType.STRING, ValueType.STRING, ValueType.ASCII }, new boolean[] {
					false, true, true, true, true, true }, new String[] { "c_id" });
			stat.executeUpdate(sql);
		} catch (SQLException e) {
			log.error("Upgrade fail", e);
			return false;
		}

		return true;
	}

	public String getNewVersion() {
		return "0.0.6";
	}
}
