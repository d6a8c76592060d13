/*
 * Upgrade step to 0.0.11 that registers a built-in function for macro management and grants it to
 * the ADMINS role. An SQLException is logged and reported as false, and no statement in this
 * method commits or rolls back.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeTask;
import bof.util.DBType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_10 extends UpgradeTask {
	private static final Logger log = Logger
			.getLogger(UpgradeTask_0_0_10.class);

	public boolean doUpgrade(Connection conn, DBType type) {
		PreparedStatement prepStmt = null;
		try {
			prepStmt = conn
					.prepareStatement("insert into t_funclist(c_funcid,c_funcalias, c_isbuiltin, c_funcname, c_funcdesc, c_sysid, c_pfuncid) values(?,?,?,?,?,?,?)");
			prepStmt.setString(1, "MACRO_MANAGEMENT");
			prepStmt.setString(2, "宏管理");
			prepStmt.setString(3, "1");
			prepStmt.setString(4, "宏管理");
			prepStmt.setString(5, "宏管理");
			prepStmt.setString(6, "DEFAULT_SYS");
			prepStmt.setString(7, "CUSTOM");
			prepStmt.executeUpdate();
			// The statement is closed before the variable is reused, so the first statement is not
			// left open.
			prepStmt.close();

			// The role row refers to the function id inserted just above, so the two inserts run
			// in this order.
			prepStmt = conn
					.prepareStatement("insert into t_role_func(c_roleid, c_funcid) values(?,?)");
			prepStmt.setString(1, "ADMINS");
			prepStmt.setString(2, "MACRO_MANAGEMENT");
			prepStmt.executeUpdate();
			prepStmt.close();
			return true;
		} catch (SQLException e) {
			log.error("Upgrade fail", e);
			return false;
		} finally {
			// The statement that failed is closed too; closing a closed one does nothing.
			try {
				prepStmt.close();
			} catch (Exception e) {
			}
		}
	}

	public String getNewVersion() {
		return "0.0.11";
	}

}
