/*
 * Room table row for one zodiac pair in one language, whose scores and texts are nullable TEXT
 * columns read through typed getters that fall back to 0 or an empty string.
 */
package com.belrivio.me.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The four-column composite key lets the same zodiac pair appear once per language, and a second
 * row with all four values equal collides on that key.
 */
@Entity(
    tableName = "horoscopepair",
    primaryKeys = ["id", "firstzodiacid", "secondzodiacid", "language"]
)
data class HoroscopePairEntity(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "firstzodiacid") val firstZodiacId: String, // First zodiac ID
    @ColumnInfo(name = "secondzodiacid") val secondZodiacId: String, // Second zodiac ID
    @ColumnInfo(name = "loveadvice", typeAffinity = ColumnInfo.TEXT) val loveAdvice: String?,
    @ColumnInfo(name = "matterattention", typeAffinity = ColumnInfo.TEXT) val matterAttention: String?,
    @ColumnInfo(name = "allindex", typeAffinity = ColumnInfo.TEXT) val allIndex: String?,
    @ColumnInfo(name = "firstweight", typeAffinity = ColumnInfo.TEXT) val firstWeight: String?,
    @ColumnInfo(name = "secondweight", typeAffinity = ColumnInfo.TEXT) val secondWeight: String?,
    @ColumnInfo(name = "loveeachotherindex", typeAffinity = ColumnInfo.TEXT) val loveEachOtherIndex: String?,
    @ColumnInfo(name = "longlifeindex", typeAffinity = ColumnInfo.TEXT) val longLifeIndex: String?,
    @ColumnInfo(name = "language") val language: String // Language code
) {
 /**
  * Example: allIndex "85" gives 85, while null, "" or "8.5" give 0, so 0 cannot be told apart from
  * a missing score.
  */
 val allIndexAsInt: Int
  get() = allIndex?.toIntOrNull() ?: 0
 val firstWeightAsInt: Int
  get() = firstWeight?.toIntOrNull() ?: 0
 val firstZodiacIdAsInt: Int
  get() = firstZodiacId.toIntOrNull() ?: 0
 val idAsInt: Int
  get() = id.toIntOrNull() ?: 0
 /**
  * The language code is parsed the same way, so any non-numeric code yields 0.
  */
 val languageAsInt: Int
  get() = language.toIntOrNull() ?: 0
 val longLifeIndexAsInt: Int
  get() = longLifeIndex?.toIntOrNull() ?: 0
 val loveAdviceSafe: String
  get() = loveAdvice ?: ""
 val loveEachOtherIndexAsInt: Int
  get() = loveEachOtherIndex?.toIntOrNull() ?: 0
 val matterAttentionSafe: String
  get() = matterAttention ?: ""
 val secondWeightAsInt: Int
  get() = secondWeight?.toIntOrNull() ?: 0
 val secondZodiacIdAsInt: Int
  get() = secondZodiacId.toIntOrNull() ?: 0
}
