/*
 * Holds one ad entry as a mutable bean: package name, display name, description, icon string, a
 * long weight and a show flag. Values come either from the full constructor or from setters after
 * the empty constructor, and are stored as given with no validation.
 */
package com.ad.manager.model.bean;

public class AdDetail {
    private String desc;
    private String icon;
    private String name;
    private String packageName;
    private boolean show;
    private long weight;

    public AdDetail(String packageName, String name, String desc, String icon, long weight, boolean show) {
        super();
        this.packageName = packageName;
        this.name = name;
        this.desc = desc;
        this.icon = icon;
        this.weight = weight;
        this.show = show;
    }

    /**
     * Leaves every string null, weight 0 and show false until setters run.
     */
    public AdDetail() {
        super();
    }

    public String getDesc() {
        return this.desc;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getWeight() {
        return this.weight;
    }

    public boolean isShow() {
        return this.show;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Quotes the four string fields but not weight or show; a null string prints as 'null'
        // inside its quotes.
        return "AdDetail{packageName=\'" + this.packageName + '\'' + ", name=\'" + this.name + '\'' + ", desc=\'" + this.desc + '\'' + ", icon=\'" + this.icon + '\'' + ", weight=" + this.weight + ", show=" + this.show + '}';
    }
}
