// Stand-in for the host platform: its runtime exception, whose message is the error code's text.
package bof;

public class BOFException extends RuntimeException {
	public BOFException(Enum<?> errorCode) {
		super(errorCode.toString());
	}
}
