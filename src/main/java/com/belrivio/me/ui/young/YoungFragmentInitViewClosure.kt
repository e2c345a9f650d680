/*
 * A suspend block that creates the COS service and hands it to uploadScreenshot. Service creation
 * runs in whatever context launches the block, and only the upload start moves to the main thread.
 */
package com.belrivio.me.ui.young

import android.content.Context
import com.belrivio.me.util.TencentCloudUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.YoungBinding

/**
 * Creates the COS service and then starts the upload on the main thread.
 */
internal class YoungFragmentInitViewClosure(
    private val uploader: TencentCloudUploader,
    private val ctx: Context,
    private val fragment: YoungFragment,
    private val binding: YoungBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val service = uploader.initCosService(ctx.applicationContext)
        // The main dispatcher is needed because uploadScreenshot changes views.
        withContext(Dispatchers.Main) {
            uploadScreenshot(fragment, uploader, ctx, service, binding)
        }
    }
}
