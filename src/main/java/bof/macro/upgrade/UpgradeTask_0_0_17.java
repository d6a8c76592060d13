/*
 * Rewrites the permission XML of the MACRO_LIBRARIES and RESOURCE_PACKS tree nodes in one update,
 * advancing the module to 0.0.18. The statement is closed in finally whether or not the update
 * fails.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeTask;
import bof.util.DBType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_17 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_17.class);
	@Override
	public boolean doUpgrade(Connection conn, DBType type) {
		PreparedStatement prepStmt = null;
		try {
			String sql = "update t_restree set c_perm = ? where c_resid=? or c_resid=?";
			prepStmt = conn.prepareStatement(sql);
			// The new value stops inheritance and grants the ADMINS role WRITE, descending to
			// folders and files.
			prepStmt.setString(1, "<Permissions inherited=\"false\" role=\"ADMINS\"><Permission descend=\"FOLDER_FILE\" group_descend=\"false\" perm=\"WRITE\"/></Permissions>");
			prepStmt.setString(2, "MACRO_LIBRARIES");
			prepStmt.setString(3, "RESOURCE_PACKS");
			prepStmt.executeUpdate();
		} catch (SQLException ex) {
			log.error("Upgrade module '" + getClass().getPackage().getName() + "' to " + getNewVersion() + " fail.", ex);
			return false;
		} finally {
			if (prepStmt != null) {
				try {
					// A failure to close is ignored, so it cannot change the result already
					// decided.
					prepStmt.close();
				} catch (SQLException ex) {
					//ignore
				}
			}
		}
		return true;
	}

	@Override
	public String getNewVersion() {
		return "0.0.18";
	}

}
