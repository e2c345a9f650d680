/*
 * Called with an IOException, it marks the stream handler as failed and returns Unit; the
 * exception itself is not rethrown.
 */
package unnamed;

import java.io.IOException;

public final class IoErrorHandler extends LambdaBase implements BooleanCallback {
    final StreamHandler handler;

    public IoErrorHandler(final StreamHandler handler) { super(1); this.handler = handler; }

    @Override
    public final Object invoke(Object object) {
        IOException exception = (IOException)object;
        byte[] textBytes = HexDigits.digits;
        handler.failed = true;
        return Unit.instance;
    }
}
