/*
 * Wraps a receiver, an integer opcode and two arguments in a Runnable, so that one deferred call
 * can be passed around and run later. run() switches on opcode, casts the stored values to the
 * types that branch expects, and forwards them, mostly to a static helper that takes the receiver
 * first. The caller must store values whose runtime types match the chosen opcode; a mismatch
 * throws ClassCastException when run() executes, not when the task is built. Opcodes 0 to 28 each
 * select one call, any other value reaches the last branch, and the secondary constructor always
 * builds opcode 21.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.belrivio.me.base.MyApp
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.model.face.DetectorListener
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.util.FirebaseTaskManager
import com.belrivio.me.util.ListenPollingRunnable
import com.belrivio.me.util.LanguageChangeHandler
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.PhotoHistoryManager
import com.belrivio.me.util.SplashAnimationManager
import com.tencent.qcloud.track.service.BeaconTrackService
import com.tencent.qcloud.track.service.ClsTrackService
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.protos.Sdk

import java.util.concurrent.Semaphore
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runnable that runs one of several deferred callbacks, chosen by [opcode], with the stored arguments.
 */
class DelayedCallbackTask(
    val receiver: Any?,
    val opcode: Int,
    val thirdArg: Any?,
    val secondArg: Any?,
) : Runnable {
    /**
     * The suppression covers casts to generic types such as Map<String, Any>, BiConsumer<String,
     * ConfigContainer> and TaskCompletionSource<Void?>, which at runtime check only the raw class,
     * so wrong type arguments show up later inside the callee.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Every branch evaluates its casts before making its call, so a wrongly typed value fails
        // before any side effect happens.
        when (opcode) {
            0 -> {
                val receiver = receiver as AdMobManager
                val thirdArg = thirdArg as Activity
                AdMobManager.initManager(receiver, thirdArg, secondArg as RelativeLayout)
            }
            1 -> {
                val receiver = receiver as Sdk.SDKError.b
                val thirdArg = thirdArg as String
                val secondArg = secondArg as ErrorDetails
                AdErrorReporter.reportError(receiver, thirdArg, secondArg)
            }
            2 -> {
                val receiver = receiver as AppLovinAdServiceImpl
                val thirdArg = thirdArg as AppLovinAdLoadListener
                // The ad in secondArg is passed before the listener in thirdArg, so the call order
                // here is not the storage order.
                AppLovinAdServiceImpl.g(receiver, secondArg as AppLovinAd, thirdArg)
            }
            3 -> {
                val receiver = receiver as AppLovinAdServiceImpl
                val thirdArg = thirdArg as AppLovinError
                // Unlike opcode 2, opcode 3 keeps the storage order: the error comes from thirdArg
                // and the listener from secondArg.
                AppLovinAdServiceImpl.b(
                    receiver,
                    thirdArg,
                    secondArg as AppLovinAdLoadListener
                )
            }
            4 -> {
                val receiver = receiver as ResponseHandler
                val thirdArg = thirdArg as ResponsePayload
                val secondArg = secondArg as ResponseCallback
                ResponseHandler.handleResponse(receiver, thirdArg, secondArg)
            }
            5 -> {
                val receiver = receiver as AsyncEventListener<*>
                // thirdArg is passed without a cast, so this branch accepts any value in that
                // slot, including null.
                val thirdArg = thirdArg
                val secondArg = secondArg as FirebaseFirestoreException
                AsyncEventListener.a(receiver, thirdArg, secondArg)
            }
            6 -> {
                val receiver = receiver as Runnable
                val thirdArg = thirdArg as Array<Throwable>
                val secondArg = secondArg as Semaphore
                // The Throwable array and the semaphore are passed by reference, so anything the
                // callee writes into the array or releases on the semaphore is seen by whoever
                // holds the same objects.
                AsyncQueue.b(receiver, thirdArg, secondArg)
            }
            7 -> {
                val receiver = receiver as ResponseSource
                val thirdArg = thirdArg as ResponsePayload
                val secondArg = secondArg as ResponseListener
                ResponseSource.Delivery.deliver(receiver, thirdArg, secondArg)
            }
            8 -> {
                val receiver = receiver as BeaconTrackService
                val thirdArg = thirdArg as String
                val secondArg = secondArg as Map<String, Any>
                // Opcodes 8 and 9 share one shape, a String and a Map, and differ only in which
                // tracking service receives them; the Map cast does not check key or value types.
                BeaconTrackService.a(receiver, thirdArg, secondArg)
            }
            9 -> {
                val receiver = receiver as ClsTrackService
                val thirdArg = thirdArg as String
                val secondArg = secondArg as Map<String, Any>
                ClsTrackService.a(receiver, thirdArg, secondArg)
            }
            10 -> {
                val receiver = receiver as BiConsumer<String, ConfigContainer>
                val thirdArg = thirdArg as String
                val secondArg = secondArg as ConfigContainer
                ConfigGetParameterHandler.a(receiver, thirdArg, secondArg)
            }
            11 -> {
                val receiver = receiver as DataHandler
                val thirdArg = thirdArg as DataRequest
                val secondArg = secondArg as DataResult
                DataHandler.Task.execute(receiver, thirdArg, secondArg)
            }
            12 -> {
                val receiver = receiver as androidx.fragment.app.f
                val thirdArg = thirdArg as View
                val secondArg = secondArg as androidx.fragment.app.d
                // endViewTransition is a ViewGroup call, so receiver.a is the container that kept
                // the view for a transition; ending it lets the container finish removing the view
                // before secondArg.a() runs.
                receiver.a.endViewTransition(thirdArg)
                secondArg.a()
            }
            13 -> {
                val receiver = receiver as EmojiBackgroundLoader
                val thirdArg = thirdArg as EmojiLoaderCallback
                val secondArg = secondArg as ThreadPoolExecutor
                try {
                    // A null config means no font provider was found; throwing sends that case
                    // into the same catch as every other failure.
                    val config = EmojiConfigUtils.createFontConfig(receiver.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // A loader of another type makes this cast throw, and the catch below turns
                    // that into onLoadFailed as well.
                    val metadataLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is written under the loader's own lock, so code on another
                    // thread that reads it under that lock sees the new value.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = secondArg
                    }
                    config.metadataLoader.load(EmojiLoadCallback(thirdArg, secondArg))
                } catch (e: Throwable) {
                    // Example: with no font provider, createFontConfig returns null, the
                    // RuntimeException reaches this point, onLoadFailed receives it, and the
                    // executor is shut down so its threads can end; tasks already queued still
                    // run.
                    thirdArg.onLoadFailed(e)
                    secondArg.shutdown()
                }
            }
            14 -> {
                FirebaseFaceDetector.deliverFaces(
                    receiver as FirebaseFaceDetector,
                    thirdArg as DetectorListener,
                    secondArg as List<*>
                )
            }
            15 -> {
                // The BooleanArray is shared by reference, so a flag the callee sets in it is
                // visible to every holder of the same array.
                FirebaseFaceDetector.deliverOnce(
                    receiver as FirebaseFaceDetector,
                    thirdArg as BooleanArray,
                    secondArg as DetectorListener
                )
            }
            16 -> {
                // processFaces takes the bitmap from secondArg first, then the detector, then the
                // list from thirdArg.
                FirebaseFaceDetector.processFaces(
                    secondArg as Bitmap,
                    receiver as FirebaseFaceDetector,
                    thirdArg as List<*>
                )
            }
            17 -> {
                FirebaseTaskManager.poll(
                    receiver as TaskPollState,
                    thirdArg as Handler,
                    secondArg as ListenPollingRunnable
                )
            }
            18 -> {
                // Opcodes 18 to 20 each call a different FirestoreClient helper with the client
                // first; opcode 18 adds a BundleReader and a LoadBundleTask.
                FirestoreClient.c(
                    receiver as FirestoreClient,
                    thirdArg as BundleReader,
                    secondArg as LoadBundleTask
                )
            }
            19 -> {
                FirestoreClient.e(
                    receiver as FirestoreClient,
                    thirdArg as List<*>,
                    secondArg as TaskCompletionSource<*>
                )
            }
            20 -> {
                FirestoreClient.i(
                    receiver as FirestoreClient,
                    thirdArg as String,
                    secondArg as TaskCompletionSource<Void?>
                )
            }
            21 -> {
                // The intent comes from secondArg and the activity from thirdArg, which matches
                // how the secondary constructor stores them.
                LanguageChangeHandler.applyLanguageChange(
                    receiver as Context,
                    secondArg as Intent,
                    thirdArg as Activity
                )
            }
            22 -> {
                val receiver = receiver as LoadOperationState
                val thirdArg = thirdArg as UnityAds.UnityAdsLoadError
                val secondArg = secondArg as String
                LoadOperationState.b(
                    receiver,
                    thirdArg,
                    secondArg
                )
            }
            23 -> {
                val receiver = receiver as MaxAdViewImpl
                val thirdArg = thirdArg as com.applovin.impl.mediation.ads.a.a_2
                val secondArg = secondArg as com.applovin.impl.mediation.d.b
                MaxAdViewImpl.b(
                    receiver,
                    thirdArg,
                    secondArg
                )
            }
            24 -> {
                val receiver = receiver as MaxFullscreenAdImpl.b
                val thirdArg = thirdArg as String
                val secondArg = secondArg as MaxError
                MaxFullscreenAdImpl.b.a(receiver, thirdArg, secondArg)
            }
            25 -> {
                val receiver = receiver as InstallReferrerClient
                val thirdArg = thirdArg as MyApp
                val secondArg = secondArg as ReferrerReadCallback
                // The callback runs whether reading the referrer succeeds or fails.
                try {
                    // getInstallReferrer can throw if the referrer service connection is not
                    // usable, and that failure lands in the catch below.
                    val details: ReferrerDetails = receiver.installReferrer
                    val referrer = details.installReferrer
                    val clickTimestamp = details.referrerClickTimestampSeconds
                    val installTimestamp = details.installBeginTimestampSeconds
                    val instant = details.googlePlayInstantParam
                    LogUtils.d("MyApp: Install Referrer \u539f\u59cb\u6570\u636e: " + referrer)
                    LogUtils.d(
                        "MyApp: Install Referrer click=" + clickTimestamp + ", install=" +
                            installTimestamp + ", instant=" + instant
                    )
                    // isNullOrEmpty sends null and "" down the same path. Example: a referrer of
                    // "" logs the diagnostic "install_referrer_empty" and the status
                    // "empty_referrer", and still records both timestamps and the instant flag.
                    if (!referrer.isNullOrEmpty()) {
                        // Anything thrown inside processInstallReferrer is also caught below and
                        // recorded as "read_error", the same as a failed read.
                        thirdArg.processInstallReferrer(referrer, clickTimestamp, installTimestamp, instant)
                    } else {
                        LogUtils.w("MyApp: Install Referrer \u4e3a\u7a7a")
                        thirdArg.logAttributionDiagnostic("install_referrer_empty")
                        thirdArg.logInstallReferrerStatus(
                            "empty_referrer",
                            referrerClickTimestampSeconds = clickTimestamp,
                            installBeginTimestampSeconds = installTimestamp,
                            googlePlayInstantParam = instant
                        )
                    }
                } catch (e: Throwable) {
                    LogUtils.e("MyApp: \u8bfb\u53d6 Install Referrer \u5931\u8d25: " + e.message)
                    // e.message may be null; the log line then shows "null" and errorMessage
                    // receives null.
                    thirdArg.logInstallReferrerStatus("read_error", errorMessage = e.message)
                } finally {
                    secondArg.invoke()
                }
            }
            26 -> {
                val receiver = receiver as Context
                val thirdArg = thirdArg as Runnable
                val secondArg = secondArg as Bitmap
                PhotoHistoryManager.savePhoto(
                    receiver,
                    thirdArg,
                    secondArg
                )
            }
            27 -> {
                val receiver = receiver as IUnityAdsInitializationListener
                val thirdArg = thirdArg as UnityAds.UnityAdsInitializationError
                val secondArg = secondArg as String
                SdkProperties.a(
                    receiver,
                    thirdArg,
                    secondArg
                )
            }
            28 -> {
                // Opcode 28 hands the animation view, the splash state and the finish callback to
                // startAnimation in stored order.
                SplashAnimationManager.startAnimation(
                    receiver as LottieAnimationView,
                    thirdArg as SplashState,
                    secondArg as SplashFinishCallback
                )
            }
            else -> {
                // Every opcode other than 0 to 28 reaches this branch and is treated as a
                // MessageHandler call with two Strings.
                val receiver = receiver as MessageHandler
                val thirdArg = thirdArg as String
                val secondArg = secondArg as String
                MessageHandler.handle(
                    receiver,
                    thirdArg,
                    secondArg
                )
            }
        }
    }
    /**
     * Fixes the opcode at 21 and stores activity in thirdArg and intent in secondArg, so run()
     * calls applyLanguageChange(context, intent, activity).
     */
    constructor(context: Context, intent: Intent, activity: Activity):this(
        context,
        21,
        activity,
        intent
    ){}
}
