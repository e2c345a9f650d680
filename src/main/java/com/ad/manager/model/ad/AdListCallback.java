/*
 * Asynchronous result for an ad list: AdDetail items on success, else onFailure.
 */
package com.ad.manager.model.ad;

import com.ad.manager.model.bean.AdDetail;

import java.util.List;

/**
 * @describe 处理广告管理器接口异步回调
 */


public interface AdListCallback {

    void onSuccess(List<AdDetail> adList);

    void onFailure();
}
