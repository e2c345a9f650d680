/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package unnamed;

public final class FormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public FormatException(final String message) {
		super(message);
	}

}
