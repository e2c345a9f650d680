/*
 * Fetches a daily horoscope document and an ad configuration from Firestore, plus the current time
 * from an HTTP Date header, each as an RxJava Single that runs on the io scheduler and reports on
 * the main thread. The public getDailyFace first asks for network time and falls back to local
 * time on failure. It then queries a collection and date chosen from remote-config switches and
 * the app language. An empty or failed query moves the date back 30 more days and retries, up to
 * 12 attempts, before reporting failure. The public static fetch and on* methods take emitters or
 * results and rethrow checked exceptions unchecked.
 */
package com.belrivio.me.model.http;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.belrivio.me.model.bean.AdMob;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.PrefUtils;
import com.belrivio.me.util.RemoteConfigManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AdConfigConsumer;
import unnamed.AppHolder;
import unnamed.DailyFaceConsumer;
import unnamed.DailyFaceSource;
import unnamed.NetTimeConsumer;
import unnamed.StaticSource;

public class HttpClient {

    /**
     * Created lazily by getInstance and then shared; the class has no other instance fields, so
     * each request carries its own index, time and callback through the call chain.
     */
    private static HttpClient instance;

    private HttpClient() {
    }

    /**
     * Codes that getCurrentLanguage may return; its final check falls back to "en" for anything
     * outside this set.
     */
    private static final java.util.Set<String> SUPPORTED_LANGS = new java.util.HashSet<>(Arrays.asList(
            "de", "en", "es", "fr", "id", "it", "ja", "ko", "pt", "ru", "th", "tr", "vi", "zh", "zh_tw", "ar"
    ));

    /**
     * Maps the stored app language onto a code in SUPPORTED_LANGS, including resource-qualifier
     * forms: "zh_rCN" gives "zh", "zh_rTW" gives "zh_tw", and "in" (the legacy Java code for
     * Indonesian) gives "id". "hi" and any unlisted code give "en".
     */
    private String getCurrentLanguage() {
        String currentLanguage = PrefUtils.getLanguage(AppHolder.getApp().getCustomApplicationContext());
        String language;
        if (currentLanguage.equals("zh_rCN")) {
            language = "zh";
        } else if (currentLanguage.equals("zh_rTW")) {
            language = "zh_tw";
        } else if (currentLanguage.equals("ar_rSA") || currentLanguage.equals("ar")) {
            language = "ar";
        } else if (currentLanguage.equals("vi")) {
            language = "vi";
        } else if (currentLanguage.equals("tr")) {
            language = "tr";
        } else if (currentLanguage.equals("th")) {
            language = "th";
        } else if (currentLanguage.equals("ru")) {
            language = "ru";
        } else if (currentLanguage.equals("pt")) {
            language = "pt";
        } else if (currentLanguage.equals("ko")) {
            language = "ko";
        } else if (currentLanguage.equals("ja")) {
            language = "ja";
        } else if (currentLanguage.equals("it")) {
            language = "it";
        } else if (currentLanguage.equals("in")) {
            language = "id";
        } else if (currentLanguage.equals("fr")) {
            language = "fr";
        } else if (currentLanguage.equals("es")) {
            language = "es";
        } else if (currentLanguage.equals("hi")) {
            language = "en";
        } else if (currentLanguage.equals("en") || currentLanguage.equals("de")) {
            language = currentLanguage;
        } else {
            language = "en";
        }
        return isSupportedLanguage(language) ? language : "en";
    }

    private static boolean isSupportedLanguage(String code) {
        return SUPPORTED_LANGS.contains(code);
    }

