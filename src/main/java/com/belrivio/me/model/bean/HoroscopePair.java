/*
 * Plain data holder describing a pairing of two zodiac entries: the two ids, two advice texts,
 * several integer indexes and weights, and a language code. It does no validation or computation.
 * The constructor and setters store values as given, and the getters return them unchanged.
 */
package com.belrivio.me.model.bean;

public class HoroscopePair {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the accessors.
     */
    int id;
    int firstZodiacId;
    int secondZodiacId;
    String loveAdvice;
    String matterAttention;
    int allIndex;
    int firstWeight;
    int secondWeight;
    int loveEachOtherIndex;
    int longLifeIndex;
    int language;

    /**
     * Leaves every int at 0 and both strings null until the setters are called.
     */
    public HoroscopePair() {
    }

    /**
     * Arguments are assigned in the listed order with no checks, so swapping the two zodiac ids or
     * the two weights at a call site goes unnoticed.
     */
    public HoroscopePair(int id, int firstZodiacId, int secondZodiacId, String loveAdvice, String matterAttention, int allIndex, int firstWeight, int secondWeight, int loveEachOtherIndex, int longLifeIndex, int language) {
        this.id = id;
        this.firstZodiacId = firstZodiacId;
        this.secondZodiacId = secondZodiacId;
        this.loveAdvice = loveAdvice;
        this.matterAttention = matterAttention;
        this.allIndex = allIndex;
        this.firstWeight = firstWeight;
        this.secondWeight = secondWeight;
        this.loveEachOtherIndex = loveEachOtherIndex;
        this.longLifeIndex = longLifeIndex;
        this.language = language;
    }

    public int getAllIndex() {
        return allIndex;
    }

    public int getFirstWeight() {
        return firstWeight;
    }

    public int getFirstZodiacId() {
        return firstZodiacId;
    }

    public int getId() {
        return id;
    }

    public int getLanguage() {
        return language;
    }

    public int getLongLifeIndex() {
        return longLifeIndex;
    }

    public String getLoveAdvice() {
        return loveAdvice;
    }

    public int getLoveEachOtherIndex() {
        return loveEachOtherIndex;
    }

    public String getMatterAttention() {
        return matterAttention;
    }

    public int getSecondWeight() {
        return secondWeight;
    }

    public int getSecondZodiacId() {
        return secondZodiacId;
    }

    public void setAllIndex(int allIndex) {
        this.allIndex = allIndex;
    }

    public void setFirstWeight(int firstWeight) {
        this.firstWeight = firstWeight;
    }

    public void setFirstZodiacId(int firstZodiacId) {
        this.firstZodiacId = firstZodiacId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLongLifeIndex(int longLifeIndex) {
        this.longLifeIndex = longLifeIndex;
    }

    public void setLoveAdvice(String loveAdvice) {
        this.loveAdvice = loveAdvice;
    }

    public void setLoveEachOtherIndex(int loveEachOtherIndex) {
        this.loveEachOtherIndex = loveEachOtherIndex;
    }

    public void setMatterAttention(String matterAttention) {
        this.matterAttention = matterAttention;
    }

    public void setSecondWeight(int secondWeight) {
        this.secondWeight = secondWeight;
    }

    public void setSecondZodiacId(int secondZodiacId) {
        this.secondZodiacId = secondZodiacId;
    }
}
