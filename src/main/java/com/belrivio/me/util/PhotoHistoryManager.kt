/*
 * Keeps a newest-first history of at most six JPEG files saved from bitmaps, storing their paths
 * as a JSON array in SharedPreferences, and drives a button that shows only when history exists.
 * addBitmap compresses on a single background thread and then calls addPath, which dedupes, trims
 * and deletes overflow files; getPaths drops vanished files and writes the pruned list back. The
 * lock serializes every read-modify-write of the path list, while tipScheduled and a persisted
 * flag keep the tip bubble from being scheduled more than once.
 */
package com.belrivio.me.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belrivio.me.R
import org.json.JSONArray
import unnamed.ErrorLogger2
import unnamed.BubbleTipBuilder
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

object PhotoHistoryManager {
    /**
     * Also the name of the folder under filesDir; addPath deletes only files whose parent folder
     * has this name.
     */
    private const val PREFS_NAME = "photo_history"
    private const val KEY_PATHS = "photo_history_list"
    private const val KEY_TIP_SHOWN = "photo_history_tip_shown"
    private const val MAX_COUNT = 6

    /**
     * A single thread runs saves one at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val lock = Any()

    @Volatile
    private var tipScheduled = false

    @JvmStatic
    @JvmOverloads
    fun addBitmap(context: Context, bitmap: Bitmap?, onSaved: Runnable? = null) {
        // Null or recycled bitmaps are ignored and onSaved is not run; the bitmap is compressed
        // later on the executor, so it must stay unrecycled until then.
        if (bitmap == null || bitmap.isRecycled) return
        // Only the application context is captured by the background task.
        val appContext = context.applicationContext
        executor.execute {
            try {
                val dir = File(appContext.filesDir, PREFS_NAME).apply { mkdirs() }
                val file = File(dir, "${UUID.randomUUID()}.jpg")
                file.outputStream().use { out ->
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        // A failed compress removes the partial file and skips both history and
                        // callback.
                        file.delete()
                        return@execute
                    }
                }
                addPath(appContext, file.absolutePath)
                // The callback is posted to the main thread only after the path is recorded.
                onSaved?.let { Handler(Looper.getMainLooper()).post(it) }
            } catch (e: Exception) {
                ErrorLogger2.logError(e, StringBuilder("PhotoHistoryManager: save failed: "))
            }
        }
    }

    @JvmStatic
    fun getPaths(context: Context): List<String> = synchronized(lock) {
        // Blank entries and paths whose file no longer exists are dropped, and the result is
        // written back on every call.
        readPaths(context)
            .filter { it.isNotBlank() && File(it).isFile }
            .also { writePaths(context, it) }
    }

    @JvmStatic
    @JvmOverloads
    fun updateButton(fragment: Fragment, button: View, supported: Boolean = true) {
        if (!fragment.isAdded) {
            button.visibility = View.GONE
            return
        }
        // An unsupported caller hides the button regardless of history.
        val visible = supported && getPaths(fragment.requireContext()).isNotEmpty()
        button.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) showTipOnce(fragment, button)
    }

    private fun addPath(context: Context, path: String) = synchronized(lock) {
        // The new path goes first; blanks, missing files and an earlier copy of the same path are
        // removed.
        val paths = readPaths(context)
            .filterNot { it.isBlank() || it == path || !File(it).isFile }
            .toMutableList()
            .also { it.add(0, path) }
        // Example: six stored valid paths a–f plus new g give [g,a,b,c,d,e,f], so f is removed and
        // [g,a,b,c,d,e] is kept.
        val removed = if (paths.size > MAX_COUNT) paths.subList(MAX_COUNT, paths.size).toList() else emptyList()
        val keep = paths.take(MAX_COUNT)

        // The trimmed list is written before files are deleted, so stored paths never name a
        // deleted overflow file.
        writePaths(context, keep)

        removed.forEach { stale ->
            File(stale).takeIf { it.parentFile?.name == PREFS_NAME }?.delete()
        }
    }

    private fun readPaths(context: Context): List<String> {
        // A missing key reads as an empty array.
        val raw = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PATHS, "[]")
            ?: "[]"
        return try {
            val array = JSONArray(raw)
            // optString turns each element into a string, giving an empty string for null entries;
            // unparsable JSON yields an empty list.
            MutableList(array.length(), array::optString)
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun writePaths(context: Context, paths: List<String>) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_PATHS, JSONArray(paths).toString())
            .apply()
    }

    private fun showTipOnce(fragment: Fragment, button: View) {
        val context = fragment.context ?: return
        synchronized(lock) {
            // The persisted flag stops the tip for good; tipScheduled stops repeat calls within
            // the 500 ms wait from scheduling it twice.
            if (context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_TIP_SHOWN, false)) return
            if (tipScheduled) return
            tipScheduled = true
        }
        button.postDelayed(Runnable {
            try {
                // If the fragment left or the button is hidden, nothing is persisted and finally
                // clears tipScheduled, so a later call can retry.
                if (!fragment.isAdded || !fragment.isResumed || !button.isShown) return@Runnable
                val buttonLocation = IntArray(2).also(button::getLocationOnScreen)
                val rootLocation = IntArray(2).also { button.rootView.getLocationOnScreen(it) }
                // Button centre relative to the root; e.g. top 300, height 100 gives 350, and with
                // root height 2000 the tip shows below.
                val buttonCenterY = buttonLocation[1] - rootLocation[1] + button.height / 2
                val showBelow = buttonCenterY < button.rootView.height / 2
                BubbleTipBuilder(fragment.requireActivity())
                    .apply {
                        anchorView = button
                        text = fragment.getString(R.string.photo_history_tip)
                        gravity = if (showBelow) Gravity.BOTTOM else Gravity.TOP
                        prepare()
                        textColor = ContextCompat.getColor(fragment.requireContext(), R.color.c_666666)
                        backgroundColor = ContextCompat.getColor(fragment.requireContext(), R.color.white)
                        arrowColor = ContextCompat.getColor(fragment.requireContext(), R.color.c_666666)
                        autoDismiss = true
                    }
                    .build()
                    .show()
                // Marked shown only after show() returns without throwing.
                fragment.requireContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(KEY_TIP_SHOWN, true)
                    .apply()
            } catch (e: Exception) {
                LogUtils.e("PhotoHistoryManager: show tip failed: ${e.message}")
            } finally {
                // Reset on every path so the in-memory guard never stays set.
                tipScheduled = false
            }
        }, 500)
    }
}
