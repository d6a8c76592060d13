/*
 * Adds a c_moduletype column to t_macromodule using DDL that UpgradeHelper builds for this
 * database type, then sets that column on the existing rows.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeHelper;
import bof.repository.UpgradeTask;
import bof.util.DBType;
import bof.util.ValueType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_3 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_3.class);

	public boolean doUpgrade(Connection conn, DBType type) {
		try (Statement stat = conn.createStatement()) {
			String sql = UpgradeHelper.getAddColumnSQL(type, "t_macromodule",
					"c_moduletype", ValueType.STRING, false);
			stat.executeUpdate(sql);

			// The update has no where clause, so every existing module row gets ServerSide.
			try (PreparedStatement prep = conn.prepareStatement("update t_macromodule set c_moduleType=?")) {
				prep.setString(1, "ServerSide");
				prep.executeUpdate();
			}
		} catch (SQLException e) {
			// An SQL error from either statement is logged and turns into a false result.
			log.error("Upgrade fail", e);
			return false;
		}

		return true;
	}

	public String getNewVersion() {
		return "0.0.4";
	}

}
