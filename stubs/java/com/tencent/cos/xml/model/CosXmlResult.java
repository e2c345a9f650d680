// Stand-in for Tencent COS's CosXmlResult: where the request's object is served.
package com.tencent.cos.xml.model;

public abstract class CosXmlResult {
    public final String accessUrl;

    protected CosXmlResult(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
