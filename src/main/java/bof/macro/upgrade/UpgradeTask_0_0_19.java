/*
 * Replaces the JMServerUtils macro module row with a fresh copy whose script comes from
 * MacroCondensate, advancing the module to 0.0.20. Each branch deletes the row by its fixed id and
 * then inserts it again. On Oracle the script column starts as empty_clob() and is filled by
 * writing into the row's CLOB locator; other databases bind the script as a string.
 */
package bof.macro.upgrade;

import bof.macro.MacroCondensate;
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

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_19 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_19.class);
	
	@Override
	public boolean doUpgrade(Connection conn, DBType type) {
		// Both Oracle driver kinds take the CLOB path; every other DBType takes the plain insert
		// below.
		if (type == DBType.ORACLE || type == DBType.ORACLE_OCI) {
			try {
				PreparedStatement prepStmt = null;
				ResultSet rs = null;
				Clob c = null;
				PreparedStatement updatePs = null;
				
				// Deleting first lets the insert reuse the fixed id whether or not the module was
				// already present.
				prepStmt = conn.prepareStatement("delete from t_macromodule where c_id=?");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				prepStmt.executeUpdate();
				prepStmt.close();
				
				String script = MacroCondensate.getInstance().getJMServerUtilsScript();
				// c_script is filled by empty_clob() in SQL, so this insert has eight parameters
				// and each index after 2 sits one lower than in the other branch.
				prepStmt = conn.prepareStatement("insert into t_macromodule(c_id, c_name, c_script, c_targetname, c_eventtype, c_resourceid, c_metainfo, c_moduletype, c_disabled) values(?, ?, empty_clob(), ?, ?, ?, ?, ?, ?)");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				prepStmt.setString(2, "JMServerUtils");
				prepStmt.setString(3, "Common");
				prepStmt.setString(4, "onCommon");
				prepStmt.setString(5, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(6, "");
				prepStmt.setString(7, ModuleType.ServerSide.name());
				prepStmt.setBoolean(8, true);
				prepStmt.executeUpdate();
				prepStmt.close();
				
				// Selecting the row with for update locks it and returns a CLOB locator that can
				// be written while the transaction stays open.
				updatePs = conn.prepareStatement("select c_script from t_macromodule where c_id = ? for update");
				updatePs.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				rs = updatePs.executeQuery();
				// The row inserted just above is expected here; its locator is in the first
				// column.
				rs.next();
				c = rs.getClob(1);
				
				try {
					// The writer method is found by reflection on the driver's Clob class. Any
					// reflection or IO failure turns into an SQLException with it as the cause, and
					// the upgrade fails.
					Method method = c.getClass().getMethod("getCharacterOutputStream");
					// try-with-resources closes the writer after the flush, and also when the
					// write fails.
					try (Writer writer = (Writer)method.invoke(c)) {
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
			}
			catch (SQLException e) {
				// Failures on either branch are logged and reported as false; rows already deleted
				// or inserted are not undone here.
				log.error("Upgrade fail", e);
				return false;
			}
		} else {
			try {
				PreparedStatement prepStmt = conn.prepareStatement("delete from t_macromodule where c_id=?");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				prepStmt.executeUpdate();
				prepStmt.close();
				
				String script = MacroCondensate.getInstance().getJMServerUtilsScript();
				// The non-Oracle path binds the script as a plain string. Both paths set c_disabled
				// to true.
				prepStmt = conn.prepareStatement("insert into t_macromodule(c_id, c_name, c_script, c_targetname, c_eventtype, c_resourceid, c_metainfo, c_moduletype, c_disabled) values(?, ?, ?, ?, ?, ?, ?, ?, ?)");
				prepStmt.setString(1, "MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				prepStmt.setString(2, "JMServerUtils");
				prepStmt.setString(3, script);
				prepStmt.setString(4, "Common");
				prepStmt.setString(5, "onCommon");
				prepStmt.setString(6, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(7, "");
				prepStmt.setString(8, ModuleType.ServerSide.name());
				prepStmt.setBoolean(9, true);
				prepStmt.executeUpdate();
				prepStmt.close();
			}
			catch (SQLException e) {
				log.error("Upgrade fail", e);
				return false;
			}
		}
		
		return true;
	}

	@Override
	public String getNewVersion() {
		return "0.0.20";
	}

}
