// Stand-in for the host platform: the operation-log module.
package bof.repository;

public interface IOperationLogModule {
	void addOperationLog(String loginName, String aliasName, String operationType, String detail, String sessionId);
}
