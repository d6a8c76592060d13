/*
 * Collects script log text per HTTP session so it can be fetched later. getInstance keeps one
 * console under a session attribute and reuses it; write appends text and flush returns and clears
 * what has been gathered. Without a state module every call gets a fresh console that no later
 * call sees.
 */
package bof.macro;

import bof.state.IStateModule;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class MacroConsole implements HttpSessionBindingListener {

    private static final String KEY_MACRO_CONSOLE = "MacroConsole";

    private static final int MAX = 10240;

    /**
     * Reading the attribute and then setting it are separate steps, so two calls in one session
     * can each create a console before either is stored.
     */
    public static MacroConsole getInstance() {
        MacroConsole instance = null;
        IStateModule state = MacroService.getInstance().getStateModule();
        if (state == null) {
            return new MacroConsole();
        }
        instance = (MacroConsole) state.getSessionAttribute(KEY_MACRO_CONSOLE);
        if (instance == null) {
            instance = new MacroConsole();
            state.setSessionAttribute(KEY_MACRO_CONSOLE, instance);
        }
        return instance;
    }

    private MacroConsole() {
    }

    private StringBuilder sb = new StringBuilder();

    public void write(String msg) {
        // Past MAX characters the buffer is emptied before the new text is appended, and what
        // flush returns is not kept, so the console holds roughly MAX characters plus one message.
        if (sb.length() > MAX) {
            flush();
        }
        sb.append(msg);
    }

    /**
     * Swaps in a new builder, so text written after this call starts an empty buffer.
     */
    public String flush() {
        String log = sb.toString();
        sb = new StringBuilder();
        return log;
    }

    /**
     * @see javax.servlet.http.HttpSessionBindingListener#valueBound(javax.servlet.http.HttpSessionBindingEvent)
     */
    public void valueBound(HttpSessionBindingEvent event) {
    }

    /**
     * @see javax.servlet.http.HttpSessionBindingListener#valueUnbound(javax.servlet.http.HttpSessionBindingEvent)
     */
    public void valueUnbound(HttpSessionBindingEvent event) {
        // session过期回收资源
        flush();
    }
}
