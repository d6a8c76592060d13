/*
 * Lists the logged create, update and delete operations on macro libraries, macro packs and
 * resource packs, each carrying the Chinese label written to the log.
 */
package bof.macro;

/**
 * <p>Description:操作日志类型</p>
 */

public enum OperationType {
    CREATEMACROCODELIB("新建宏代码库"),
    UPDATEMACROCODELIB("更新宏代码库"),
    DELETEMACROCODELIB("删除宏代码库"),
    CREATEMACROCODEPACK("新建宏代码包"),
    UPDATEMACROCODEPACK("更新宏代码包"),
    DELETEMACROCODEPACK("删除宏代码包"),
    CREATERESCOURCEPACK("新建资源包"),
    UPDATERESCOURCEPACK("更新资源包"),
    DELETERESCOURCEPACK("删除资源包");

    private final String msg;

OperationType() {
  msg = null;
}

OperationType(String msg) {
  this.msg = msg;
}

public String getMsg() {
  return msg == null ? name() : msg;
}

/**
 * Joins the name and the label, e.g. UPDATEMACROCODELIB:更新宏代码库.
 */
public String getDetail() {
  return name() + (msg == null ? "" : ":" + msg);
}
}
