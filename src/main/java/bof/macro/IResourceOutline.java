/*
 * Describes the scriptable objects of one resource, given its id through init: its type, its
 * object names and the HostObject class behind each name.
 */
package bof.macro;

public interface IResourceOutline {
    
    void init(String resId);
    
    String getResourceId();

    ResourceType getResourceType();
    
    String[] getObjectNames();
    
    Class<? extends HostObject> getHostObjectClass(String objectName);
    
    Class<? extends HostObject>[] getAvailableHostObjectClasses();
    
}
