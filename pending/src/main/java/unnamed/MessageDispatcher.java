/*
 * Handler callback that routes ActionMessage objects by message code, either to its owner or to
 * the owner's delegate.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageDispatcher implements Handler.Callback {

    public final MessageHandlerOwner owner;

    public MessageDispatcher(MessageHandlerOwner owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int i = msg.what;
        MessageHandlerOwner owner = this.owner;

        if (i == 1) {
            ActionMessage message = (ActionMessage) msg.obj;
            owner.dispatch(message);
            return true;
        } else if (i == 2) {
            ActionMessage message = (ActionMessage) msg.obj;
            owner.delegate.process(message);
            // Returning false marks the message as not fully handled, so the Handler's own
            // handleMessage still runs after the delegate.
            return false;
        } else {
            return false;
        }

    }
}
