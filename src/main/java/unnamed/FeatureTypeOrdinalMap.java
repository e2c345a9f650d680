/*
 * Builds a table from each CheckinRewardManager.FeatureType ordinal to a fixed case number, 1
 * through 14 in the order listed. The array is sized from the enum's values() at run time, so
 * constants not listed here map to 0, which matches none of the numbers 1 through 14. Each store
 * has its own try, so a constant missing at run time, which raises NoSuchFieldError, only leaves
 * its slot unset and does not stop class initialisation.
 */
package unnamed;

import com.belrivio.me.util.CheckinRewardManager;

public abstract class FeatureTypeOrdinalMap {
    public static final int[] $SwitchMap$com$old$me$util$CheckinRewardManager$FeatureType;

    static {
        // For example, if PALM_READING had ordinal 3, ordinals[3] would become 1.
        int[] ordinals = new int[CheckinRewardManager.FeatureType.values().length];
        try {
            ordinals[CheckinRewardManager.FeatureType.PALM_READING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.OLD_PREDICTION.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.YOUNG_TRANSFORM.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.AGE_PREDICTION.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.OLD_HD_PREDICTION.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.BABY_PREDICTION.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.ETHNIC_STYLE.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.BEAUTY_PAGEANT.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.CARTOON_STYLE.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.CHRISTMAS_STYLE.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.HOROSCOPE.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.CHAT_AI.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.PSYCHOLOGICAL_TEST.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CheckinRewardManager.FeatureType.BEAUTY_ENHANCEMENT.ordinal()] = 14;
        } catch (NoSuchFieldError unused) {
        }
        // Assigned once, after every entry has been tried.
        $SwitchMap$com$old$me$util$CheckinRewardManager$FeatureType = ordinals;
    }
}
