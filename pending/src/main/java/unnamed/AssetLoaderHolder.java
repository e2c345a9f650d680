/*
 * Wraps a single CommonGetWebViewCacheAssetLoader in a public final field that is assigned once,
 * at construction.
 */
package unnamed;

import com.unity3d.ads.adplayer.CommonGetWebViewCacheAssetLoader;

public final class AssetLoaderHolder {
    public final CommonGetWebViewCacheAssetLoader loader;
    
    public AssetLoaderHolder(final CommonGetWebViewCacheAssetLoader loader) {
        this.loader = loader;
    }
    
}
