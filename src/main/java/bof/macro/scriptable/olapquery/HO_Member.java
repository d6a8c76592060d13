/*
 * Script view of an axis member, exposing its unique name and caption, both with setters, plus the
 * renderable-text attributes shared with HO_Data.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.BothSide;
import bof.macro.Tips;

@Tips("成员对象。")
@BothSide
public interface HO_Member extends HO_RenderableText {
    @Tips("唯一名称。")
    @BothSide
    String getUniqueName();

    void setUniqueName(String uniqueName);

    @Tips("标题。")
    @BothSide
    String getCaption();

    void setCaption(String caption);
}
