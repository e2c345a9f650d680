/*
 * Asynchronous result for one ad: its fields on success, else onFailure.
 */
package com.ad.manager.model.ad;

/**
 * @describe 处理广告管理器接口异步回调
 */


public interface AdCallback {

    void onSuccess(String packageName, String name, String desc, String iconPath);

    void onFailure();
}
