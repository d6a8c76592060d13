// Stand-in for the host platform: column value types for upgrade DDL.
package bof.util;

public enum ValueType {
	/** short text */
	STRING,
	/** long text */
	ASCII
}
