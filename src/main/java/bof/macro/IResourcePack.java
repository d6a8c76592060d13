/*
 * Read-only view of a resource pack, holding a matcher definition and a test against a resource
 * object.
 */
package bof.macro;

public interface IResourcePack{
    
    String getId();
    
    String getName();
    
    String getAlias();
    
    String getDesc();
    
    String getType();
    
    String getMatcherDefine();
    
    boolean matches(Object resource);

}
