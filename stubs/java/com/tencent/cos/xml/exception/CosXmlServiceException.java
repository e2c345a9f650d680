// Stand-in for Tencent COS's CosXmlServiceException: a failure the service answered with.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
