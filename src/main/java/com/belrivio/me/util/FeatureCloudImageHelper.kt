/*
 * Moves bitmaps between the app and cloud object storage for a fragment. The blocking work runs on
 * Dispatchers.IO inside the fragment's lifecycleScope, and results come back on the main thread.
 * Each callback path checks fragment.isAdded first, so a fragment that has been removed gets
 * neither success nor failure. Each upload uses its own TencentCloudUploader: the service is set
 * up off the main thread, then uploadFile starts on the main thread with a listener that turns the
 * stored path into a URL.
 */
package com.belrivio.me.util

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FeatureCloudImageHelper {
    fun downloadBitmap(
        fragment: Fragment,
        imageUrl: String,
        onSuccess: (Bitmap) -> Unit,
        onFailure: () -> Unit = {},
    ) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = BitmapUtils.getBitmapCOSFromURL(imageUrl)
            withContext(Dispatchers.Main) {
                // The fetch may finish after the fragment is gone; in that case the result is
                // dropped and neither callback runs.
                if (!fragment.isAdded) return@withContext
                if (bitmap != null) {
                    onSuccess(bitmap)
                } else {
                    onFailure()
                }
            }
        }
    }

    fun uploadBitmap(
        fragment: Fragment,
        bitmap: Bitmap?,
        onSuccess: (String) -> Unit,
        onFailure: () -> Unit,
    ) {
        // Both early exits call onFailure synchronously, on the caller's thread, before this
        // method returns and before any coroutine starts.
        val context = fragment.context?.applicationContext ?: run {
            onFailure()
            return
        }
        val bitmap1 = bitmap ?: run {
            onFailure()
            return@uploadBitmap
        }
        // One uploader per call; the listener below reuses this same instance to turn fullCosPath
        // into the URL passed to onSuccess.
        val uploader = TencentCloudUploader()
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val cosService = uploader.initCosService(context)
            withContext(Dispatchers.Main) {
                if (!fragment.isAdded) return@withContext
                uploader.uploadFile(
                    context,
                    cosService,
                    bitmap1,
                    object : UpLoaderResultListener {
                        override fun onSuccess(
                            request: CosXmlRequest?,
                            result: CosXmlResult?,
                            fullCosPath: String,
                        ) {
                            if (!fragment.isAdded) return
                            onSuccess(uploader.getImageUrl(fullCosPath))
                        }

                        override fun onFail(
                            request: CosXmlRequest?,
                            clientException: CosXmlClientException?,
                            serviceException: CosXmlServiceException?,
                            fullCosPath: String,
                        ) {
                            if (!fragment.isAdded) return
                            onFailure()
                        }
                    },
                )
            }
        }
    }

    fun uploadBitmapsSequentially(
        fragment: Fragment,
        firstBitmap: Bitmap?,
        secondBitmap: Bitmap?,
        onSuccess: (String, String) -> Unit,
        onFailure: () -> Unit,
    ) {
        // The second upload starts only after the first succeeds, so a failed first image never
        // uploads the second. Either failure reaches the same onFailure once, and onSuccess
        // receives the URLs in argument order.
        uploadBitmap(
            fragment = fragment,
            bitmap = firstBitmap,
            onSuccess = { firstUrl ->
                uploadBitmap(
                    fragment = fragment,
                    bitmap = secondBitmap,
                    onSuccess = { secondUrl -> onSuccess(firstUrl, secondUrl) },
                    onFailure = onFailure,
                )
            },
            onFailure = onFailure,
        )
    }
}
