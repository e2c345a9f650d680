/*
 * Receives the result of a horoscope details fetch for a presenter. A failure shows a network
 * toast only while the presenter has a view. A success fills the HoroscopeDetailsFragment widgets
 * from the DocumentSnapshot, picks the text for the fragment's type and walks the generalMood map
 * into per-area texts and star ratings. It then closes the loading dialog and may offer the
 * feedback sheet. Nothing is touched when the view or its binding is null, so the loading dialog
 * stays open in that case.
 */
package unnamed;

import android.widget.TextView;

import com.belrivio.me.R;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrivio.me.databinding.FragmentHoroscopeDetailsBinding;
import com.belrivio.me.model.http.HttpCallback;
import com.belrivio.me.presenter.HoroscopeDetailsPresenter;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.ToastUtils;
import com.belrivio.me.util.Utils;

import java.util.Map;

import kotlin.random.Random;

public final class HoroscopeDataCallback implements HttpCallback.dailyFaceCallback {
    public final HoroscopeDetailsPresenter fragmentRef;

    public HoroscopeDataCallback(HoroscopeDetailsPresenter fragment) {
        this.fragmentRef = fragment;
    }

    @Override
    public final void onFailure() {
        // onFailure checks only that the presenter's view is non-null, so it shows the toast
        // without needing the binding.
        HoroscopeDetailsPresenter p = fragmentRef;
        Object generalPresenter = p.mView;
        if (generalPresenter != null) {
            ToastUtils.showMsg(R.string.check_network);
        }
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        HoroscopeDetailsPresenter p = fragmentRef;
        LogUtils.d("snapshot: " + snapshot);
        Object detailsView = p.mView;
        if (detailsView != null) {
            // The presenter's view is assumed to be a HoroscopeDetailsFragment; any other type
            // fails this cast.
            HoroscopeDetailsFragment fragment = (HoroscopeDetailsFragment) detailsView;
            FragmentHoroscopeDetailsBinding binding = fragment.binding;
            if (binding != null) {
                // ================== 1. 数据解析 ====================
                LogUtils.d("HoroscopeDetailsFragment setData start");
                LogUtils.d("HoroscopeDetailsFragment result data: " + snapshot.getData());

                Utils.event(fragment.getContext(), "horoscope_data_success", "type:" + fragment.type);

                // ================== 2. 运势数据 ====================
                long healthIndex = Random.Default.nextLong(90L, 100L);
                // The health index comes from Kotlin's Random, not the snapshot: nextLong(90, 100)
                // excludes 100, so the text shows 90% to 99%.
                LogUtils.d("HoroscopeDetailsFragment healthIndex: " + healthIndex);
                binding.healthIndexText.setText(fragment.getString(R.string.health_index) + healthIndex + "%");
                // String.valueOf turns a missing field into the text "null"; the same holds for
                // luckyNumber, luckyColour and the describe fields below.
                String moodIndex = String.valueOf(snapshot.get("moodIndex"));
                // moodIndex is scaled by 5 for the star rating; 0.8 gives 4 stars. A missing field
                // becomes "null", which gives no stars.
                float moodIndexFloat = starRating(moodIndex);
                LogUtils.d("HoroscopeDetailsFragment moodIndex: " + moodIndexFloat);
                binding.moodRating.setStarRating(moodIndexFloat);
                // 数字运势
                String luckyNumber = String.valueOf(snapshot.get("luckyNumber"));
                LogUtils.d("HoroscopeDetailsFragment luckyNumber: " + luckyNumber);
                // The value is appended after the localized label with no formatting, so a whole
                // number prints as "7" and a double as "7.0".
                binding.luckyNumberText.setText(fragment.getString(R.string.lucky_number) + luckyNumber);
                // 星座契合度
                String affinities = CommonUtils.Companion.getSharedString("Affinities", "Leo");
                LogUtils.d("HoroscopeDetailsFragment affinities: " + affinities);
                // Affinities come from shared storage with "Leo" as the fallback, not from the
                // snapshot.
                binding.affinitiesText.setText(affinities);
                // 运势描述
                TextView textView = binding.describeText;
                LogUtils.d("HoroscopeDetailsFragment type=" + fragment.type + " today_describe=" + snapshot.get("today_describe"));
                LogUtils.d("HoroscopeDetailsFragment type=" + fragment.type + " tomorrow_describe=" + snapshot.get("tomorrow_describe"));
                LogUtils.d("HoroscopeDetailsFragment type=" + fragment.type + " weekTime_describe=" + snapshot.get("weekTime_describe"));
                LogUtils.d("HoroscopeDetailsFragment type=" + fragment.type + " monthTime_describe=" + snapshot.get("monthTime_describe"));
                // lucky color
                binding.luckyColourText.setText(fragment.getString(R.string.lucky_colour) + snapshot.get("luckyColour"));
                // 运势描述
                Integer type = fragment.type;
                // Type 1 shows today_describe, 2 shows tomorrow_describe, 3 shows
                // weekTime_describe and 4 shows monthTime_describe; null or any other value leaves
                // the text as it was.
                if (type == null || type != 1) {
                    if (type == null || type != 2) {
                        if (type == null || type != 3) {
                            if (type != null && type == 4) {
                                textView.setText(String.valueOf(snapshot.get("monthTime_describe")));
                            }
                        } else {
                            textView.setText(String.valueOf(snapshot.get("weekTime_describe")));
                        }
                    } else {
                        textView.setText(String.valueOf(snapshot.get("tomorrow_describe")));
                    }
                } else {
                    textView.setText(String.valueOf(snapshot.get("today_describe")));
                }
                // 解析 generalMood 字段
                Map<String, Object> generalMood = null;
                // getData returns null for a snapshot with no document, and the null check covers
                // that case.
                Map<String, Object> dataMap = snapshot.getData();
                // generalMood is used only when it is a map; a missing field or any other type
                // leaves it null and skips the loop.
                Object generalMoodObj = dataMap != null ? dataMap.get("generalMood") : null;
                if (generalMoodObj instanceof Map) {
                    generalMood = (Map<String, Object>) generalMoodObj;
                }
                // 日志
                LogUtils.d("HoroscopeDetailsFragment generalMood: " + generalMood);
                if (generalMood != null) {
                    for (Map.Entry<String, Object> entry : generalMood.entrySet()) {
                        String key = entry.getKey();
                        Object rawValue = entry.getValue();
                        // An item that is not a map becomes null, so its describe text is cleared
                        // and its rating is 0.
                        Map<String, Object> value = rawValue instanceof Map ? (Map<String, Object>) rawValue : null;
                        LogUtils.d("HoroscopeDetailsFragment generalMood item: key=" + key + ", value=" + value);
                        // Only work, love, health and wealth are read; other keys are logged and
                        // ignored.
                        switch (key) {
                            case "work": {
                                Object describe = value != null ? value.get("describe") : null;
                                // describe is shown only when it is a String; any other value,
                                // including a number, clears the text.
                                binding.workDescribeText.setText(describe instanceof String ? (String) describe : null);
                                // A missing item or index gives no stars.
                                binding.workRating.setStarRating(starRating(value != null ? value.get("index") : null));
                                break;
                            }
                            case "love": {
                                Object describe = value != null ? value.get("describe") : null;
                                binding.loveDescribeText.setText(describe instanceof String ? (String) describe : null);
                                binding.loveRating.setStarRating(starRating(value != null ? value.get("index") : null));
                                break;
                            }
                            // health sets only its text; no rating is updated here.
                            case "health": {
                                Object describe = value != null ? value.get("describe") : null;
                                binding.healthDescribeText.setText(describe instanceof String ? (String) describe : null);
                                break;
                            }
                            case "wealth": {
                                Object describe = value != null ? value.get("describe") : null;
                                binding.wealthDescribeText.setText(describe instanceof String ? (String) describe : null);
                                binding.wealthRating.setStarRating(starRating(value != null ? value.get("index") : null));
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }


                // The loading dialog closes and the feedback sheet check runs only after every
                // field is set, and only on this path.
                LogUtils.d("HoroscopeDetailsFragment setData end");

                // 隐藏加载
                fragment.dismissLoadingDialog();
                // ================== 3. 显示评价浮窗（如果需要）====================
                fragment.maybeShowFirstEnterFeedbackBottomSheet();
            }
        }
    }

    /**
     * An index of the snapshot scaled by 5 onto the stars; one that is missing or no number gives
     * 0. The home card's stars are read the same way.
     */
    static float starRating(Object index) {
        try {
            // The result is not clamped: "1.2" gives 6, "-1" gives -5, and text such as "high"
            // fails parsing and gives 0.
            return Float.parseFloat(String.valueOf(index)) * 5;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
