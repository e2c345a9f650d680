/*
 * Helpers for saving and sharing a finished image. requestStorageAction runs an action behind the
 * storage permission, asking only when InsertGalleryUtils says it is needed. saveBitmapToGallery
 * draws the watermark, and optionally an AI label, onto a mutable copy, writes it as a JPG, and
 * reports the outcome both by toast and by the returned path. showShareDialog shows at most one
 * ShareDialogFragment in the fragment's child manager and maps its buttons to target app packages
 * for ShareUtils.
 */
package com.belrivio.me.util

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrivio.me.R
import com.belrivio.me.base.BaseDialogFragment
import com.belrivio.me.ui.dialog.ShareDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.IOException
import unnamed.DialogClickListener
import unnamed.ErrorLogger2

object FeatureImageActionHelper {
    fun requestStorageAction(
        fragment: Fragment,
        deniedMessage: String,
        action: () -> Unit,
    ) {
        // When no permission is needed, the action runs at once and synchronously. Otherwise it
        // runs from the permission result, and a denial only shows deniedMessage.
        if (!InsertGalleryUtils.needsStoragePermissionForSavingImages()) {
            action()
            return
        }
        RxPermissions(fragment)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    action()
                } else {
                    ToastUtils.showMsg(deniedMessage)
                }
            }
    }

    fun saveBitmapToGallery(
        context: Context,
        sourceBitmap: Bitmap,
        addAiLabel: Boolean = false,
        aiLabelText: String? = null,
        showSuccessToast: Boolean = true,
    ): String {
        // Returns "" with no toast when no export bitmap is produced, for example when the source
        // is already recycled.
        val exportBitmap = createExportBitmap(context, sourceBitmap, addAiLabel, aiLabelText) ?: return ""
        return try {
            val path = BitmapUtils2.saveBitmapToJpg(context, exportBitmap)
            // An empty path shows the error toast even when showSuccessToast is false. With
            // showSuccessToast = false and a non-empty path, no toast is shown.
            if (showSuccessToast && path.isNotEmpty()) {
                ToastUtils.showMsg(context.getString(R.string.save_successfully))
            } else if (path.isEmpty()) {
                ToastUtils.showMsg(context.getString(R.string.save_error))
            }
            path
        } finally {
            // Only the watermarked copy is recycled. This happens in finally, so the copy is freed
            // even if saving throws, and the caller's sourceBitmap stays usable.
            if (!exportBitmap.isRecycled) {
                exportBitmap.recycle()
            }
        }
    }

    fun showShareDialog(
        fragment: Fragment,
        imagePath: String,
        logTag: String,
        onShareClick: ((Int) -> Unit)? = null,
    ) {
        if (!fragment.isAdded) return
        Utils.event(fragment.context, "detect_show_dialog_share")
        val fragmentManager: FragmentManager = fragment.childFragmentManager
        // Showing a dialog after the manager has saved its state would throw. A "share" dialog
        // that is already visible is left alone, so repeated taps don't stack dialogs.
        if (fragmentManager.isStateSaved) return
        val shareDialog = fragmentManager.findFragmentByTag("share") as? ShareDialogFragment
        if (shareDialog?.dialog?.isShowing == true) return
        val dialog = ShareDialogFragment()
        try {
            dialog.show(fragmentManager, "share")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, "$logTag: 显示分享弹窗失败: ")
            return
        }

        // The listener is attached after show. onShareClick sees every non-null clicked view id,
        // including ids that match none of the branches below, before any share starts.
        dialog.setOnClickListener(
            object : DialogClickListener {
                override fun onClick(
                    dialogFragment: BaseDialogFragment?,
                    v: View?,
                ) {
                    if (v == null) return
                    val id = v.id
                    onShareClick?.invoke(id)
                    when (id) {
                        R.id.rl_facebook -> ShareUtils.shareBitmap(fragment.requireActivity(), imagePath, "com.facebook.katana")
                        R.id.rl_twitter -> ShareUtils.shareBitmap(fragment.requireActivity(), imagePath, "com.twitter.android")
                        R.id.rl_ins -> ShareUtils.shareBitmap(fragment.requireActivity(), imagePath, "com.instagram.android")
                        R.id.rl_other -> ShareUtils.shareBitmap(fragment.requireActivity(), imagePath, null)
                    }
                }
            },
        )
    }

    private fun createExportBitmap(
        context: Context,
        sourceBitmap: Bitmap,
        addAiLabel: Boolean,
        aiLabelText: String?,
    ): Bitmap? {
        if (sourceBitmap.isRecycled) {
            LogUtils.e("FeatureImageActionHelper: sourceBitmap already recycled")
            return null
        }
        // Drawing happens on a mutable copy, so sourceBitmap is never altered. A null config falls
        // back to ARGB_8888.
        val exportBitmap = sourceBitmap.copy(sourceBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        return try {
            val watermark = BitmapFactory.decodeStream(context.assets.open("watermark.png"))
            // Watermark is scaled to a fifth of the image width, keeping its aspect ratio
            val scaleWidth = (exportBitmap.width / 5.0).toInt().coerceAtLeast(1)
            val watermarkRatio = watermark.width.toDouble() / watermark.height
            // For example, a 1000 px wide image gives scaleWidth 200. A 400×100 watermark has
            // ratio 4.0, so scaleHeight is 50. Both sides are kept at least 1 px.
            val scaleHeight = (scaleWidth / watermarkRatio).toInt()
            val scaledWatermark =
                BitmapUtils2.getImageScale(
                    watermark,
                    scaleWidth,
                    scaleHeight.coerceAtLeast(1),
                )
            if (addAiLabel) {
                BitmapUtils.drawWaterMarketWithAiLabel(context, exportBitmap, scaledWatermark, aiLabelText ?: "")
            } else {
                BitmapUtils.drawWaterMarket(context, exportBitmap, scaledWatermark)
            }
            scaledWatermark.recycle()
            exportBitmap
        } catch (e: IOException) {
            LogUtils.e("FeatureImageActionHelper: createExportBitmap failed: ${e.message}")
            // On an IOException, the copy is returned as it stands at that point, so saving still
            // goes ahead.
            exportBitmap
        }
    }
}
