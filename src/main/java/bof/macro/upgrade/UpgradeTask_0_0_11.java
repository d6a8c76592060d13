/*
 * Upgrade step to 0.0.12 that adds a nullable string column c_disabled to t_macromodule, using the
 * SQL that UpgradeHelper builds for the given database type.
 */
package bof.macro.upgrade;

import bof.repository.UpgradeHelper;
import bof.repository.UpgradeTask;
import bof.util.DBType;
import bof.util.ValueType;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_11 extends UpgradeTask {

	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_11.class);
	
	public boolean doUpgrade(Connection conn,DBType type) {
		try(Statement stat = conn.createStatement()){
			String sql = UpgradeHelper.getAddColumnSQL(type, "t_macromodule", "c_disabled", ValueType.STRING, true);
			stat.executeUpdate(sql);
			return true;
		}catch(SQLException e){
			log.error("Upgrade fail",e);
			return false;
		}
	}

	public String getNewVersion() {
		return "0.0.12";
	}

}
