/*
 * Declares the client-side onInitPopupMenu event, passing handlers an HO_PopupMenu followed by an
 * HO_Cell, in that order.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onInitPopupMenu extends HostEvent {
    String name = "onInitPopupMenu";
    ModuleType moduleType = ModuleType.ClientSide;
    Class<?>[] parameters = {HO_PopupMenu.class, HO_Cell.class};
}
