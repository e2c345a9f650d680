package unnamed

import android.graphics.Bitmap

/** Finds the palms in a bitmap, then the key points of the hand around each; hands without them are left out. */
fun detectHands(tracker: PalmHandTracker, bitmap: Bitmap): List<TrackedHand> =
    tracker.detect(bitmap).mapNotNull { detection ->
        val palm = detection as PalmDetection
        // The cast expects detect to return only PalmDetection items.
        tracker.detectLandmarks(bitmap, palm)?.let { TrackedHand(palm, it) }
    }
