/*
 * Room database over a single horoscope pair table, kept as one shared instance per process.
 * getDatabase builds it lazily from a bundled asset copy. closeDatabase drops the instance but
 * keeps the data, and resetDatabase also deletes the file, so the next getDatabase call copies the
 * asset again.
 */
package com.belrivio.me.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.belrivio.me.database.dao.HoroscopePairDao
import com.belrivio.me.model.entity.HoroscopePairEntity

// Room Database
@Database(entities = [HoroscopePairEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun horoscopePairDao(): HoroscopePairDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null // Singleton instance holder
        // Create or get AppDatabase instance (singleton pattern)
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // The builder gets the application context, so the singleton does not hold on to
                // whatever context the caller passed.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "pair_room.db"
                )
                    .createFromAsset("pair_room.db") // Pre-populate from assets
                    .fallbackToDestructiveMigration() // Recreate the database on version changes
                    .build()

                INSTANCE = instance
                instance
            }
        }
        /**
         * The file is kept, and the next getDatabase call builds and opens a new instance.
         */
        fun closeDatabase() {
            INSTANCE?.close()
            INSTANCE = null
        }

        // Closes the database and deletes its file
        fun resetDatabase(context: Context) {
            synchronized(this) {
                INSTANCE?.close()
                INSTANCE = null
                // With the file gone, the next build copies pair_room.db from assets again.
                context.deleteDatabase("pair_room.db")
            }
        }
    }
}
