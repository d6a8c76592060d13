/*
 * Read-only view of a service package node: id, name, alias and description.
 */
package bof.macro;

/**
 * 包节点接口
 *
 */
public interface IMacroPackage {
    
    public String getId();
    
    public String getName();
    
    public String getAlias();
    
    public String getDesc();

}
