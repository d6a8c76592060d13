package bof.macro;

public interface IMacroModule {
    
    /**
     * 返回ModuleId
     * @return 脚本Id
     */
    String getId();
    
    /**
     * 返回资源id
     * @return 资源id
     */
    String getResourceId();
    
    /**
     * 返回目标
     * @return 目标
     */
    String getTargetName();
    
    /**
     * 返回事件名称
     * @return 事件名称
     */
    String getEventName();
    
    /**
     * 返回脚本内容
     * @return 脚本内容
     */
    String getScript();

    /**
     * 返回宏名称
     * @return 宏名称
     */
    String getName();
    
    /**
     * 返回Meta信息
     * @return Meta信息
     */
    String getMetaInfo();

    /**
     * Tells whether the script runs on the server side or the client side.
     */
    ModuleType getModuleType();

    /**
     * A disabled module is kept in storage.
     */
    boolean isDisabled();
}