    /**
     * Works out the date, collection and language for attempt number index and starts one
     * asynchronous query. The snapshot and error handlers below call this again with index + 1,
     * always passing the same base timeMillis, so each date is computed fresh from that base
     * rather than from the previous attempt's date.
     */
    private void getDailyFace(int index, long timeMillis, String name, HttpCallback.dailyFaceCallback callback) {
        // 86,400,000 ms is one day, so the base date is the day before timeMillis; this int
        // product fits without overflow.
        long yesterday = timeMillis - (1000 * 60 * 60 * 24);
        String date;
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            // Each attempt steps back a further 30 days: index 2 subtracts 2 × 2,592,000,000 ms
            // (60 days) from yesterday. The int part, index × 2,592,000, stays small for index
            // below 12, and the trailing 1000L makes the final product a long.
            date = format.format(new java.util.Date(yesterday - (index * 60 * 60 * 24 * 30 * 1000L)));
        } catch (Exception e) {
            // The fallback builds the same yyyy-MM-dd text by hand in the default time zone;
            // Calendar.MONTH is zero-based, hence the + 1.
            java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.Locale.US);
            calendar.setTimeInMillis(yesterday - (60 * 60 * 24 * 30 * index * 1000L));
            date = String.format(java.util.Locale.US, "%d-%02d-%02d", calendar.get(java.util.Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
        }
        LogUtils.d("HttpClient " + " getDailyFace " + " index: " + index + ", date: " + date + ", name: " + name);
        String lang = getCurrentLanguage();
        boolean useEnDailyFace = false;
        try {
            // If reading remote config fails, the default is kept: false here and "classic" for
            // the source below.
            useEnDailyFace = RemoteConfigManager.INSTANCE.getBoolean("horoscope_use_en_dailyface", false);
        } catch (Exception ignored) {
        }
        // 载布置控开关，默认 classic
        String source = "classic";
        try {
            source = com.belrivio.me.util.RemoteConfigManager.INSTANCE.getString("horoscope_source", source);
        } catch (Exception ignored) {
        }

        String collection;
        // A null or empty remote value counts as "classic", and the comparison below ignores case
        // through toLowerCase with Locale.US.
        if (source == null || source.isEmpty()) {
            source = "classic";
        }
        String sourceLower = source.toLowerCase(java.util.Locale.US);
        // There are three sources. "dailyface" and the default classic path each choose between
        // the "dailyFace" collection with the fixed language "horoshope" and a remapped date in
        // "horoscope". "ai" queries "horoscope_ai" with the real date and language. Only the
        // classic path reads useEnDailyFace; under "dailyface", English always uses "dailyFace".
        if ("dailyface".equals(sourceLower)) {
            if (!lang.equals("en")) {
                // Keeps the day of month from the real date but replaces the year and month. With
                // is2024, "2024-07-15" becomes for example "2024-03-15", with the month drawn from
                // 02 to 05; otherwise it becomes "2020-01-15" or "2020-12-15". A new Random on
                // each call means retries may land on different months.
                boolean is2024 = lang.equals("hi") || (new java.util.Random().nextInt(2) == 1);
                String datePattern = is2024 ? "2024-month-day" : "2020-month-day";
                String[] parsedDate = date.split("-");
                String[] months = is2024 ? new String[]{"02", "03", "04", "05"} : new String[]{"01", "12"};
                date = datePattern.replace("month", months[new java.util.Random().nextInt(months.length)])
                        .replace("day", parsedDate[2]);
                collection = "horoscope";
            } else {
                collection = "dailyFace";
                lang = "horoshope";
            }
        } else if ("ai".equals(sourceLower)) {
            collection = "horoscope_ai";
        } else {
            if (lang.equals("en") && useEnDailyFace) {
                collection = "dailyFace";
                lang = "horoshope";
            } else {
                // The same date remapping as in the "dailyface" branch, used for every non-English
                // language, and for English when useEnDailyFace is off.
                boolean is2024 = lang.equals("hi") || (new java.util.Random().nextInt(2) == 1);
                String datePattern = is2024 ? "2024-month-day" : "2020-month-day";
                String[] parsedDate = date.split("-");
                String[] months = is2024 ? new String[]{"02", "03", "04", "05"} : new String[]{"01", "12"};
                date = datePattern.replace("month", months[new java.util.Random().nextInt(months.length)])
                        .replace("day", parsedDate[2]);
                collection = "horoscope";
            }
        }
        DailyFaceSource dailyRequest = new DailyFaceSource(collection, date, lang, name);
        // The query runs on the io scheduler and both outcomes arrive on the main thread; RxJava's
        // two-argument subscribe sends the value to the first consumer and the error to the
        // second.
        Single.create(dailyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new DailyFaceConsumer(this, index, callback, timeMillis, name, 0),
                new DailyFaceConsumer(this, index, callback, timeMillis, name, 1)
        );
    }

