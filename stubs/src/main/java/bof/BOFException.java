// Stand-in for the host platform: its runtime exception, whose message is the error code's text.
package bof;

public class BOFException extends RuntimeException {
	private final Enum<?> errorCode;

	public BOFException(Enum<?> errorCode) {
		super(errorCode.toString());
		this.errorCode = errorCode;
	}

	public Enum<?> getErrorCode() {
		return errorCode;
	}
}
