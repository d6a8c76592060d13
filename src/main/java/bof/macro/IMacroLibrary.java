/*
 * Read-only view of a script library node: id, name, alias and description.
 */
package bof.macro;

/**
 * 脚本库节点接口
 *
 */
public interface IMacroLibrary {
    
    public String getId();
    
    public String getName();
    
    public String getAlias();
    
    public String getDesc();

}
