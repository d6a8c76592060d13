/*
 * Declares the server-side onWarning event, raised by HO_OlapQuery, whose handlers receive one
 * HO_OlapTable argument.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onWarning extends HostEvent {
    String name = "onWarning";
    ModuleType moduleType = ModuleType.ServerSide;
    Class<?>[] parameters = {HO_OlapTable.class};
}
