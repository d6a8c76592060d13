/*
 * Rendering attributes shared by HO_Data and HO_Member: style number, text, clickability and group
 * name. Text can only be read here, while the other attributes also have setters.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.HostObject;
import bof.macro.Tips;

public interface HO_RenderableText extends HostObject {

    void setStyleNo(int styleNo);

    @Tips("样式号。")
    int getStyleNo();

    @Tips("文本信息。")
    String getText();

    @Tips("是否允许点击。")
    boolean isClickable();

    void setClickable(boolean clickable);

    @Tips("组名。")
    String getGroupName();

    void setGroupName(String groupName);
}
