/*
 * Read-only Room queries over the horoscopepair table, filtered by zodiac ids and language, all
 * passed as strings. Every method is suspend, so callers must call it from a coroutine.
 */
package com.belrivio.me.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.belrivio.me.model.entity.HoroscopePairEntity

// Data Access Object (DAO)
@Dao
interface HoroscopePairDao {

    // Retrieve a specific horoscope pair
    @Query(
        "\n" +
            "        SELECT * FROM horoscopepair \n" +
            "        WHERE firstzodiacid = :firstZodiacId \n" +
            "        AND secondzodiacid = :secondZodiacId \n" +
            "        AND language = :language \n" +
            "        LIMIT 1\n" +
            "    "
    )
    /**
     * Returns null when no row matches, and the ids match in the given order, so asking for (a, b)
     * misses a row stored as (b, a).
     */
    suspend fun getHoroscopePair(
        firstZodiacId: String,
        secondZodiacId: String,
        language: String
    ): HoroscopePairEntity?

    @Query("SELECT * FROM horoscopepair")
    suspend fun getAllPairs(): List<HoroscopePairEntity>

    @Query("\n" +
            "        SELECT * FROM horoscopepair \n" +
            "        WHERE (firstzodiacid = :zodiacId OR secondzodiacid = :zodiacId) \n" +
            "        AND language = :language\n" +
            "    ")
    /**
     * The parentheses make the language filter apply whichever side matched the zodiac id.
     */
    suspend fun getPairsForZodiac(
        zodiacId: String,
        language: String
    ): List<HoroscopePairEntity>

    @Query("SELECT * FROM horoscopepair WHERE language = :language")
    suspend fun getPairsByLanguage(language: String): List<HoroscopePairEntity>

    // Count total records in the table
    @Query("SELECT COUNT(*) FROM horoscopepair")
    suspend fun getRecordCount(): Int


}
