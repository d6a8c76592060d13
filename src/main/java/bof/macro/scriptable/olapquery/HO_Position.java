/*
 * Member set on one axis, used by HO_Axis, HO_Data and HO_Row to locate cells.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.BothSide;
import bof.macro.HostObject;
import bof.macro.Tips;

@Tips("轴成员集合对象。")
@BothSide
public interface HO_Position extends HostObject {
    @Tips("成员集合。")
    @BothSide
    HO_Member[] getMembers();
}
