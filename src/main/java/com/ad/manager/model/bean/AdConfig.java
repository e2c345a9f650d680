/*
 * Carries one configuration record as a mutable bean: a package name and display name, lists of
 * blocked version names, ads and languages, an offset time, a show flag and a show count. Callers
 * either pass every value to the full constructor or start from the empty one and use setters.
 * Values are stored as given, with no checks or copying, so each list stays shared with whoever
 * passed it in. languages has no setter, so only the full constructor sets it.
 */
package com.ad.manager.model.bean;

import java.util.ArrayList;

public class AdConfig {
    private ArrayList<String> ads;
    private ArrayList<String> block_ver_name;
    private ArrayList<String> languages;
    private String name;
    private long offset_time;
    private String packageName;
    private long show_count;
    private boolean show_ad;

    public AdConfig(String packageName, String name, ArrayList<String> block_ver_name, long offset_time, boolean show_ad, long show_count, ArrayList<String> ads, ArrayList<String> languages) {
        super();
        this.packageName = packageName;
        this.name = name;
        this.block_ver_name = block_ver_name;
        this.offset_time = offset_time;
        this.show_ad = show_ad;
        this.show_count = show_count;
        this.ads = ads;
        this.languages = languages;
    }

    /**
     * Leaves the strings and lists null, the numbers 0 and show_ad false until setters run;
     * languages stays null here.
     */
    public AdConfig() {
        super();
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<String> getAds() {
        return this.ads;
    }

    public ArrayList<String> getBlock_ver_name() {
        return this.block_ver_name;
    }

    public ArrayList<String> getLanguages() {
        return this.languages;
    }

    public String getName() {
        return this.name;
    }

    public long getOffset_time() {
        return this.offset_time;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getShow_count() {
        return this.show_count;
    }

    public boolean isShow_ad() {
        return this.show_ad;
    }

    public void setAds(ArrayList<String> ads) {
        this.ads = ads;
    }

    public void setBlock_ver_name(ArrayList<String> block_ver_name) {
        this.block_ver_name = block_ver_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset_time(long offset_time) {
        this.offset_time = offset_time;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShow_ad(boolean show_ad) {
        this.show_ad = show_ad;
    }

    public void setShow_count(long show_count) {
        this.show_count = show_count;
    }

    @Override
    public String toString() {
        // Lists print in ArrayList's bracketed form, such as [a, b], and a null field prints as
        // null; only the two name fields are quoted.
        return "AdConfig{packageName=\'" + this.packageName + '\'' + ", name=\'" + this.name + '\'' + ", block_ver_name=" + this.block_ver_name + ", offset_time=" + this.offset_time + ", show_ad=" + this.show_ad + ", show_count=" + this.show_count + ", ads=" + this.ads + ", languages=" + this.languages + '}';
    }
}
