/*
 * Seeds the system macro library with four rows. They are a MACRO_LIBRARIES_SYSTEM package under
 * MACRO_LIBRARIES and a MACRO_LIBRARIES_SYSTEM_UTILS library under it. Two modules in that library
 * hold the JMServerUtils (server-side) and JMClientUtils (client-side) scripts that
 * MacroCondensate supplies. Tree rows go in parent first, each c_pid naming the row inserted just
 * before it, and both modules point at the utils library through c_resourceid. Outside Oracle the
 * scripts are bound as plain strings; on Oracle each module row gets an empty CLOB that is then
 * selected for update and written.
 */
package bof.macro.upgrade;

import bof.macro.MacroCondensate;
import bof.macro.MacroConstants;
import bof.macro.ModuleType;
import bof.repository.UpgradeTask;
import bof.util.DBType;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_6 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_6.class);

	/**
	 * Both branches insert the same four rows with the same values; they differ only in how
	 * c_script is filled.
	 */
	public boolean doUpgrade(Connection conn, DBType type) {
		if (type != DBType.ORACLE && type != DBType.ORACLE_OCI) {
			// Declared outside the try so that the finally can close whichever statement the
			// variable holds last.
			PreparedStatement prepStmt = null;
			try {
				prepStmt = conn
						.prepareStatement("insert into t_restree(c_resid, c_resname, c_resalias, c_pid, c_restype, c_order, c_perm, c_resdesc,c_created,c_lastmodified) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				// The package row takes order 10000 and the admin permission text with inherited
				// set.
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM");
				prepStmt.setString(2, "system");
				prepStmt.setString(3, "system");
				prepStmt.setString(4, "MACRO_LIBRARIES");
				prepStmt.setString(5, MacroConstants.MACRO_PACKAGE.name());
				prepStmt.setInt(6, 10000);
				prepStmt.setString(7, "<Permissions inherited=\"true\" role=\"ADMINS\" />");
				prepStmt.setString(8, "system");
				prepStmt.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
				prepStmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
				prepStmt.executeUpdate();
				prepStmt.close();

				prepStmt = conn
						.prepareStatement("insert into t_restree(c_resid, c_resname, c_resalias, c_pid, c_restype, c_order, c_perm, c_resdesc,c_created,c_lastmodified) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				// The library row takes type MACRO_LIBRARY and order 0, under the package row just
				// inserted.
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(2, "utils");
				prepStmt.setString(3, "utils");
				prepStmt.setString(4, "MACRO_LIBRARIES_SYSTEM");
				prepStmt.setString(5, MacroConstants.MACRO_LIBRARY.name());
				prepStmt.setInt(6, 0);
				prepStmt.setString(7, "<Permissions inherited=\"true\" role=\"ADMINS\" />");
				prepStmt.setString(8, "utils");
				prepStmt.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
				prepStmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
				prepStmt.executeUpdate();

				prepStmt.close();

				// insert JMServerUtils
				String script = MacroCondensate.getInstance().getJMServerUtilsScript();
				prepStmt = conn
						.prepareStatement("insert into t_macromodule(c_id, c_name, c_script, c_targetname, c_eventtype, c_resourceid, c_metainfo, c_moduletype) values(?, ?, ?, ?, ?, ?, ?, ?)");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				prepStmt.setString(2, "JMServerUtils");
				// The script is bound directly as a string parameter; c_metainfo gets an empty
				// string, and the target and event are Common and onCommon.
				prepStmt.setString(3, script);
				prepStmt.setString(4, "Common");
				prepStmt.setString(5, "onCommon");
				prepStmt.setString(6, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(7, "");
				prepStmt.setString(8, ModuleType.ServerSide.name());
				prepStmt.executeUpdate();
				prepStmt.close();

				// insert JMClientUtils
				script = MacroCondensate.getInstance().getJMClientUtilsScript();
				prepStmt = conn
						.prepareStatement("insert into t_macromodule(c_id, c_name, c_script, c_targetname, c_eventtype, c_resourceid, c_metainfo, c_moduletype) values(?, ?, ?, ?, ?, ?, ?, ?)");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMCLIENTUTILS");
				prepStmt.setString(2, "JMClientUtils");
				prepStmt.setString(3, script);
				prepStmt.setString(4, "Common");
				prepStmt.setString(5, "onCommon");
				prepStmt.setString(6, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(7, "");
				prepStmt.setString(8, ModuleType.ClientSide.name());
				prepStmt.executeUpdate();
				prepStmt.close();
			} catch (SQLException ex) {
				log.error("Upgrade module '" + this.getClass().getPackage().getName() + "' to " + getNewVersion()
						+ " fail.", ex);
				return false;
			} finally {
				// The statement that failed is closed too; closing a closed one does nothing.
				try {
					prepStmt.close();
				} catch (Exception e) {
				}
			}
		} else {
			try {
				PreparedStatement prepStmt = null;
				ResultSet rs = null;
				Clob c = null;
				PreparedStatement updatePs = null;
				prepStmt = conn
						.prepareStatement("insert into t_restree(c_resid, c_resname, c_resalias, c_pid, c_restype, c_order, c_perm, c_resdesc,c_created,c_lastmodified) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM");
				prepStmt.setString(2, "system");
				prepStmt.setString(3, "system");
				prepStmt.setString(4, "MACRO_LIBRARIES");
				prepStmt.setString(5, MacroConstants.MACRO_PACKAGE.name());
				prepStmt.setInt(6, 10000);
				prepStmt.setString(7, "<Permissions inherited=\"true\" role=\"ADMINS\" />");
				prepStmt.setString(8, "system");
				prepStmt.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
				prepStmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
				prepStmt.executeUpdate();
				prepStmt.close();

				prepStmt = conn
						.prepareStatement("insert into t_restree(c_resid, c_resname, c_resalias, c_pid, c_restype, c_order, c_perm, c_resdesc,c_created,c_lastmodified) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(2, "utils");
				prepStmt.setString(3, "utils");
				prepStmt.setString(4, "MACRO_LIBRARIES_SYSTEM");
				prepStmt.setString(5, MacroConstants.MACRO_LIBRARY.name());
				prepStmt.setInt(6, 0);
				prepStmt.setString(7, "<Permissions inherited=\"true\" role=\"ADMINS\" />");
				prepStmt.setString(8, "utils");
				prepStmt.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
				prepStmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
				prepStmt.executeUpdate();
				prepStmt.close();

				// insert JMServerUtils
				String script = MacroCondensate.getInstance().getJMServerUtilsScript();
				// empty_clob() gives the new row a non-null CLOB to write into later, so every
				// parameter after c_name moves down one position compared with the other branch.
				prepStmt = conn
						.prepareStatement("insert into t_macromodule(c_id, c_name, c_script, c_targetname, c_eventtype, c_resourceid, c_metainfo, c_moduletype) values(?, ?, empty_clob(), ?, ?, ?, ?, ?)");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				prepStmt.setString(2, "JMServerUtils");
				prepStmt.setString(3, "Common");
				prepStmt.setString(4, "onCommon");
				prepStmt.setString(5, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(6, "");
				prepStmt.setString(7, ModuleType.ServerSide.name());
				prepStmt.executeUpdate();
				prepStmt.close();

				// Locks the row just inserted and reads back its CLOB; the script is written into
				// that CLOB instead of being bound as a parameter.
				updatePs = conn.prepareStatement("select c_script from t_macromodule where c_id = ? for update");
				updatePs.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				rs = updatePs.executeQuery();
				// Positions on the single row with this id, the one inserted just above on the
				// same connection.
				rs.next();
				c = rs.getClob(1);
				try {
					// The writer comes from the driver's CLOB class through a reflected
					// getCharacterOutputStream call and is closed by the try-with-resources after
					// the flush.
					Method method = c.getClass().getMethod("getCharacterOutputStream");
					try (Writer writer = (Writer) method.invoke(c)) {
						writer.write(script);
						writer.flush();
					}
				} catch (SecurityException e) {
					// Every reflection or I/O failure becomes a SQLException with it as the cause, so
					// the outer catch logs the original error.
					throw new SQLException(e);
				} catch (NoSuchMethodException e) {
					throw new SQLException(e);
				} catch (IllegalArgumentException e) {
					throw new SQLException(e);
				} catch (IllegalAccessException e) {
					throw new SQLException(e);
				} catch (InvocationTargetException e) {
					throw new SQLException(e);
				} catch (IOException e) {
					throw new SQLException(e);
				}
				// The result set and statement are closed before the same variables are reassigned
				// for the client module.
				updatePs.setClob(1, c);
				rs.close();
				updatePs.close();

				// insert JMClientUtils
				script = MacroCondensate.getInstance().getJMClientUtilsScript();
				// The client module follows the same steps: insert with an empty CLOB, select for
				// update, then write the script.
				prepStmt = conn
						.prepareStatement("insert into t_macromodule(c_id, c_name, c_script, c_targetname, c_eventtype, c_resourceid, c_metainfo, c_moduletype) values(?, ?, empty_clob(), ?, ?, ?, ?, ?)");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMCLIENTUTILS");
				prepStmt.setString(2, "JMClientUtils");
				prepStmt.setString(3, "Common");
				prepStmt.setString(4, "onCommon");
				prepStmt.setString(5, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(6, "");
				prepStmt.setString(7, ModuleType.ClientSide.name());
				prepStmt.executeUpdate();
				prepStmt.close();

				updatePs = conn.prepareStatement("select c_script from t_macromodule where c_id = ? for update");
				updatePs.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMCLIENTUTILS");
				rs = updatePs.executeQuery();
				rs.next();
				c = rs.getClob(1);
				try {
					Method method = c.getClass().getMethod("getCharacterOutputStream");
					try (Writer writer = (Writer) method.invoke(c)) {
						writer.write(script);
						writer.flush();
					}
				} catch (SecurityException e) {
					throw new SQLException(e);
				} catch (NoSuchMethodException e) {
					throw new SQLException(e);
				} catch (IllegalArgumentException e) {
					throw new SQLException(e);
				} catch (IllegalAccessException e) {
					throw new SQLException(e);
				} catch (InvocationTargetException e) {
					throw new SQLException(e);
				} catch (IOException e) {
					throw new SQLException(e);
				}
				updatePs.setClob(1, c);
				rs.close();
				updatePs.close();
			} catch (SQLException ex) {
				// Errors from reflection and I/O arrive here wrapped as SQLException, so they are
				// logged with the same message and give false.
				log.error("Upgrade module '" + this.getClass().getPackage().getName() + "' to " + getNewVersion()
						+ " fail.", ex);
				return false;
			}
		}
		return true;
	}

	public String getNewVersion() {
		return "0.0.7";
	}
}
