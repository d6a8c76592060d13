/*
 * Inserts one resource-tree row for the macro libraries. Its id is the MACRO_LIBRARIES constant's
 * name, it has no parent, type MACRO_PACKAGE and order 10000, and the same display text serves as
 * name, alias and description.
 */
package bof.macro.upgrade;

import bof.macro.MacroConstants;
import bof.repository.UpgradeTask;
import bof.util.DBType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_4 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_4.class);

	public boolean doUpgrade(Connection conn, DBType type) {
		try (PreparedStatement prepStmt = conn
					.prepareStatement("insert into t_restree(c_resid, c_resname, c_resalias, c_pid, c_restype, c_order, c_perm, c_resdesc,c_created,c_lastmodified) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
			prepStmt.setString(1, MacroConstants.MACRO_LIBRARIES.name());
			prepStmt.setString(2, "工具宏");
			prepStmt.setString(3, "工具宏");
			prepStmt.setString(4, null);
			prepStmt.setString(5, MacroConstants.MACRO_PACKAGE.name());
			prepStmt.setInt(6, 10000);
			prepStmt.setString(7, "<Permissions inherited=\"true\" role=\"ADMINS\" />");
			prepStmt.setString(8, "工具宏");
			// Created and last-modified come from two separate clock reads, so they can differ by
			// a millisecond.
			prepStmt.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
			prepStmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
			prepStmt.executeUpdate();
		} catch (SQLException ex) {
			// The failure message names this class's package and the target version from
			// getNewVersion.
			log.error("Upgrade module '" + this.getClass().getPackage().getName() + "' to " + getNewVersion()
					+ " fail.", ex);
			return false;
		}

		return true;
	}

	public String getNewVersion() {
		return "0.0.5";
	}

}
