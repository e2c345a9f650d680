// Stand-in for Google Mobile Ads' ResponseInfo: one response, from the stand-in itself, with no mediation adapter.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.singletonList(new AdapterResponseInfo());
    }

    public static class AdapterResponseInfo {
        public String getAdSourceName() {
            return "Stand-in";
        }
    }
}
