// Stand-in for the host platform: the repository database kinds; H2 is the stand-in's own.
package bof.util;

public enum DBType {
	ORACLE, ORACLE_OCI, H2
}
