/*
 * Error codes whose display text comes from this class's message bundle, looked up by constant
 * name.
 */
package bof.macro;

import bof.util.MessageHelper;

public enum MacroErrorCode {
    
    DUPLICATE_FOLDER;

    private static final MessageHelper helper = MessageHelper.getInstance(MacroErrorCode.class);
    
    @Override
    public String toString() {
        return helper.getMessage(name());
    }
}
