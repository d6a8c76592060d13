// Stand-in for the host platform: keys of system settings.
package com.freequery.util;

public class SysParams {
	/** "true" when imported resources wait for review. */
	public static final String RESOURCES_AUDIT = "RESOURCES_AUDIT";
}
