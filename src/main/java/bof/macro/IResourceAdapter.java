package bof.macro;

import bof.macro.scriptable.HO_Application;
import bof.macro.scriptable.HO_Logger;
import bof.macro.scriptable.HO_Resource;

import java.util.Map;

/**
 * Gives a script run its context: application, logger, resource, targets and arguments.
 */
public interface IResourceAdapter {

    /**
     * @param resource 表示资源
     * @param targetName 目标对象名称
     * @param eventName 事件名
     * @param args 事件参数
     */
    void init(Object resource, String targetName, String eventName, Object[] args);
    
    /**
     * 返回当前应用程序信息
     */
    HO_Application getApplication();
    
    /**
     * 返回当前日志输出
     */
    HO_Logger getLogger();
    
    /**
     * 取得目标对象名称
     */
    String getTargetName();
    
    /**
     * 取得事件名称
     */
    String getEventName();
    
    /**
     * 取得资源对象
     */
    HO_Resource getResource();

    /**
     * 取得当前可用的目标对象映射
     */
    Map<String, ? extends HostObject> getTargets();
    
    /**
     * 取得参数列表
     */
    Object[] getArguments();
}
