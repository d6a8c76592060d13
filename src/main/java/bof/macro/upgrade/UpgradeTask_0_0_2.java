/*
 * Registers the macro management feature, advancing the module to 0.0.3: a MACROIDE node under
 * ADVANCED_SECURITY in the resource tree, a function entry CUSTOM_COMMONSETTINGS_MACROIDE under
 * CUSTOM_COMMONSETTINGS in DEFAULT_SYS, and grants of that function to two roles. The inserts run
 * in that order, and the first SQL error stops the rest and makes doUpgrade return false.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeTask;
import bof.util.DBType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_2 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_2.class);
	
	@Override
	public boolean doUpgrade(Connection conn, DBType type) {
		try {
			// The node uses MACROIDE as both id and type, order 0, and a permission that inherits
			// and names ADMINS.
			PreparedStatement prepStmt = conn.prepareStatement("insert into t_restree(c_resid, c_resname, c_resalias, c_pid, c_restype, c_order, c_perm, c_resdesc,c_created,c_lastmodified) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			prepStmt.setString(1, "MACROIDE");
			prepStmt.setString(2, "宏管理");
			prepStmt.setString(3, "宏管理");
			prepStmt.setString(4, "ADVANCED_SECURITY");
			prepStmt.setString(5, "MACROIDE");
			prepStmt.setInt(6, 0);
			prepStmt.setString(7, "<Permissions inherited=\"true\" role=\"ADMINS\" />");
			prepStmt.setString(8, "宏管理");
			prepStmt.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
			prepStmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
			prepStmt.executeUpdate();
			prepStmt.close();
			
			prepStmt = conn.prepareStatement("insert into t_funclist(c_funcid, c_funcname, c_funcalias, c_funcdesc, c_sysid, c_pfuncid, c_isbuiltin) values(?, ?, ?, ?, ?, ?, ?)");
			prepStmt.setString(1, "CUSTOM_COMMONSETTINGS_MACROIDE");
			prepStmt.setString(2, "宏管理");
			prepStmt.setString(3, "宏管理");
			prepStmt.setString(4, "宏管理");
			prepStmt.setString(5, "DEFAULT_SYS");
			prepStmt.setString(6, "CUSTOM_COMMONSETTINGS");
			// Binds the four-letter text NULL, not an SQL null.
			prepStmt.setString(7, "NULL");
			prepStmt.executeUpdate();
			prepStmt.close();
			
			// One statement serves both grants; its parameters are rebound before each execute, so
			// ADMINS and GROUPADMINS each get one row.
			prepStmt = conn.prepareStatement("insert into t_role_func(c_funcid, c_roleid) values(?, ?)");
			prepStmt.setString(1, "CUSTOM_COMMONSETTINGS_MACROIDE");
			prepStmt.setString(2, "ADMINS");
			prepStmt.executeUpdate();
			
			prepStmt.setString(1, "CUSTOM_COMMONSETTINGS_MACROIDE");
			prepStmt.setString(2, "GROUPADMINS");
			prepStmt.executeUpdate();
			prepStmt.close();
		} catch (SQLException ex) {
			log.error("Upgrade module '" + getClass().getPackage().getName() + "' to " + getNewVersion() + " fail.", ex);
			return false;
		}
		return true;
	}

	@Override
	public String getNewVersion() {
		return "0.0.3";
	}

}
