/*
 * Wraps the Google User Messaging Platform consent flow behind a lazily created singleton.
 * initializeConsent requests a consent info update, and on success asks UMP to load and show a
 * form if one is required. Each path (success, update failure or a thrown exception) ends by
 * reporting through the initialization callback with a FormError or null. The ConsentInformation
 * obtained there is cached in a field that canRequestAds, getConsentStatus and
 * isPrivacyOptionsRequired read, so they answer false or UNKNOWN until that field is set.
 * showPrivacyOptionsForm lets the user revisit choices and logs the resulting state.
 */
package com.belrivio.me.model.consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.belrivio.me.util.LogUtils;

import unnamed.ErrorLogger2;

/**
 * 用户同意管理器
 */
public class ConsentManager {

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ConsentManager INSTANCE;
    /**
     * Assigned only in initializeConsent and null before that; every reader checks for null and
     * treats it as no consent information.
     */
    private ConsentInformation consentInformation;

    private ConsentManager() {
        // 私有构造函数
    }

    public static ConsentManager getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (INSTANCE == null) {
            synchronized (ConsentManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConsentManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 同意状态回调接口
     */
    public interface ConsentInitializationCallback {
        void onConsentInitializationComplete(FormError error);
    }

    /**
     * 同意表单回调接口
     */
    public interface ConsentFormCallback {
        void onFormDismissed(FormError error);
    }

    /**
     * 初始化同意管理
     */
    public void initializeConsent(Activity activity, ConsentInitializationCallback callback) {
        try {
            // 创建同意请求参数
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false) // 非未成年人
                    .build();

            // 获取ConsentInformation实例
            consentInformation = UserMessagingPlatform.getConsentInformation(activity);

            // 请求同意信息更新
            consentInformation.requestConsentInfoUpdate(activity, params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        // The form step is reached only after a successful update, so on this path
                        // the callback waits until the form is dismissed or fails.
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            LogUtils.d("ConsentManager: 同意信息更新成功");
                            LogUtils.d("ConsentManager: isConsentFormAvailable = " + consentInformation.isConsentFormAvailable());
                            LogUtils.d("ConsentManager: consentStatus = " + consentInformation.getConsentStatus());

                            // 如果需要，加载并展示同意表单
                            loadAndShowConsentFormIfRequired(activity, callback);
                        }
                    }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {
                            LogUtils.e("ConsentManager: 同意信息更新失败 - " + formError.getMessage());
                            // An update failure skips the form step and passes the SDK's own error
                            // straight to the callback.
                            if (callback != null) {
                                callback.onConsentInitializationComplete(formError);
                            }
                        }
                    });
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("ConsentManager: 初始化异常 - "));
            if (callback != null) {
                // A thrown exception becomes a FormError with code 0; a null exception message is
                // replaced with Unknown error, so this path never reports a null message.
                callback.onConsentInitializationComplete(new FormError(0, e.getMessage() != null ? e.getMessage() : "Unknown error"));
            }
        }
    }

    /**
     * 如果需要则加载并显示同意表单
     */
    private void loadAndShowConsentFormIfRequired(Activity activity, ConsentInitializationCallback callback) {
        try {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                    new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            // formError is null when the step finished without error, and it is
                            // passed to the callback unchanged either way.
                            if (formError != null) {
                                LogUtils.e("ConsentManager: 同意表单显示失败 - " + formError.getMessage());
                            } else {
                                LogUtils.d("ConsentManager: 同意表单处理完成");
                            }

                            // 记录完整的同意状态
                            logConsentStatus();

                            if (callback != null) {
                                callback.onConsentInitializationComplete(formError);
                            }
                        }
                    });
        } catch (Throwable e) {
            // Capture native crashes (Error) or other failures during UMP SDK internals
            LogUtils.e("ConsentManager: loadAndShowConsentFormIfRequired native 崩溃: " + e.getMessage());
            // The callback still fires after an Error or exception here, with code 0 and a message
            // prefix marking this path; a null message appears as the text null.
            if (callback != null) {
                callback.onConsentInitializationComplete(new FormError(0, "Native crash: " + e.getMessage()));
            }
        }
    }

    /**
     * 记录同意状态
     */
    private void logConsentStatus() {
        // The guard makes logging a no-op if the cached consent information has not been assigned
        // yet.
        if (consentInformation != null) {
            LogUtils.d("ConsentManager: 同意状态详情");
            LogUtils.d("  - canRequestAds: " + consentInformation.canRequestAds());
            LogUtils.d("  - consentStatus: " + consentInformation.getConsentStatus());
            LogUtils.d("  - isConsentFormAvailable: " + consentInformation.isConsentFormAvailable());
            LogUtils.d("  - privacyOptionsRequirementStatus: " + consentInformation.getPrivacyOptionsRequirementStatus());
        }
    }

    /**
     * 获取是否可以请求广告
     */
    public boolean canRequestAds() {
        // Returns false both before initialization and when UMP reports that ads cannot be
        // requested.
        return consentInformation != null && consentInformation.canRequestAds();
    }

    public void resetConsentInformation(Context context) {
    }

    /**
     * 获取同意状态
     */
    public int getConsentStatus() {
        if (consentInformation != null) {
            return consentInformation.getConsentStatus();
        }
        // Before initializeConsent stores an instance, the SDK's UNKNOWN constant is returned
        // rather than dereferencing null.
        return ConsentInformation.ConsentStatus.UNKNOWN;
    }

    /**
     * 检查是否需要提供隐私选项
     */
    public boolean isPrivacyOptionsRequired() {
        // Short-circuits to false before initialization instead of dereferencing null.
        return consentInformation != null &&
                consentInformation.getPrivacyOptionsRequirementStatus() ==
                        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * 显示隐私选项表单（让用户可以管理同意偏好）
     */
    public void showPrivacyOptionsForm(Activity activity, ConsentFormCallback callback) {
        // Does not read the cached field, so it can be called before initializeConsent; only the
        // status logging afterwards depends on that field, and it is guarded.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
                if (formError != null) {
                    LogUtils.e("ConsentManager: 隐私选项表单显示失败 - " + formError.getMessage());
                } else {
                    LogUtils.d("ConsentManager: 隐私选项表单处理完成");
                }

                // 记录更新后的同意状态
                logConsentStatus();

                // The callback receives null on success or the SDK's error otherwise.
                if (callback != null) {
                    callback.onFormDismissed(formError);
                }
            }
        });
    }
}
