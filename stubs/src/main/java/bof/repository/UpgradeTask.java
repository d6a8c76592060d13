// Stand-in for the host platform: one step of a module's database upgrade.
package bof.repository;

import java.sql.Connection;

import bof.util.DBType;

public abstract class UpgradeTask {
	public abstract boolean doUpgrade(Connection conn, DBType type);

	public abstract String getNewVersion();
}
