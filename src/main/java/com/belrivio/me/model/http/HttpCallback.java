/*
 * Callback interfaces for asynchronous requests: a start and failure pair, plus nested ones that
 * receive a Firestore document, an AdMob bean or a network time.
 */
package com.belrivio.me.model.http;

import com.google.firebase.firestore.DocumentSnapshot;
import com.belrivio.me.model.bean.AdMob;

public interface HttpCallback {

    void onStart();

    void onFailure();

    interface dailyFaceCallback {
        void onSuccess(DocumentSnapshot data);

        void onFailure();
    }

    interface adModCallback {
        void onSuccess(AdMob adMob);

        void onFailure();
    }

    interface NetTimeCallback {
        void onComplete(long time);
    }
}
