/*
 * BaseStateException subtype that only forwards its message to the superclass.
 */
package unnamed;

public final class ProtocolStateException extends BaseStateException {
	public ProtocolStateException(String message) {
		super((String)message);
	}
}
