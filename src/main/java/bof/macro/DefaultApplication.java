/*
 * Fallback HO_Application for scripts: it reports a fixed application name, and both open requests
 * do nothing when called.
 */
package bof.macro;

import bof.macro.scriptable.HO_Application;

public class DefaultApplication implements HO_Application {
    
    public String getApplicationName(){
        return "BIV5";
    }
    
    public void openOlapQuery(String querySchemaId, Object param){
        
    }

    public void openURL(String url, String target, String windowFeatures, String extraParams){
        
    }
    
}
