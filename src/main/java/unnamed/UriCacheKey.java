/*
 * Value key of a Uri and a skip-cache flag; both take part in equality and hashing.
 */
package unnamed;

import android.net.Uri;

public final class UriCacheKey
{
    public final Uri uri;
    public final boolean skipCache;

    public UriCacheKey(Uri uri, boolean skipCache)
    {
        this.uri = uri;
        this.skipCache = skipCache;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // An exact class match is required, so only another UriCacheKey can be equal.
        if (obj != null && UriCacheKey.class == obj.getClass())
        {
            UriCacheKey other = (UriCacheKey)obj;
            if (skipCache == other.skipCache && uri.equals(other.uri))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int i = uri.hashCode();
        byte flag;
        if (skipCache)
        {
            flag = 1;
        } else
        {
            flag = 0;
        }
        // Example: a uri hash h gives 31h + 1 when skipping the cache and 31h otherwise, so the
        // two keys hash apart.
        return i * 31 + flag;
    }
}
