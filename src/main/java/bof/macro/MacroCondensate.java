/*
 * Serves the server-side and client-side utility macro scripts through one shared instance,
 * reading each one from a class-path resource as UTF-8.
 */
package bof.macro;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 系统工具宏模块（JMServerUtils、JMClientUtils）的脚本内容。
 */
public class MacroCondensate {

	private static final MacroCondensate instance = new MacroCondensate();

	public static MacroCondensate getInstance() {
		return instance;
	}

	private MacroCondensate() {
	}

	/** 服务端工具模块的脚本。 */
	public String getJMServerUtilsScript() {
		return read("JMServerUtils.js");
	}

	/** 客户端工具模块的脚本。 */
	public String getJMClientUtilsScript() {
		return read("JMClientUtils.js");
	}

	private String read(String name) {
		// A relative name resolves within this class's package, and each call rereads the resource
		// because nothing is cached.
		try (InputStream in = MacroCondensate.class.getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
