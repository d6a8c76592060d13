// Stand-in for the host platform: DDL text for the upgrade tasks, written for H2.
package bof.repository;

import bof.util.DBType;
import bof.util.ValueType;

/** A column that is not nullable gets an empty default, so that it can be added to a table with rows. */
public class UpgradeHelper {
	private static String column(String column, ValueType type, boolean nullable) {
		return column + (type == ValueType.ASCII ? " clob" : " varchar(255)") + (nullable ? "" : " default '' not null");
	}

	public static String getAddColumnSQL(DBType dbType, String table, String column, ValueType type,
			boolean nullable) {
		return "alter table " + table + " add column " + column(column, type, nullable);
	}

	public static String getCreateSQL(DBType dbType, String table, String[] columns, ValueType[] types,
			boolean[] nullables, String[] primaryKeys) {
		StringBuilder sql = new StringBuilder("create table " + table + " (");
		for (int i = 0; i < columns.length; i++) {
			sql.append(column(columns[i], types[i], nullables[i])).append(", ");
		}
		return sql.append("primary key (").append(String.join(", ", primaryKeys)).append("))").toString();
	}
}
