/*
 * Mapping function bound to one native ad. Type 0 casts the value to y4 and passes it with the ad
 * to AppLovinNativeAdImpl.a; any other type casts it to JSONArray and calls d.
 */
package unnamed;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import org.json.JSONArray;

public final class NativeAdFunction implements MappingFunction {
    public final int type;
    public final AppLovinNativeAdImpl ad;

    public NativeAdFunction(AppLovinNativeAdImpl impl, int type) {
        this.type = type;
        this.ad = impl;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.type) {
            case 0:
                return AppLovinNativeAdImpl.a(ad, (com.applovin.impl.y4)value);
            default:
                return AppLovinNativeAdImpl.d(ad, (JSONArray)value);
        }
    }
}
