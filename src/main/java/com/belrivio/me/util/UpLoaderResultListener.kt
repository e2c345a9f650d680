package com.belrivio.me.util

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult

/**
 * Callbacks for an upload to COS; fullCosPath identifies the object in both outcomes, and on
 * failure one of clientException and serviceException is set.
 */
public interface UpLoaderResultListener {
    fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?, fullCosPath: String)
    fun onFail(
        request: CosXmlRequest?, clientException: CosXmlClientException?,
        serviceException: CosXmlServiceException?, fullCosPath: String,
    )
}
