package com.belrivio.me.database.repository

import android.content.Context
import java.util.Collections

import com.belrivio.me.database.AppDatabase
import com.belrivio.me.database.dao.HoroscopePairDao
import com.belrivio.me.model.entity.HoroscopePairEntity

/**
 * Process-wide singleton reached only through getInstance, which always passes the application
 * context.
 */
class HoroscopeRepository private constructor(context: Context) {

    /**
     * Shares the AppDatabase singleton, so closing or resetting it there affects this repository.
     */
    private val database = AppDatabase.getDatabase(context)
    private val horoscopePairDao = database.horoscopePairDao()

    companion object {
        @Volatile
        private var INSTANCE: HoroscopeRepository? = null

        fun getInstance(context: Context): HoroscopeRepository {
            return INSTANCE ?: synchronized(this) {
                val instance = HoroscopeRepository(context.applicationContext)
                INSTANCE = instance
                instance
            }
        }
    }

    // In-memory cache to reduce frequent database queries
    private val cache = Collections.synchronizedMap(mutableMapOf<String, HoroscopePairEntity?>())

    // Retrieve horoscope pair with caching
    suspend fun getHoroscopePair(
        firstZodiacId: Int,
        secondZodiacId: Int,
        language: Int
    ): HoroscopePairEntity? {
        // Example key: 1, 7, 2 gives "1_7_2"; underscores keep 1_17 and 11_7 apart. Null results
        // are stored but never served, so missing pairs are queried again each call.
        val cacheKey = "${firstZodiacId}_${secondZodiacId}_${language}"

        // Check cache first
        cache[cacheKey]?.let { return it }

        // If not in cache, query database
        val result = horoscopePairDao.getHoroscopePair(
            firstZodiacId.toString(),
            secondZodiacId.toString(),
            language.toString()
        )

        // Cache the result
        cache[cacheKey] = result

        return result
    }

    // Get all pairs for a specific language
    suspend fun getPairsByLanguage(language: Int) =
        horoscopePairDao.getPairsByLanguage(language.toString())

    // Get pairs for a specific zodiac ID (either first or second)
    suspend fun getPairsForZodiac(zodiacId: Int, language: Int) =
        horoscopePairDao.getPairsForZodiac(
            zodiacId.toString(),
            language.toString()
        )

    // Get all available pairs
    suspend fun getAllPairs() = horoscopePairDao.getAllPairs()

    // Clear the in-memory cache
    fun clearCache() {
        // Needed after the database changes, since cached entries are otherwise returned as they
        // were.
        cache.clear()
    }

    // Check if the database holds any records
    suspend fun isDatabaseInitialized(): Boolean {
        // False for an empty table, including when the asset holds no rows.
        return horoscopePairDao.getRecordCount() > 0
    }

 }
