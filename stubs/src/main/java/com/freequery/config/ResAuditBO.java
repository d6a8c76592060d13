// Stand-in for the host platform: the resource review queue; keeps the ids handed to it.
package com.freequery.config;

import java.util.ArrayList;
import java.util.List;

public class ResAuditBO {
	private static final ResAuditBO instance = new ResAuditBO();
	private final List<String> auditIds = new ArrayList<String>();

	public static ResAuditBO getInstance() {
		return instance;
	}

	public void insertAudit(String id) {
		auditIds.add(id);
	}

	public List<String> getAuditIds() {
		return auditIds;
	}
}
