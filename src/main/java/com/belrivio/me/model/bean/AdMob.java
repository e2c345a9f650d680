/*
 * Holds ad configuration as a plain Serializable bean. Four booleans switch ad formats on or off,
 * two longs hold offset times for insert and rewarded ads, and there is also a list of version
 * names and an integer type. There is no logic beyond getters, setters and a toString that prints
 * every field. Because no field is transient and ArrayList is itself serializable, the whole
 * object, list included, is written out when serialized.
 */
package com.belrivio.me.model.bean;

import java.io.Serializable;
import java.util.ArrayList;


public class AdMob implements Serializable {
    private boolean show_banner;
    private boolean show_insert_ad;
    private boolean show_rewarded_ad;
    private boolean show_app_open_ad;
    private long insert_ad_offset_time;
    private long rewarded_ad_offset_time;
    /**
     * May be null. The no-argument constructor leaves it unset, and the setter stores the given
     * list reference itself, so later changes to that list show through the getter.
     */
    private ArrayList<String> block_ad_version_name;
    private int type;

    /**
     * Leaves every flag false, both offsets 0, the list null and type 0 until setters are called.
     */
    public AdMob() {
    }

    /**
     * Values are stored exactly as given, with no range or null checks, so negative offsets or a
     * null list are accepted.
     */
    public AdMob(boolean show_banner, boolean show_insert_ad, boolean show_rewarded_ad, boolean show_app_open_ad, long insert_ad_offset_time, long rewarded_ad_offset_time, ArrayList<String> block_ad_version_name, int type) {
        this.show_banner = show_banner;
        this.show_insert_ad = show_insert_ad;
        this.show_rewarded_ad = show_rewarded_ad;
        this.show_app_open_ad = show_app_open_ad;
        this.insert_ad_offset_time = insert_ad_offset_time;
        this.rewarded_ad_offset_time = rewarded_ad_offset_time;
        this.block_ad_version_name = block_ad_version_name;
        this.type = type;
    }

    public ArrayList<String> getBlock_ad_version_name() {
        return block_ad_version_name;
    }

    public long getInsert_ad_offset_time() {
        return insert_ad_offset_time;
    }

    public long getRewarded_ad_offset_time() {
        return rewarded_ad_offset_time;
    }

    public int getType() {
        return type;
    }

    public boolean isShow_app_open_ad() {
        return show_app_open_ad;
    }

    public boolean isShow_banner() {
        return show_banner;
    }

    public boolean isShow_insert_ad() {
        return show_insert_ad;
    }

    public boolean isShow_rewarded_ad() {
        return show_rewarded_ad;
    }

    public void setBlock_ad_version_name(ArrayList<String> block_ad_version_name) {
        this.block_ad_version_name = block_ad_version_name;
    }

    public void setInsert_ad_offset_time(long insert_ad_offset_time) {
        this.insert_ad_offset_time = insert_ad_offset_time;
    }

    public void setRewarded_ad_offset_time(long rewarded_ad_offset_time) {
        this.rewarded_ad_offset_time = rewarded_ad_offset_time;
    }

    public void setShow_app_open_ad(boolean show_app_open_ad) {
        this.show_app_open_ad = show_app_open_ad;
    }

    public void setShow_banner(boolean show_banner) {
        this.show_banner = show_banner;
    }

    public void setShow_insert_ad(boolean show_insert_ad) {
        this.show_insert_ad = show_insert_ad;
    }

    public void setShow_rewarded_ad(boolean show_rewarded_ad) {
        this.show_rewarded_ad = show_rewarded_ad;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // A null list is appended as the text null, so toString works on a default-constructed
        // instance.
        return new StringBuilder("AdMob{show_banner=").append(show_banner)
                .append(", show_insert_ad=").append(show_insert_ad)
                .append(", show_rewarded_ad=").append(show_rewarded_ad)
                .append(", show_app_open_ad=").append(show_app_open_ad)
                .append(", insert_ad_offset_time=").append(insert_ad_offset_time)
                .append(", rewarded_ad_offset_time=").append(rewarded_ad_offset_time)
                .append(", block_ad_version_name=").append(block_ad_version_name)
                .append(", type=").append(type).append('}').toString();
    }
}
