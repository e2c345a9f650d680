/*
 * Uploads result pictures to a COS bucket. The bucket and region are read from shared settings
 * when the uploader is built, and again by initCosService, which builds the service that
 * uploadFile needs, so initCosService must be called before uploadFile.
 * syncBucketSelectionWithRemoteConfig writes those settings from the cached route.
 * scheduleLineProbeIfNeeded tests the accelerate line and stores the outcome that initCosService
 * reads. A finished upload passes through notifyUploadResult to the caller's listener with the
 * object's key, and getImageUrl turns a key into its address.
 */
package com.belrivio.me.util

import android.content.Context
import android.graphics.Bitmap
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.bucket.HeadBucketRequest
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.Executors

/**
 * 腾讯云 COS 图片上传：bucket/region 来自 cos_bucket_route 远程配置，图片经 CosImageCrypto 加密后上传。
 */
class TencentCloudUploader {
    /**
     * Kept by initCosService so that getImageUrl can ask it for an object's address; it is null
     * until then.
     */
    private var cosService: CosXmlService? = null
    /**
     * Every request of this uploader uses this bucket and region. initCosService refreshes them,
     * so a route change made after construction takes effect only at the next call to it.
     */
    private var bucket = currentBucket()
    private var region = currentRegion()

    /**
     * Builds the service for the selected bucket; the accelerate line is used only when the probe
     * found it working.
     */
    fun initCosService(context: Context): CosXmlService {
        bucket = currentBucket()
        region = currentRegion()
        // Acceleration needs both conditions: the route must mark this exact bucket and region,
        // and the stored probe result must say the accelerate line answered.
        val useGlobal = supportsAccelerate(bucket, region) && CommonUtils.getSharedBoolean(KEY_GLOBAL_DOMAIN, false)
        val config = CosXmlServiceConfig.Builder()
            .setRegion(region)
            .isHttps(true)
            .setAccelerate(useGlobal)
            .builder()
        return CosXmlService(context, config).also { cosService = it }
    }

