/*
 * Feeds pictures through FirebaseTaskManager end to end. runTask stores the sealed input in
 * ObjectStore, adds a YOUNG task in the UPLOADED state and follows its updates until one is
 * terminal or 20 seconds pass. The tests read the last update: a two-pixel PNG must come back
 * COMPLETED with greyed pixels, and bytes that are not an image must end FAILED.
 */
package com.belrivio.me.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import localcloud.ObjectStore
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class FirebaseTaskManagerTest {

    /** Adds a task for the uploaded image and follows it until it ends; returns what was reported. */
    private fun runTask(inputBytes: ByteArray): List<Task> {
        val taskId = UUID.randomUUID().toString()
        // The stored bytes are sealed with encryptIfEnabled, so the task reads its input in the
        // form CosImageCrypto writes.
        val imageUrl = ObjectStore.put("uploads", "images/$taskId.jpg", CosImageCrypto.encryptIfEnabled(inputBytes))
        val manager = FirebaseTaskManager()
        val updates = mutableListOf<Task>()
        manager.addTask(
            Task(taskId = taskId, userImageUrl = imageUrl, taskStatus = TaskStatus.UPLOADED, taskName = TaskName.YOUNG),
            {}, { fail("addTask failed: $it") }
        )
        // Null updates are dropped, and the timeout and error callbacks fail the test at once.
        manager.listenToTaskUpdates(taskId, { it?.let(updates::add) }, { fail("timed out") }, { fail(it.message) })
        val deadline = System.currentTimeMillis() + 20_000
        // An empty list keeps the loop going, because lastOrNull gives null. Idling the main
        // looper on each pass runs callbacks posted there, which fill updates, and the short sleep
        // gives other threads time.
        while (updates.lastOrNull()?.isTerminal() != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return updates
    }

    @Test
    fun taskComesBackWithAResultMadeFromItsInput() {
        val input = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888)
        input.setPixel(0, 0, Color.rgb(200, 40, 10))
        input.setPixel(1, 0, Color.rgb(0, 0, 255))
        // PNG is lossless, so the exact colours reach the server and the expected greys can be
        // worked out from them.
        val png = ByteArrayOutputStream().also { input.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

        val task = runTask(png).last()

        assertEquals(TaskStatus.COMPLETED, task.taskStatus)
        val bytes = URL(task.generatedImageUrl).readBytes()
        val result = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The task server's rule: each pixel becomes its luma, (299 R + 587 G + 114 B) / 1000.
        assertEquals(Color.rgb(84, 84, 84), result.getPixel(0, 0))
        // Pixel 0 gives (59800 + 23480 + 1140) / 1000 = 84.42, read as 84. Pure blue gives 114 ×
        // 255 / 1000 = 29.07, read as 29.
        assertEquals(Color.rgb(29, 29, 29), result.getPixel(1, 0))
    }

    @Test
    fun unreadableInputEndsAsFailedNotViolation() {
        val task = runTask("not an image".toByteArray()).last()

        // Only the status is checked; a FAILED status shows the bad input ended the task rather
        // than leaving the loop to time out.
        assertEquals(TaskStatus.FAILED, task.taskStatus)
    }
}
