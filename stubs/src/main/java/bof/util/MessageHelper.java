// Stand-in for the host platform: reads messages from the resource bundle named after a class.
package bof.util;

import java.util.ResourceBundle;

public class MessageHelper {
	private final ResourceBundle bundle;

	private MessageHelper(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static MessageHelper getInstance(Class<?> klass) {
		return new MessageHelper(ResourceBundle.getBundle(klass.getName()));
	}

	public String getMessage(String key) {
		return bundle.getString(key);
	}
}