    /**
     * Uploads the bitmap as an encrypted JPEG under a new key; the listener hears the result on
     * the COS worker thread.
     */
    fun uploadFile(context: Context, cosService: CosXmlService, bitmap: Bitmap, listener: UpLoaderResultListener) {
        // A random UUID gives each upload its own key, so two uploads do not share an object name.
        val fullCosPath = "images/${UUID.randomUUID()}.jpg"
        val out = ByteArrayOutputStream()
        // The picture is compressed to JPEG at quality 90 in memory, and the bytes pass through
        // CosImageCrypto.encryptIfEnabled before they are sent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        val request = PutObjectRequest(bucket, fullCosPath, CosImageCrypto.encryptIfEnabled(out.toByteArray()))
        cosService.putObjectAsync(request, object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                notifyUploadResult(listener, request, result, fullCosPath, this@TencentCloudUploader)
            }

            // Either exception may be null. The log prints whichever is set, preferring the client
            // one, and the listener receives both along with the key.
            override fun onFail(
                request: CosXmlRequest,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?,
            ) {
                LogUtils.e("TencentCloudUploader: 上传失败 $fullCosPath: ${clientException ?: serviceException}")
                listener.onFail(request, clientException, serviceException, fullCosPath)
            }
        })
    }

    fun getImageUrl(fullCosPath: String): String {
        // When no service has been built yet, or it gives no URL, the regional address is built
        // from the bucket and region instead.
        return cosService?.getObjectUrl(bucket, region, fullCosPath)
            ?: "${regionalDomain(bucket, region)}/$fullCosPath"
    }

    companion object {
        /**
         * These defaults apply while the shared settings hold no bucket or region, which is the
         * case until a route has been synced.
         */
        private const val DEFAULT_BUCKET = "your-bucket-0000000000"
        private const val DEFAULT_REGION = "eu-frankfurt"
        private const val KEY_BUCKET = "cos_bucket"
        private const val KEY_REGION = "cos_region"
        private const val KEY_ACCELERATE_BUCKET = "cos_accelerate_bucket"
        private const val KEY_GLOBAL_DOMAIN = "is_global_domain"
        private const val KEY_LINE_PROBE_TIME = "cos_line_probe_time"
        /**
         * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
         */
        private const val LINE_PROBE_INTERVAL = 24 * 60 * 60 * 1000L

        /**
         * A single background thread, so probes run one after another and never on the caller's
         * thread.
         */
        private val probeExecutor = Executors.newSingleThreadExecutor()

        private fun currentBucket() = CommonUtils.getSharedString(KEY_BUCKET, "").ifEmpty { DEFAULT_BUCKET }

        private fun currentRegion() = CommonUtils.getSharedString(KEY_REGION, "").ifEmpty { DEFAULT_REGION }

        fun regionalDomain(bucket: String, region: String) = "https://$bucket.cos.$region.myqcloud.com"

        fun accelerateDomain(bucket: String, region: String) = "https://$bucket.cos.accelerate.myqcloud.com"

        /**
         * Chooses between the two address forms; the accelerate form does not include the region.
         */
        fun buildCosDomain(bucket: String, region: String, useGlobal: Boolean): String =
            if (useGlobal) accelerateDomain(bucket, region) else regionalDomain(bucket, region)

        /** Global acceleration is switched on per bucket; the route names the buckets that have it. */
        fun supportsAccelerate(bucket: String, region: String): Boolean =
            CommonUtils.getSharedString(KEY_ACCELERATE_BUCKET, "") == "$bucket@$region"

        /**
         * Reads cos_bucket_route ("bucket:region", or "bucket:region:accelerate") from the Remote
         * Config cache and selects that bucket; a blank or malformed route keeps the current one.
         */
        fun syncBucketSelectionWithRemoteConfig(context: Context) {
            val route = context.getSharedPreferences("remote_config_cache", Context.MODE_PRIVATE)
                .getString("cos_bucket_route", "").orEmpty()
            // Example: "b:r:accelerate" gives the parts b, r and accelerate, while "b" alone gives
            // one part and returns with nothing changed. Whitespace around each part is trimmed,
            // and parts after the third are ignored.
            val parts = route.split(":").map { it.trim() }
            if (parts.size < 2 || parts[0].isEmpty() || parts[1].isEmpty()) return
            CommonUtils.setSharedString(KEY_BUCKET, parts[0])
            CommonUtils.setSharedString(KEY_REGION, parts[1])
            val accelerate = parts.getOrNull(2) == "accelerate"
            // The acceleration marker is stored as "bucket@region", the form that
            // supportsAccelerate compares against. A route without the accelerate part clears the
            // marker and the stored probe result.
            CommonUtils.setSharedString(KEY_ACCELERATE_BUCKET, if (accelerate) "${parts[0]}@${parts[1]}" else "")
            if (!accelerate) CommonUtils.setSharedBoolean(KEY_GLOBAL_DOMAIN, false)
            LogUtils.d("TencentCloudUploader: COS 桶切换为 $route")
        }

        /**
         * At most once a day, checks in the background whether the bucket answers on the
         * accelerate line, and records the result as is_global_domain.
         */
        fun scheduleLineProbeIfNeeded(context: Context) {
            // Reads the bucket selected now, so a sync done just before this call is honoured.
            val bucket = currentBucket()
            val region = currentRegion()
            if (!supportsAccelerate(bucket, region)) {
                CommonUtils.setSharedBoolean(KEY_GLOBAL_DOMAIN, false)
                return
            }
            val now = System.currentTimeMillis()
            // The probe time is stored before the probe runs, so a failed probe also waits a full
            // day before the next try.
            if (now - CommonUtils.getSharedLong(KEY_LINE_PROBE_TIME, 0L) < LINE_PROBE_INTERVAL) return
            CommonUtils.setSharedLong(KEY_LINE_PROBE_TIME, now)
            val appContext = context.applicationContext
            probeExecutor.execute {
                val config = CosXmlServiceConfig.Builder().setRegion(region).isHttps(true).setAccelerate(true).builder()
                // headBucket runs synchronously on the probe thread, and any exception counts as
                // the accelerate line being unreachable.
                val reachable = try {
                    CosXmlService(appContext, config).headBucket(HeadBucketRequest(bucket))
                    true
                } catch (e: Exception) {
                    LogUtils.e("TencentCloudUploader: 加速线路不可用: ${e.message}")
                    false
                }
                // initCosService reads this flag the next time it builds a service.
                CommonUtils.setSharedBoolean(KEY_GLOBAL_DOMAIN, reachable)
            }
        }

        /** Success path of an upload: hands the object key on to the caller's listener. */
        @JvmStatic
        fun notifyUploadResult(
            listener: UpLoaderResultListener,
            request: CosXmlRequest?,
            result: CosXmlResult?,
            objectKey: String,
            uploader: TencentCloudUploader,
        ) {
            // The URL is only logged; the listener receives the object key, not the URL.
            LogUtils.d("TencentCloudUploader: 上传成功 ${uploader.getImageUrl(objectKey)}")
            listener.onSuccess(request, result, objectKey)
        }
    }
}
