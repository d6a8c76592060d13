/*
 * Declares the client-side onRenderTable event, whose handlers take a report object and then a
 * report context.
 */
package bof.macro.scriptable.simplereport;

import bof.macro.HostEvent;
import bof.macro.ModuleType;

public interface HE_onRenderTable extends HostEvent {

	String name = "onRenderTable";

	ModuleType moduleType = ModuleType.ClientSide;

	Class<?>[] parameters = new Class[] { HO_SimpleReport.class, HO_SimpleReportContext.class };
}
