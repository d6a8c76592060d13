/*
 * Declares the client-side onClick event, whose handlers receive a single HO_Cell argument.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onClick extends HostEvent {
    String name = "onClick";
    ModuleType moduleType = ModuleType.ClientSide;
    Class<?>[] parameters = {HO_Cell.class};
}
