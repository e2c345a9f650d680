// Stand-in for Tencent COS's CosXmlServiceConfig: the region and line a service talks to.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;
    private final boolean accelerate;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        https = builder.https;
        accelerate = builder.accelerate;
    }

    public String getRegion() {
        return region;
    }

    public boolean isHttps() {
        return https;
    }

    public boolean isAccelerate() {
        return accelerate;
    }

    public static class Builder {
        private String region;
        private boolean https;
        private boolean accelerate;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            this.https = isHttps;
            return this;
        }

        public Builder setAccelerate(boolean isAccelerate) {
            this.accelerate = isAccelerate;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
