/*
 * Upgrade step to 0.0.15 that replaces the JMServerUtils macro module row with one holding the
 * current script from MacroCondensate, stored as disabled. Both branches delete the row by id and
 * then insert it again with the same id, name, target, event, resource id and server-side module
 * type. On Oracle the script column is inserted as empty_clob() and filled afterwards by locking
 * the row and writing through its CLOB. Other databases bind the script text directly. Any
 * SQLException is logged and turns into false.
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

public class UpgradeTask_0_0_14 extends UpgradeTask {
	private static final Logger log = Logger
			.getLogger(UpgradeTask_0_0_14.class);

	public boolean doUpgrade(Connection conn, DBType type) {
		// Oracle and Oracle OCI share the CLOB path; every other type takes the plain insert
		// below.
		if (type == DBType.ORACLE || type == DBType.ORACLE_OCI) {
			try {
				PreparedStatement prepStmt = null;
				ResultSet rs = null;
				Clob c = null;
				PreparedStatement updatePs = null;
				//删除原脚本
				prepStmt = conn
						.prepareStatement("delete from t_macromodule where c_id=?");
				prepStmt.setString(1,
						"MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				// The delete lets the insert reuse the fixed id even when the row already exists;
				// deleting nothing is not an error.
				prepStmt.executeUpdate();
				prepStmt.close();
				//插入新脚本
				String script = MacroCondensate.getInstance()
						.getJMServerUtilsScript();
				prepStmt = conn
						.prepareStatement("insert into t_macromodule(c_id, c_name, c_script, c_targetname, c_eventtype, c_resourceid, c_metainfo, c_moduletype, c_disabled) values(?, ?, empty_clob(), ?, ?, ?, ?, ?, ?)");
				// With no placeholder for the script, the indices here are one lower than in the
				// other branch: target name is 3 here and 4 there, and c_disabled is 8 here and 9
				// there.
				prepStmt.setString(1,
						"MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				prepStmt.setString(2, "JMServerUtils");
				prepStmt.setString(3, "Common");
				prepStmt.setString(4, "onCommon");
				prepStmt.setString(5, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(6, "");
				prepStmt.setString(7, ModuleType.ServerSide.name());
				prepStmt.setBoolean(8, true);//默认为禁用
				prepStmt.executeUpdate();
				prepStmt.close();
				// The row just inserted is selected for update to obtain a writable CLOB for its
				// script column.
				updatePs = conn
						.prepareStatement("select c_script from t_macromodule where c_id = ? for update");
				updatePs.setString(1,
						"MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				rs = updatePs.executeQuery();
				rs.next();
				c = rs.getClob(1);
				// The writer method is called by reflection, so the class is not tied to any one
				// driver. Any reflection or IO failure becomes an SQLException with it as the
				// cause.
				try {
					// 通过反射调用Clob的getCharacterOutputStream写入脚本
					Method method = c.getClass().getMethod(
							"getCharacterOutputStream");
					// Closing the writer after the flush completes the write into the CLOB before
					// the statements are closed.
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
			} catch (SQLException e) {
				log.error("Upgrade fail", e);
				return false;
			}
		} else {
			// This path binds the script as a string; like the Oracle insert, it sets c_disabled.
			try {
				//删除原脚本
				PreparedStatement prepStmt = conn
						.prepareStatement("delete from t_macromodule where c_id=?");
				prepStmt.setString(1,
						"MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				prepStmt.executeUpdate();
				prepStmt.close();
				//插入新脚本
				String script = MacroCondensate.getInstance()
						.getJMServerUtilsScript();
				prepStmt = conn
						.prepareStatement("insert into t_macromodule(c_id, c_name, c_script, c_targetname, c_eventtype, c_resourceid, c_metainfo, c_moduletype, c_disabled) values(?, ?, ?, ?, ?, ?, ?, ?, ?)");
				prepStmt.setString(1,
						"MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				prepStmt.setString(2, "JMServerUtils");
				prepStmt.setString(3, script);
				prepStmt.setString(4, "Common");
				prepStmt.setString(5, "onCommon");
				prepStmt.setString(6, "MACRO_LIBRARIES_SYSTEM_UTILS");
				prepStmt.setString(7, "");
				prepStmt.setString(8, ModuleType.ServerSide.name());
				prepStmt.setBoolean(9, true);//默认为禁用
				prepStmt.executeUpdate();
				prepStmt.close();
			} catch (SQLException e) {
				log.error("Upgrade fail", e);
				return false;
			}
		}
		// Reached only after the chosen branch finishes without an SQLException.
		return true;
	}

	public String getNewVersion() {
		return "0.0.15";
	}

}
