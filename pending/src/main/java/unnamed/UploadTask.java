/*
 * Deferred callback that captures a listener, a COS request and its result, an object key and an
 * uploader. invoke runs TencentCloudUploader.notifyUploadResult with those captured values and
 * passes its return value straight back to the caller.
 */
package unnamed;

import com.belrivio.me.util.TencentCloudUploader;
import com.belrivio.me.util.UpLoaderResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public final class UploadTask implements Function0 {
    public final UpLoaderResultListener listener;
    public final CosXmlRequest request;
    public final CosXmlResult result;
    public final String objectKey;
    public final TencentCloudUploader uploader;

    public UploadTask(UpLoaderResultListener listener, CosXmlRequest request, CosXmlResult result, String objectKey, TencentCloudUploader uploader) {
        this.listener = listener;
        this.request = request;
        this.result = result;
        this.objectKey = objectKey;
        this.uploader = uploader;
    }

    @Override
    public final Object invoke() {
        return TencentCloudUploader.notifyUploadResult(this.listener, this.request, this.result, this.objectKey, this.uploader);
    }
}
