// Stand-in for Tencent COS's PutObjectResult.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

public class PutObjectResult extends CosXmlResult {
    public PutObjectResult(String accessUrl) {
        super(accessUrl);
    }
}
