/*
 * Unchecked IllegalStateException subtype that adds only a constructor taking a message.
 */
package unnamed;

public final class StateException extends IllegalStateException {

	private static final long serialVersionUID = 1644750035281290266L;

	public StateException(String message) {
		super(message);
	}

}
