/*
 * Starts the app and waits until horoscope_source reads "classic", which is taken as the sign that
 * fetched values are being served. It then checks one string, one long and one flag against their
 * expected defaults.
 */
package com.belrivio.me.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrivio.me.AppStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start fetches Remote Config; what the server does not send reads as the app's res/xml defaults. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void afterTheStartUnsentKeysReadAsTheAppDefaults() throws Exception {
        AppStarter starter = new AppStarter();
        starter.startToHome();
        // The wait ends only when the value differs from the fallback passed in, so the reads
        // below see served values.
        starter.waitFor("the config", () -> "classic".equals(RemoteConfigManager.INSTANCE.getString("horoscope_source", "")));
        assertEquals("classic", RemoteConfigManager.INSTANCE.getString("horoscope_source", ""));
        // This is 60, the same interval the reward ad test uses for rewarded_ad_offset_time.
        assertEquals(60L, RemoteConfigManager.INSTANCE.getLong("insert_ad_offset_time", 0L));
        assertFalse(RemoteConfigManager.INSTANCE.isAppFeedbackEnabled());
    }
}
