/*
 * Upgrade step to 0.0.14 that overwrites c_perm on the MACRO_LIBRARIES resource tree node with a
 * fixed permissions XML for the ADMINS role.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeTask;
import bof.util.DBType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_13 extends UpgradeTask {
	private static final Logger log = Logger
			.getLogger(UpgradeTask_0_0_13.class);

	public boolean doUpgrade(Connection conn, DBType type) {
		PreparedStatement prepStmt = null;
		// 修改资源树里“宏模块”资源节点权限
		try {
			String sql = "update t_restree set c_perm = ? where c_resid = ?";
			prepStmt = conn.prepareStatement(sql);
			prepStmt
					.setString(
							1,
							"<Permissions inherited=\"false\" role=\"ADMINS\"><Permission descend=\"FOLDER_FILE\" perm=\"REF\"/></Permissions>");
			prepStmt.setString(2, "MACRO_LIBRARIES");
			// If no node has that id, the update changes zero rows and the step still returns
			// true.
			prepStmt.executeUpdate();
		} catch (SQLException ex) {
			log.error("Upgrade module '"
					+ this.getClass().getPackage().getName() + "' to "
					+ getNewVersion() + " fail.", ex);
			// The failure is logged with the package name and the target version, then reported as
			// false.
			return false;
		} finally {
			if (prepStmt != null) {
				try {
					prepStmt.close();
				} catch (SQLException e) {
				}
			}
		}
		return true;
	}

	public String getNewVersion() {
		return "0.0.14";
	}

}
