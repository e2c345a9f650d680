package unnamed;

import com.belrivio.me.R;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.util.Supplier;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.BitmapUtils2;
import com.belrivio.me.util.ToastUtils;

import j$.util.concurrent.ConcurrentHashMap;

/**
 * One callback type for several roles; the meaning of kind depends on which interface method is
 * called.
 */

/**
 * Library internals that were merged into MultiCallback; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
public final class MultiCallbackInternals implements PaletteListener, Continuation, Supplier, ValueConsumer
{
    // The kind, target and generic constructor of MultiCallback, which these methods read.
    public final int kind;

    public final Object target;

    public MultiCallbackInternals(final Object target, final int kind)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return LocalStore.a((LocalStore) this.target, this.kind);
    }

    @Override
    public Object then(Task task) {
        return FirebaseAuthCredentialsProvider.a((FirebaseAuthCredentialsProvider) this.target, this.kind, task);
    }
}
