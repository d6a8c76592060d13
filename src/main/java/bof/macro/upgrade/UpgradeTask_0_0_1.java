package bof.macro.upgrade;

import bof.repository.UpgradeHelper;
import bof.repository.UpgradeTask;
import bof.util.DBType;
import bof.util.ValueType;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class UpgradeTask_0_0_1 extends UpgradeTask {
	private static final Logger log = Logger.getLogger(UpgradeTask_0_0_1.class);
	
	/**
	 * Adds c_name as a required column and c_metainfo as a nullable one. The statement is closed
	 * whether or not the additions succeed. Success moves the version to 0.0.2.
	 */
	public boolean doUpgrade(Connection conn, DBType type) {
		try(Statement stat = conn.createStatement()){
			String sql = UpgradeHelper.getAddColumnSQL(type, "t_macromodule", "c_name",
					ValueType.STRING, false);
			stat.executeUpdate(sql);
			sql = UpgradeHelper.getAddColumnSQL(type, "t_macromodule", "c_metainfo",
					ValueType.ASCII, true);
			stat.executeUpdate(sql);
			return true;
		}catch(SQLException e){
			// Any SQL failure is logged and reported as false instead of being thrown.
			log.error("Upgrade fail",e);
			return false;
		}
	}

	public String getNewVersion() {
		return "0.0.2";
	}

}
