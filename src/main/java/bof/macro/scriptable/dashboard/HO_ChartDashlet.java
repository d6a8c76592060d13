/*
 * A client-side dashlet whose only addition is raising onFlashClick events.
 */
package bof.macro.scriptable.dashboard;

import bof.macro.ClientSide;
import bof.macro.Events;

@Events({HE_onFlashClick.class})
@ClientSide
public interface HO_ChartDashlet extends HO_Dashlet{

}
