/*
 * Kotlin no-argument function whose invoke result depends on the kind chosen at construction, so
 * one class can stand in for many small lazy initializers and callbacks. Some kinds only log an
 * analytics event and return Unit. Others build shared objects: a main-thread Handler, reflective
 * SQLite methods, serializer descriptors, executors and preference caches. Case 14 reads its input
 * from SqliteReflection.threadSessionMethod, so it yields a Method only when that lazy value holds
 * one. Every kind above 28, and every negative kind, returns the remote-config cache preferences.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrivio.me.base.MyApp;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.age.AgeResultFragment;
import com.belrivio.me.ui.cartoon.CartoonFragment;
import com.belrivio.me.ui.dialog.AppFeedbackPopupWindow;
import com.belrivio.me.ui.halloween.HalloweenFragment;
import com.belrivio.me.ui.oldhd.OldHDFragment;
import com.belrivio.me.ui.oldhd.OldHDFragmentTab;
import com.belrivio.me.util.ANRMonitorTest;
import com.belrivio.me.util.CosImageCrypto;
import com.belrivio.me.util.FeatureCloudImageHelper;
import com.belrivio.me.util.RemoteConfigManager;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FailureCallbackInternals implements Function0 {
    /**
     * Branch selector for invoke. Set once, by the int constructor or forced to 25 by the
     * serializer constructor.
     */
    public final int kind;

    public FailureCallbackInternals(int i) {
        this.kind = i;
    }

    /**
     * The SerializerHost argument is not stored; the constructor only fixes kind at 25, the Unit
     * descriptor builder.
     */
    public FailureCallbackInternals(SerializerHost serializerHost) {
        this.kind = 25;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ANRMonitorTest.logSafeExecutionTask();
            case 1:
                return AdMobManager.defaultCoroutineScope();
            case 2: {
                AgeResultCompanion companion = AgeResultFragment.Companion;
                // Logs the age feature's generation start under event f_gen_start with parameter
                // age, then logs success at debug level.
                AnalyticsTracker.logEvent("f_gen_start", "age", null);
                Log.d("AgeResultFragment", "Task added successfully");
                return Unit.INSTANCE;
            }
            case 3: {
                AgeResultCompanion companion = AgeResultFragment.Companion;
                return Unit.INSTANCE;
            }
            case 4: {
                AppFeedbackPopupWindow.Companion companion = AppFeedbackPopupWindow.Companion;
                return Unit.INSTANCE;
            }
            case 5: {
                AppFeedbackPopupWindow.Companion companion = AppFeedbackPopupWindow.Companion;
                return Unit.INSTANCE;
            }
            case 6:
                // Creating the main-looper Handler is wrapped so that any exception yields null
                // instead of propagating out of invoke.
                try {
                    return new Handler(Looper.getMainLooper());
                } catch (Exception e) {
                    e.getMessage();
                    return null;
                }
            case 7:
                return CartoonFragment.onTaskCreated();
            case 8:
                return CartoonFragment.onEmptyTaskResult();
            case 9:
                return CosImageCrypto.deriveSecretKeySpec();
            case 10:
                return Unit.INSTANCE;
            case 11:
                // Same event name as case 2, but with parameter faceswap so the two features can
                // be told apart.
                AnalyticsTracker.logEvent("f_gen_start", "faceswap", null);
                Log.d("FaceSwapFragment", "Face swap task added successfully");
                return Unit.INSTANCE;
            case 12:
                return FeatureCloudImageHelper.emptyAction();
            case 13:
                try {
                    // Looks up SQLiteDatabase's hidden getThreadSession method by reflection and
                    // makes it accessible. Any Throwable, including a missing method on some
                    // platform versions, yields null.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable ignored) {
                    return null;
                }
            case 14:
                try {
                    // The getThreadSession Method is read from a lazy holder; if it is null, or
                    // its return type is unavailable, null is returned without a lookup.
                    Method method = (Method) SqliteReflection.threadSessionMethod.getValue();
                    if (method != null) {
                        Class<?> returnType = method.getReturnType();
                        if (returnType != null) {
                            // Searches the session class named by that method's return type for
                            // beginTransaction(int, SQLiteTransactionListener, int,
                            // CancellationSignal); any lookup failure is caught and gives null.
                            return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                        return null;
                    }
                    return null;
                } catch (Throwable ignored) {
                    return null;
                }
            case 15:
                return HalloweenFragment.noOp();
            case 16:
                return HalloweenFragment.logGenerationStart();
            case 17:
                return Unit.INSTANCE;
            case 18:
                return PrimitiveJsonSerializer.descriptor;
            case 19:
                return NullJsonSerializer.descriptor;
            case 20:
                return LiteralJsonSerializer.descriptor;
            case 21:
                return ObjectJsonSerializer.descriptor;
            case 22:
                return ArrayJsonSerializer.descriptor;
            case 23:
                return MyApp.createInstallReferrerExecutor();
            case 24:
                return MyApp.createBillingPreloadExecutor();
            case 25: {
                // Builds the serial descriptor for kotlin.Unit with no type parameters and no
                // annotations. Its element count is the builder's element-name count, which stays
                // at whatever the fresh builder holds since nothing is added.
                PrimitiveKind primitiveKind = PrimitiveKind.UNIT;
                ElementDescriptor[] typeParameters = new ElementDescriptor[0];
                // Two guards come first: a blank serial name and the CLASS kind are both rejected
                // through ThrowHelper. With the constant name kotlin.Unit and kind UNIT, neither
                // guard fires.
                if (!TextUtils2.isBlank("kotlin.Unit")) {
                    if (primitiveKind != PrimitiveKind.CLASS) {
                        DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                        builder.annotations = EmptyListHolder.INSTANCE;
                        return new BuiltDescriptor("kotlin.Unit", primitiveKind, builder.elementNames.size(), ArrayUtilsKt.toList(typeParameters), builder);
                    }
                    ThrowHelper.throwIllegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    return null;
                }
                ThrowHelper.throwIllegalArgument("Blank serial names are prohibited");
                return null;
            }
            case 26:
                return OldHDFragment.doNothing();
            case 27:
                return OldHDFragmentTab.noOpTaskUpdate();
            case 28:
                return OldHDFragmentTab.onCreateTaskSuccess();
            default:
                // Reached for kind 29 and above and for negative kinds, because the switch lists
                // no case for them.
                return RemoteConfigManager.getCachePrefs();
        }
    }
}