    /**
     * Creates the single shared instance on the first call.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Loads the ad configuration on the io scheduler and delivers the outcome on the main thread,
     * the success to the first consumer and the error to the second.
     */
    public void getAdConfig(HttpCallback.adModCallback callback) {
        Single.create(new StaticSource(18))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new AdConfigConsumer(callback, 0),
                new AdConfigConsumer(callback, 1)
        );
    }

    /**
     * Follows the same pattern as getAdConfig for network time; NetTimeCallback.onComplete is the
     * only outlet, so a failure has to be signalled through the time value.
     */
    private void getNetTime(HttpCallback.NetTimeCallback callback) {
        Single.create(new StaticSource(19))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new NetTimeConsumer(callback, 0),
                new NetTimeConsumer(callback, 1)
        );
    }

    /**
     * Entry point for the daily document: waits for network time, then starts the attempt chain at
     * index 0. The callback gets onSuccess with the first snapshot that has data, or onFailure
     * once all attempts are used.
     */
    public void getDailyFace(String name, HttpCallback.dailyFaceCallback callback) {
        getNetTime(netTime -> {
            HttpClient.onNetTimeForDailyFace(this, name, callback, netTime);
        });
    }

    private void startDailyFaceAt(String name, HttpCallback.dailyFaceCallback callback, long timeMillis) {
        // 0 is the failure marker from handleNetTimeError, so local time is used instead. A server
        // time is an instant like the local one; the date format applies the zone.
        if (timeMillis == 0) {
            timeMillis = System.currentTimeMillis();
        }
        getDailyFace(0, timeMillis, name, callback);
    }

    /**
     * Static bridge into the private startDailyFaceAt for code that holds only a client reference.
     */
    public static void onNetTimeForDailyFace(HttpClient client, String name,
                                             HttpCallback.dailyFaceCallback callback, long timeMillis) {
        client.startDailyFaceAt(name, callback, timeMillis);
    }

    /**
     * 获取 Firestore 文档的详细逻辑
     */
    private static void queryNestedDocument(String collection1, String document1,
                                            String collection2, String document2,
                                            SingleEmitter emitter) throws Exception {
        // Reads collection1/document1/collection2/document2 from the server and blocks for up to 5
        // seconds; Tasks.await blocks the calling thread, so this must not run on the main thread.
        // A null or missing document, the timeout and any other failure all reach the emitter as
        // errors.
        try {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // 指定Source.SERVER强制从服务器获取最新数据，避免使用缓存，5秒超时
            Task<DocumentSnapshot> future = db.collection(collection1)
                    .document(document1)
                    .collection(collection2)
                    .document(document2)
                    .get(Source.SERVER);

            try {
                // 使用5秒超时等待结果
                DocumentSnapshot result = Tasks.await(future, 5, TimeUnit.SECONDS);
                if (result != null && result.exists()) {
                    emitter.onSuccess(result);
                } else {
                    emitter.onError(new Exception("Document does not exist"));
                }
            } catch (java.util.concurrent.TimeoutException e) {
                // The timeout is replaced by a new TimeoutException that carries a fixed message.
                emitter.onError(new TimeoutException("Firestore operation timeout after 5 seconds"));
            } catch (Exception e) {
                emitter.onError(e);
            }
        } catch (Exception e) {
            // Catches failures raised before the wait, such as while getting the Firestore
            // instance or building the document path.
            emitter.onError(e);
        }
    }

    /**
     * 获取 Firestore 文档的详细逻辑
     */
    private static void queryAdConfig(SingleEmitter emitter) throws Exception {
        // Performs the same server-only, 5-second blocking read as queryNestedDocument, for the
        // fixed ad/admob document.
        try {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // 指定Source.SERVER强制从服务器获取最新数据，避免使用缓存，5秒超时
            Task<DocumentSnapshot> future = db.collection("ad")
                    .document("admob")
                    .get(Source.SERVER);

            try {
                // 使用5秒超时等待结果
                DocumentSnapshot result = Tasks.await(future, 5, TimeUnit.SECONDS);
                if (result != null && result.exists()) {
                    emitter.onSuccess(result);
                } else {
                    emitter.onError(new Exception("Document does not exist"));
                }
            } catch (java.util.concurrent.TimeoutException e) {
                emitter.onError(new TimeoutException("Firestore operation timeout after 5 seconds"));
            } catch (Exception e) {
                emitter.onError(e);
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Turns the ad snapshot into an AdMob bean. A cached snapshot, a null conversion result or any
     * exception thrown in this block all end in callback.onFailure, so no AdMob is delivered from
     * cached data.
     */
    private static void handleAdConfigSnapshot(
            HttpCallback.adModCallback callback, DocumentSnapshot detailSnap
    ) throws Exception {
        try {
            // Rejects cached data even though the query asks for Source.SERVER.
            if (detailSnap.getMetadata().isFromCache()) {
                LogUtils.d("Firestore Data is from cache, ignoring...");
                callback.onFailure();
                return;
            }

            // toObject maps the document fields onto AdMob and returns null for a missing
            // document.
            AdMob ad = detailSnap.toObject(AdMob.class);
            if (ad != null) {
                callback.onSuccess(ad);
            } else {
                LogUtils.e("Firestore DocumentSnapshot does not contain AdMob data");
                callback.onFailure();
            }
        } catch (Exception e) {
            LogUtils.e("Firestore Error converting document to AdMob object: " + e.getMessage());
            callback.onFailure();
        }
    }

    /**
     * Logs the error message and reports failure; the throwable itself is not passed on.
     */
    private static void handleAdConfigError(
            HttpCallback.adModCallback callback, Throwable err
    ) throws Exception {
        LogUtils.e("Firestore Failed to get document: " + err.getMessage());
        callback.onFailure();
    }

    /**
     * Public entry point that calls the private query and rethrows anything through sneakyThrow,
     * so it needs no throws clause.
     */
    public static void fetchNestedDocument(String collection1, String document1,
                                           String collection2, String document2,
                                           SingleEmitter emitter) {
        try {
            queryNestedDocument(collection1, document1, collection2, document2, emitter);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void fetchAdConfig(SingleEmitter emitter) {
        try {
            queryAdConfig(emitter);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Gets the current time from the Date header of an HTTPS response, with 5-second connect and
     * read timeouts. URLConnection.getDate returns 0 when the header is absent, so only a positive
     * value is emitted, as a Long; anything else, including connection errors, becomes an emitter
     * error.
     */
    private static void queryNetTime(SingleEmitter emitter) throws Exception {
        URLConnection conn = null;
        try {
            URL url = new URL("https://www.google.com");
            conn = url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            long date = conn.getDate();
            if (date > 0) {
                emitter.onSuccess(Long.valueOf(date));
            } else {
                emitter.onError(new IOException("Invalid date from server"));
            }
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // Closes the connection whether or not the request succeeded, ignoring any error while
            // disconnecting.
            if (conn instanceof HttpURLConnection) {
                try {
                    ((HttpURLConnection) conn).disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void fetchNetTime(SingleEmitter emitter) {
        try {
            queryNetTime(emitter);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static void handleNetTimeSuccess(HttpCallback.NetTimeCallback callback, Long time) throws Exception {
        callback.onComplete(time);
    }

    /**
     * Swallows the error after logging and completes with 0, which startDailyFaceAt reads as a
     * signal to use local time.
     */
    private static void handleNetTimeError(HttpCallback.NetTimeCallback callback, Throwable err) throws Exception {
        LogUtils.e("Failed to fetch network time: " + err.getMessage());
        callback.onComplete(0); // 使用本地时间降级
    }

    /**
     * Static wrappers around the network-time and ad-config handlers, each rethrowing any
     * exception unchecked through sneakyThrow.
     */
    public static void onNetTimeSuccess(HttpCallback.NetTimeCallback callback, Long time) {
        try {
            handleNetTimeSuccess(callback, time);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void onNetTimeFailure(HttpCallback.NetTimeCallback callback, Throwable err) {
        try {
            handleNetTimeError(callback, err);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void onAdConfigSnapshot(HttpCallback.adModCallback callback, DocumentSnapshot snap) {
        try {
            handleAdConfigSnapshot(callback, snap);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void onAdConfigFailure(HttpCallback.adModCallback callback, Throwable err) {
        try {
            handleAdConfigError(callback, err);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A snapshot counts only when it exists and has data. Otherwise the next attempt starts with
     * index + 1. The index + 1 >= 12 test makes index 11 the last, so at most 12 queries (indexes
     * 0 to 11) run before onFailure.
     */
    private void handleDailyFaceSnapshot(int index, HttpCallback.dailyFaceCallback callback, long timeMillis, String name, DocumentSnapshot snapshot) throws Exception {
        if (snapshot.getData() != null && snapshot.exists()) {
            LogUtils.d("HttpClient " + "成功: " + snapshot.getData());
            callback.onSuccess(snapshot);
        } else {
            LogUtils.d("HttpClient " + "失败： " + index + " -  " + "数据为空");
            if (index + 1 >= 12) {
                callback.onFailure();
            } else {
                getDailyFace(index + 1, timeMillis, name, callback);
            }
        }
    }

    /**
     * Any error follows the same retry rule as an empty snapshot: step back another 30 days until
     * index 11 has been tried.
     */
    private void handleDailyFaceError(int index, HttpCallback.dailyFaceCallback callback, long timeMillis, String name, Throwable error) throws Exception {
        LogUtils.d("HttpClient " + "失败： " + index + " - " + error.getMessage());
        if (index + 1 >= 12) {
            callback.onFailure();
        } else {
            getDailyFace(index + 1, timeMillis, name, callback);
        }
    }

    /**
     * Static bridges into the instance handlers, rethrowing anything unchecked.
     */
    public static void onDailyFaceSnapshot(HttpClient client, int index, HttpCallback.dailyFaceCallback callback,
                                           long timeMillis, String name, DocumentSnapshot snapshot) {
        try {
            client.handleDailyFaceSnapshot(index, callback, timeMillis, name, snapshot);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void onDailyFaceError(HttpClient client, int index, HttpCallback.dailyFaceCallback callback,
                                        long timeMillis, String name, Throwable error) {
        try {
            client.handleDailyFaceError(index, callback, timeMillis, name, error);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, propagates
        // unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)"; the method never returns normally.
        throw (T) thrown;
    }

}
