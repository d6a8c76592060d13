/*
 * Client-side popup menu handed to onInitPopupMenu handlers; scripts add items to it, each with a
 * label, command, key and callback.
 */
package bof.macro.scriptable.olapquery;

import bof.macro.ClientSide;
import bof.macro.HostObject;
import bof.macro.Tips;

@ClientSide
public interface HO_PopupMenu extends HostObject {

    @ClientSide
    @Tips("添加子菜单功能。\n--label：子菜单标题；\n--cmd：命令标识符；\n--key：快捷键；\n--callback：回调函数；")
    void addMenuItem(String label, String cmd, String key, Object callback);
}
