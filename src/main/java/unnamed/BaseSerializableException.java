/*
 * Abstract I/O exception base with serialVersionUID fixed at 1 that forwards only its message.
 */
package unnamed;

public abstract class BaseSerializableException extends BaseIoException {
    private static final long serialVersionUID = 1;

    public BaseSerializableException(String message) {
        super(message);
    }
}
