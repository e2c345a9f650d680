package com.ad.manager.model.ad;

/**
 * 广告加载回调接口
 */
public interface AdListener {

    /**
     * 客户端广告加载成功时调用
     */
    void onSuccess();
}
