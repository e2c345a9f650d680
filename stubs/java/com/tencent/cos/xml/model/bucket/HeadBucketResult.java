// Stand-in for Tencent COS's HeadBucketResult.
package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlResult;

public class HeadBucketResult extends CosXmlResult {
    public HeadBucketResult(String accessUrl) {
        super(accessUrl);
    }
}
