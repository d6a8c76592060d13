/*
 * Writes operation log entries through the log module held by the MacroService singleton, stamping
 * each with the current user's login name and alias and the session id. A single shared instance
 * is reached through getInstance. The resource-type overload only builds a detail string and
 * delegates to the two-argument form.
 */
package bof.macro;

import bof.repository.IOperationLogModule;

import com.freequery.util.CatalogElementType;

import org.apache.log4j.Logger;

/**
 * <p>Description:操作日志类</p>
 */

public class OperationLog {

    private static final String VERSION = "$Revision: 1.1 $";

    private static Logger log = Logger.getLogger(OperationLog.class);

    private static OperationLog operationLog = new OperationLog();

    public static OperationLog getInstance() {
        return operationLog;
    }

    private OperationLog() {
    }

    public void addOperationLog(CatalogElementType resType, String resId, String resAlias, String remark, OperationType operationType) {
        String logDetail = "";
        // Every resource type falls to the default branch, so the detail passed on is the fixed
        // unrecognised-resource-type text.
        switch (resType) {
            default:
                logDetail = "未认识的资源类型";
        }
        addOperationLog(operationType, logDetail);
    }

    /**
     * 添加操作日志，记录当前用户、会话以及操作类型的中文释义.
     * @param type OperationType
     * @param detail 日志详细
     */
    public void addOperationLog(OperationType type,String detail) {
      IOperationLogModule logModule = MacroService.getInstance().
          getLogModule();
      String loginName = MacroService.getInstance().getStateModule().getCurrentUser().getName();
      String aliasName = MacroService.getInstance().getStateModule().getCurrentUser().getAlias();
      String sessionID = MacroService.getInstance().getStateModule().getSession().getId();
      logModule.addOperationLog(loginName, aliasName,
          type.getMsg(), detail, sessionID);
  }
}
