/*
 * Carries the settings of one cached request and chooses which of two CacheSource objects, primary
 * or secondary, answers the source-dependent queries. isUsingSecondary makes that choice from
 * kind, the secondary's url, the global CacheSettings.strategy, the SDK level and policy. The
 * size, path, url, code and cacheability getters then read the secondary when it is chosen and the
 * primary otherwise, and fall back to 0, null or true when there is no primary. The rest are plain
 * settings, plus an extras map that getExtra and putExtra reach under this object's lock.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class CacheConfig implements Serializable {
    private long timestamp;
    private String label;
    public int priority;
    public String sourceUrl;
    private int retryCount;
    private String tag;
    private boolean forceRefresh;
    public int resultCode;
    private boolean enabled;
    private int maxAge;
    private int maxBytes;
    private int hitCount;
    private int missCount;
    private int policy;
    private int kind;
    /**
     * getExtra and putExtra both synchronize on this instance, so those two never overlap; the map
     * itself is an ordinary HashMap.
     */
    public final HashMap<String, Object> extras;
    private int connectTimeout;
    private int writeTimeout;
    private int readTimeout = 10000;
    private int state = 0;
    private JSONObject json;
    private String key;
    private CacheSource primary;
    private CacheSource secondary;

    /**
     * Example: with the secondary selected, its size is returned; with it not selected and primary
     * null, the result is 0.
     */
    public long getSize() {
        if (this.isUsingSecondary()) {
            return this.secondary.size;
        }

        CacheSource source = this.primary;
        if (source != null) {
            return source.size;
        }

        return 0;
    }

    public String getPath() {
        if (this.isUsingSecondary()) {
            return this.secondary.getPath();
        }

        CacheSource source = this.primary;
        if (source != null) {
            return source.getPath();
        }

        return null;
    }

    public CacheSource getSecondary() {
        return this.secondary;
    }

    public CacheSource getPrimary() {
        return this.primary;
    }

    public String getKey() {
        return this.key;
    }

    public String getUrl() {
        if (this.isUsingSecondary()) {
            return this.secondary.url;
        }

        CacheSource source = this.primary;
        if (source != null) {
            return source.url;
        }

        return null;
    }

    public int getMaxAge() {
        return this.maxAge;
    }

    /**
     * Each of the three paths returns -1f, so the result is the same whichever source is selected.
     */
    public float getAspectRatio() {
        if (this.isUsingSecondary()) {
            this.secondary.getClass();
            return -1f;
        }

        CacheSource source = this.primary;
        if (source != null) {
            source.getClass();
            return -1f;
        }

        return -1f;
    }

    public int getCode() {
        if (this.isUsingSecondary()) {
            return this.secondary.getCode();
        }

        CacheSource source = this.primary;
        if (source != null) {
            return source.getCode();
        }

        return 0;
    }

    /**
     * A source counts as cacheable only when its skipCache is 0, so a selected secondary with
     * skipCache 1 gives false; with no source at all the answer is true.
     */
    public boolean isCacheable() {
        if (this.isUsingSecondary()) {
            return this.secondary.skipCache == 0;
        }

        CacheSource source = this.primary;
        if (source != null) {
            return source.skipCache == 0;
        }

        return true;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getWriteTimeout() {
        return this.writeTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The policy and kind arguments replace the zeroes assigned just above; maxBytes starts at
     * 204800, the connect and write timeouts at 10000 like readTimeout, and json as an empty
     * object.
     */
    public CacheConfig(String key, CacheSource primary, CacheSource secondary, int policy, int kind) {
        super();

        this.maxBytes = 204800;
        this.hitCount = 0;
        this.missCount = 0;
        this.policy = 0;
        this.kind = 0;
        this.extras = new HashMap();
        this.connectTimeout = 10000;
        this.writeTimeout = 10000;
        this.state = 0;
        this.json = new JSONObject();

        this.key = key;
        this.primary = primary;
        this.secondary = secondary;
        this.policy = policy;
        this.kind = kind;
    }

    public int getCacheSize() {
        // Reads pitaya_cache_size from json, and optInt returns 0 when that key is absent or not
        // numeric.
        return this.json.optInt("pitaya_cache_size", 0);
    }

    public int getState() {
        return this.state;
    }

    public int getPolicy() {
        return this.policy;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean isForceRefresh() {
        return this.forceRefresh;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Object getExtra(String name) {
        Object value;
        synchronized(this) {
            value = this.extras.get(name);
        }

        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void putExtra(String name, Object value) {
        synchronized(this) {
            this.extras.put(name, value);
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Example: kind 1, a non-empty secondary url, strategy 2 and SDK 25 give false even with
     * policy 1, because the policy test sits in the else branch and runs only when strategy is not
     * 2.
     */
    public boolean isUsingSecondary() {
        if(this.kind == 1) {
            CacheSource source = this.secondary;
            // A null secondary or an empty url always keeps the primary, since TextUtils.isEmpty
            // treats null as empty.
            if(source != null && !TextUtils.isEmpty(source.url)) {
                if(CacheSettings.strategy == 2) {
                    if(Build.VERSION.SDK_INT >= 26) {
                        return true;
                    }
                }
                else if(this.policy == 1) {
                    return true;
                }
            }
        }

        return false;
    }
}
