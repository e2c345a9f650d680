// Stand-in for Tencent COS's CosXmlService: objects go to the local object store (localcloud.ObjectStore) and are read back over its URLs.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.bucket.HeadBucketRequest;
import com.tencent.cos.xml.model.bucket.HeadBucketResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import localcloud.ObjectStore;

public class CosXmlService {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cos-worker");
        t.setDaemon(true);
        return t;
    });

    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig configuration) {
        this.config = configuration;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /** Uploads on a worker thread and answers the listener there. */
    public void putObjectAsync(PutObjectRequest request, CosXmlResultListener listener) {
        WORKER.execute(() -> {
            try {
                String url = ObjectStore.put(request.getBucket(), request.getCosPath(), request.getData());
                listener.onSuccess(request, new PutObjectResult(url));
            } catch (Exception e) {
                listener.onFail(request, new CosXmlClientException(-1, e.toString()), null);
            }
        });
    }

    /** Every bucket exists in the local store. */
    public HeadBucketResult headBucket(HeadBucketRequest request) {
        return new HeadBucketResult(ObjectStore.url(request.getBucket(), ""));
    }

    public String getObjectUrl(String bucket, String region, String key) {
        // The region is ignored here, unlike COS, whose object URLs name it.
        return ObjectStore.url(bucket, key);
    }
}
