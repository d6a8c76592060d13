/*
 * Upgrade step to 0.0.13 that runs three deletes in order: a resource tree node, a function entry,
 * and that function's role grants. Each delete has its own try block. The first failure logs and
 * returns false, earlier deletes stay as they are, and later ones are not attempted.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeTask;
import bof.util.DBType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_12 extends UpgradeTask {
	private static final Logger log = Logger
			.getLogger(UpgradeTask_0_0_12.class);

	public boolean doUpgrade(Connection conn, DBType type) {
		PreparedStatement ps = null;
		// 删除资源树相关资源节点
		try {
			String sql = "delete from t_restree where c_resid = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, "MACROIDE");
			// A delete that matches no row still succeeds, so running this step again does not
			// fail on data that is already removed.
			ps.executeUpdate();
		} catch (SQLException ex) {
			// With this class the message reads: Upgrade module 'bof.macro.upgrade' to 0.0.13
			// fail.
			log.error("Upgrade module '"
					+ this.getClass().getPackage().getName() + "' to "
					+ getNewVersion() + " fail.", ex);
			return false;
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
		}
		// 删除模块立即开发的功能项
		try {
			String sql = "delete from t_funclist where c_funcid = ?";
			// The same variable is reused here; the finally above has already closed the previous
			// statement.
			ps = conn.prepareStatement(sql);
			ps.setString(1, "CUSTOM_COMMONSETTINGS_MACROIDE");
			ps.executeUpdate();
		} catch (SQLException ex) {
			log.error("Upgrade module '"
					+ this.getClass().getPackage().getName() + "' to "
					+ getNewVersion() + " fail.", ex);
			return false;
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
		}
		// 删除管理员的立即开发功能权限
		try {
			String sql = "delete from t_role_func where c_funcid = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, "CUSTOM_COMMONSETTINGS_MACROIDE");
			ps.executeUpdate();
		} catch (SQLException ex) {
			log.error("Upgrade module '"
					+ this.getClass().getPackage().getName() + "' to "
					+ getNewVersion() + " fail.", ex);
			return false;
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
		}
		return true;
	}

	public String getNewVersion() {
		return "0.0.13";
	}

}
