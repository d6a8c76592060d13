/*
 * Read-only view of a script guide with its resource, link and action ids, content and meta info.
 */
package bof.macro;

public interface IMacroGuide {
    
    String getId();
    
    String getName();
    
    String getResourceId();
    
    String getLinkId();
    
    String getActionId();
    
    String getContent();
    
    String getMetaInfo();
}
