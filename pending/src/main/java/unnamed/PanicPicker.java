package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

/**
 * A picker that always returns the same drop result carrying an error status built from the
 * given throwable.
 */
public final class PanicPicker extends ResultPicker {
    public final PickOutcome result;

    public PanicPicker(Throwable t) {
        // The status is always an error here, so the check below only guards against ERROR_STATUS
        // being changed to an OK status.
        PickStatus status = PickStatus.ERROR_STATUS.withDescription("Panic! This is a bug!").withCause(t);
        Preconditions.checkArgument(!status.isOk(), "drop status shouldn't be OK");
        // Built once in the constructor; every pick returns this same drop outcome no matter what
        // the request is.
        this.result = new PickOutcome(null, null, status, true);
    }

    @Override
    public final PickOutcome pick(PickRequest args) {
        return result;
    }

    @Override
    public final String toString() {
        return MoreObjects.toStringHelper(PanicPicker.class)
                .add("panicPickResult", result)
                .toString();
    }
}
