// Stand-in for Tencent COS's HeadBucketRequest.
package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlRequest;

public class HeadBucketRequest extends CosXmlRequest {
    public HeadBucketRequest(String bucket) {
        super(bucket);
    }
}
