/*
 * Logs every level the same way: the message gets a level prefix and goes both to standard output
 * and to the per-session MacroConsole buffer.
 */
package bof.macro;

import bof.macro.scriptable.HO_Logger;

public class DefaultLogger implements HO_Logger {

    public void fatal(Object msg) {
        print("fatal: " + msg);
    }

    public void error(Object msg) {
        print("error: " + msg);
    }

    public void warning(Object msg) {
        print("warning: " + msg);
    }

    public void info(Object msg) {
        print("info: " + msg);
    }

    public void debug(Object msg) {
        print("debug: " + msg);
    }

    public void trace(Object msg) {
        print("trace: " + msg);
    }
    
    /**
     * Appends an HTML line break for the console copy so buffered text shows one message per line.
     */
    protected void print(Object msg){
        System.out.println(msg);
        MacroConsole.getInstance().write(msg + "<br>");
    }

}
