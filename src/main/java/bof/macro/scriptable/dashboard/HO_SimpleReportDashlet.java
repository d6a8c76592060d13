/*
 * A client-side dashlet that raises the onGridClick and onHeadClick events.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.ClientSide;
import bof.macro.Events;

@Events({HE_onGridClick.class,HE_onHeadClick.class})
@ClientSide
public interface HO_SimpleReportDashlet extends HO_Dashlet{

}
