/*
 * Handles the outcome of a COS upload started by uploadScreenshot. A failure switches the screen
 * to its error state, and a success turns the uploaded path into an image URL and asks the
 * fragment to create a task for the current item.
 */
package com.belrivio.me.ui.young

import androidx.lifecycle.lifecycleScope
import com.belrivio.me.util.TencentCloudUploader
import com.belrivio.me.util.UpLoaderResultListener
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.YoungBinding

/**
 * Receives the upload result and either creates the task or shows the failure.
 */
class UploadResultListener(
    private val fragment: YoungFragment,
    private val uploader: TencentCloudUploader,
    private val binding: YoungBinding
) : UpLoaderResultListener {

    override fun onFail(
        request: CosXmlRequest?,
        clientException: CosXmlClientException?,
        serviceException: CosXmlServiceException?,
        fullCosPath: String
    ) {
        // Callbacks may arrive after the fragment is detached; both callbacks stop then, so no
        // view or task work reaches a detached fragment.
        if (!fragment.isAdded) return
        // The view changes are posted to the main dispatcher because this callback's thread is not
        // set here.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            applyUploadFailUi(binding, fragment)
        }
    }

    override fun onSuccess(
        request: CosXmlRequest?,
        result: CosXmlResult?,
        fullCosPath: String
    ) {
        if (!fragment.isAdded) return
        fragment.createTask(
            fragment.taskId,
            uploader.getImageUrl(fullCosPath),
            fragment.currentTaskItemId
        )
    }
}
