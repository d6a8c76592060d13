/*
 * Adds a top-level resource-pack node to the resource tree and moves every child of the
 * OLD_JUMP_RULES node under it, advancing the module to 0.0.17. Both statements run in order on
 * the caller's connection, and any SQL error makes doUpgrade report false.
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

public class UpgradeTask_0_0_16 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_16.class);
	
	@Override
	public boolean doUpgrade(Connection conn, DBType type) {
		try {
			// The new node has a null parent, uses the RESOURCE_PACKS constant name as both its id
			// and its type, and sorts with order 10000.
			PreparedStatement prepStmt = conn.prepareStatement("insert into t_restree(c_resid, c_resname, c_resalias, c_pid, c_restype, c_order, c_perm, c_resdesc,c_created,c_lastmodified) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			prepStmt.setString(1, MacroConstants.RESOURCE_PACKS.name());
			prepStmt.setString(2, "资源包");
			prepStmt.setString(3, "资源包");
			prepStmt.setString(4, null);
			prepStmt.setString(5, MacroConstants.RESOURCE_PACKS.name());
			prepStmt.setInt(6, 10000);
			prepStmt.setString(7, "<Permissions inherited=\"true\" role=\"ADMINS\" />");
			prepStmt.setString(8, "资源包");
			prepStmt.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
			prepStmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
			prepStmt.executeUpdate();
			prepStmt.close();
			
			// Runs after the insert, so the reparented rows point at a node that now exists; each
			// moved child gets order 0.
			prepStmt = conn.prepareStatement("update t_restree set c_pid=?, c_order=? where c_pid=?");
			prepStmt.setString(1, MacroConstants.RESOURCE_PACKS.name());
			prepStmt.setInt(2, 0);
			prepStmt.setString(3, "OLD_JUMP_RULES");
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
		return "0.0.17";
	}

}
