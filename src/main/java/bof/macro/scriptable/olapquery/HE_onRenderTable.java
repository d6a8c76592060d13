/*
 * Declares the server-side onRenderTable event, whose handlers receive the HO_OlapTable as their
 * only argument.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onRenderTable extends HostEvent {
    String name = "onRenderTable";
    ModuleType moduleType = ModuleType.ServerSide;
    Class<?>[] parameters = {HO_OlapTable.class};
}
