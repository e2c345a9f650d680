package unnamed;

/**
 * Gives a value together with its type and size; release frees it.
 */
public interface ValueProvider {

    /**
     * Get value.
     *
     * @return value
     */
    Object get();

    /**
     * Get value type.
     *
     * @return value type
     */
    Class getType();

    /**
     * Get size of value.
     *
     * @return size of value
     */
    int getSize();

    /**
     * Release the value.
     */
    void release();

}
