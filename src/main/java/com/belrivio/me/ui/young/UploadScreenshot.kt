/*
 * Starts the upload of the fragment's source bitmap through the given COS service, with an
 * UploadResultListener taking the result; YoungFragmentInitViewClosure calls it on the main
 * thread.
 */
package com.belrivio.me.ui.young

import android.content.Context
import android.view.View
import com.belrivio.me.R
import com.belrivio.me.util.TencentCloudUploader
import com.belrivio.me.util.ToastUtils
import com.tencent.cos.xml.CosXmlService
import unnamed.YoungBinding

/**
 * Uploads the source bitmap, or shows a message when there is none.
 */
internal fun uploadScreenshot(
    fragment: YoungFragment,
    uploader: TencentCloudUploader,
    ctx: Context,
    cosService: CosXmlService,
    binding: YoungBinding
) {
    if (!fragment.isAdded || fragment._binding == null) return
    val srcBitmap = fragment.srcBitmap
    // With no source bitmap, the status text is shown and a toast reports the failure, and no
    // upload begins.
    if (srcBitmap == null) {
        binding.statusText.visibility = View.VISIBLE
        ToastUtils.showMsg(R.string.upload_failed)
        return
    }
    uploader.uploadFile(
        ctx.applicationContext,
        cosService,
        srcBitmap,
        UploadResultListener(fragment, uploader, binding)
    )
}
