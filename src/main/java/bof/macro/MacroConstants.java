package bof.macro;

/**
 * 脚本库及资源包目录节点的常量
 *
 */
public enum MacroConstants {

    /** 脚本库顶节点 */
    MACRO_LIBRARIES,
    
    /** 服务包 */
    MACRO_PACKAGE,
    
    /** 脚本库 */
    MACRO_LIBRARY,
    
    /** 资源包顶节点 */
    RESOURCE_PACKS,
    
    /** 资源包 */
    RESOURCE_PACK;
    
}
