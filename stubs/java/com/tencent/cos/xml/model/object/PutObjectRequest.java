// Stand-in for Tencent COS's PutObjectRequest (upload of a byte array).
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class PutObjectRequest extends CosXmlRequest {
    private final String cosPath;
    private final byte[] data;

    public PutObjectRequest(String bucket, String cosPath, byte[] data) {
        super(bucket);
        this.cosPath = cosPath;
        this.data = data;
    }

    public String getCosPath() {
        return cosPath;
    }

    public byte[] getData() {
        return data;
    }
}
