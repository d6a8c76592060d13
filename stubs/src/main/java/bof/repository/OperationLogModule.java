// Stand-in for the host platform: keeps each operation-log entry in order, in memory.
package bof.repository;

import java.util.ArrayList;
import java.util.List;

public class OperationLogModule implements IOperationLogModule {
	private final List<String[]> entries = new ArrayList<String[]>();

	public void addOperationLog(String loginName, String aliasName, String operationType, String detail,
			String sessionId) {
		entries.add(new String[] { loginName, aliasName, operationType, detail, sessionId });
	}

	/** Each entry: login name, alias, operation type, detail, session id. */
	public List<String[]> getEntries() {
		return entries;
	}
}
