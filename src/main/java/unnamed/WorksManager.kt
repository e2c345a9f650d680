package unnamed

import android.content.Context
import java.io.File

/**
 * The user's works: the result images AsyncBitmapSaver keeps in the app's private "works" folder,
 * newest first.
 */
object WorksManager {
    /**
     * For a missing folder or a read error, listFiles gives null, and this returns an empty list.
     */
    fun getWorksList(context: Context): List<File> =
        File(context.filesDir, "works").listFiles { file -> file.isFile && file.name.endsWith(".jpg") }
            ?.sortedByDescending { it.lastModified() }
            ?: emptyList()
}
