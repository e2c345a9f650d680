/*
 * Callback interface that takes a pq0 handle, a failure Throwable, or a success value.
 */
package unnamed;

public interface q34 {

    void d(pq0 handle);

    void onError(Throwable e);

    void onSuccess(Object value);
}
