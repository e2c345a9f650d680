package com.belrivio.me.ui;

/**
 * The "more" page of the check-in screen: the settings center (feedback, rating, language, privacy
 * and terms), as the settings screen shows it.
 */
public class OtherCenterActivity extends InfoActivity {
}
