/*
 * Declares the server-side onRenderCell event, whose handlers receive a single HO_Cell argument.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onRenderCell extends HostEvent {
    String name = "onRenderCell";
    ModuleType moduleType = ModuleType.ServerSide;
    Class<?>[] parameters = {HO_Cell.class};
}
