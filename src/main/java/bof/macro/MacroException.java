/*
 * Unchecked wrapper that carries the cause of a failed macro script run.
 */
package bof.macro;

/**
 * 宏脚本执行失败时抛出的异常。
 */
public class MacroException extends RuntimeException {

	public MacroException(Throwable cause) {
		super(cause);
	}
}
