/*
 * Upgrade step to 0.0.16 that deletes the JMServerUtils macro module row and inserts it again,
 * disabled, with the script MacroCondensate currently provides. The id, name, target name, event,
 * resource id and server-side module type are the same fixed values on every database. For Oracle
 * types the insert puts empty_clob() in c_script, then the row is selected again for update and
 * the script is written into that CLOB. Elsewhere the script is a bound string. An SQLException on
 * either path is logged and the step returns false; it returns true only when the branch
 * completes.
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

public class UpgradeTask_0_0_15 extends UpgradeTask {
	private static final Logger log = Logger
			.getLogger(UpgradeTask_0_0_15.class);

	public boolean doUpgrade(Connection conn, DBType type) {
		// ORACLE and ORACLE_OCI both take the CLOB path; all other types fall to the else branch.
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
				// Deleting first frees the fixed id for the insert; if no such row exists, the
				// delete simply affects nothing.
				prepStmt.executeUpdate();
				prepStmt.close();
				//插入新脚本
				String script = MacroCondensate.getInstance()
						.getJMServerUtilsScript();
				prepStmt = conn
						.prepareStatement("insert into t_macromodule(c_id, c_name, c_script, c_targetname, c_eventtype, c_resourceid, c_metainfo, c_moduletype, c_disabled) values(?, ?, empty_clob(), ?, ?, ?, ?, ?, ?)");
				// Here c_script has no placeholder, so the eight values sit one index lower than
				// in the else branch; for example, c_disabled is index 8, not 9.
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
				// Selecting the new row for update yields the CLOB of its c_script column to write
				// into.
				updatePs = conn
						.prepareStatement("select c_script from t_macromodule where c_id = ? for update");
				updatePs.setString(1,
						"MACRO_LIBRARIES_SYSTEM_UTILS_JMSERVERUTILS");
				rs = updatePs.executeQuery();
				rs.next();
				c = rs.getClob(1);
				// Reflection avoids linking against a vendor CLOB class. Every failure is turned
				// into an SQLException with it as the cause, so the log shows it.
				try {
					// 通过反射调用Clob的getCharacterOutputStream写入脚本
					Method method = c.getClass().getMethod(
							"getCharacterOutputStream");
					// try-with-resources closes the writer after the flush, completing the write
					// before the result set and statement close.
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
			// Other databases bind the script as an ordinary string parameter, so no second query
			// is needed.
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
		return true;
	}

	public String getNewVersion() {
		return "0.0.16";
	}

}
