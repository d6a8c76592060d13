/*
 * Host object whose getMessage always returns the constant "MyTarget".
 */
package bof.macro.testee;

import bof.macro.HostObject;

/**
 * 本类是HO_MyTarget宿主对象的实现类.
 */
public class MyTarget implements HostObject {
	public static final String MESSAGE = "MyTarget";

	public String getMessage() {
		return MESSAGE;
	}
}
