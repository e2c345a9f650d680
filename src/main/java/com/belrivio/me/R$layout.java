/*
 * Holds the int resource identifiers for the app's layout files, one public static final field per
 * layout, read statically (for example R$layout.activity_main) wherever an Android call takes a
 * layout resource ID, such as inflating a view or setting an activity's content. The class holds
 * only these constants, whose values are fixed at compile time. Code should compare or pass the
 * values and never rebuild or derive them.
 */
package com.belrivio.me;

public final class R$layout {
  /**
   * Within this run the values rise by one per field: activity_camera is 2131558428 and
   * activity_daily_checkin is 2131558429. Code should still always name a field rather than add an
   * offset to a neighbour.
   */
  public static final int activity_camera = 2131558428;

  public static final int activity_daily_checkin = 2131558429;

  public static final int activity_info = 2131558430;

  public static final int activity_internal_ad = 2131558431;

  public static final int activity_language = 2131558432;

  public static final int activity_main = 2131558433;

  public static final int activity_privacy = 2131558434;

  public static final int activity_splash = 2131558435;

  public static final int activity_splash_static = 2131558436;

  public static final int activity_terms = 2131558437;

  public static final int activity_zoom = 2131558438;

  /**
   * The numbering is not continuous across the class. activity_zoom above is 2131558438, but this
   * field is 2131558443, so arithmetic between identifiers gives a wrong ID.
   */
  public static final int bottomsheet_horoscope_first_feedback = 2131558443;

  public static final int bubble_layout = 2131558446;

  public static final int common_title_bar = 2131558452;

  /**
   * Each field has its own distinct value. A layout ID cannot be shared between two names, so
   * renaming a field means updating every place that reads it.
   */
  public static final int dialog_date_picker = 2131558470;

  public static final int dialog_fragment_ad = 2131558471;

  public static final int dialog_fragment_aging_tip = 2131558472;

  public static final int dialog_fragment_base = 2131558473;

  public static final int dialog_fragment_done = 2131558474;

  public static final int dialog_fragment_life_guide = 2131558475;

  public static final int dialog_fragment_loading = 2131558476;

  public static final int dialog_fragment_loading_progress = 2131558477;

  public static final int dialog_fragment_plam_tip = 2131558478;

  public static final int dialog_fragment_save = 2131558479;

  public static final int dialog_fragment_selete_horoscope = 2131558480;

  public static final int dialog_fragment_share = 2131558481;

  public static final int dialog_fragment_splash_horoscope = 2131558482;

  public static final int dialog_fragment_tip = 2131558483;

  public static final int dialog_photo_history = 2131558484;

  public static final int dialog_reviewer_login = 2131558485;

  public static final int dialog_work_preview = 2131558486;

  /**
   * The fragment_ entries run consecutively from 2131558487 to 2131558525, one per field in the
   * order declared here.
   */
  public static final int fragment_age_detect = 2131558487;

  public static final int fragment_age_home = 2131558488;

  public static final int fragment_baby_prediction = 2131558489;

  public static final int fragment_beauty_details = 2131558490;

  public static final int fragment_beauty_selete = 2131558491;

  public static final int fragment_cartoon = 2131558492;

  /**
   * This is a separate layout with its own ID (2131558493), not a variant of fragment_cartoon
   * (2131558492). Passing one in place of the other inflates a different file.
   */
  public static final int fragment_cartoon2 = 2131558493;

  public static final int fragment_chat = 2131558494;

  public static final int fragment_chat_home = 2131558495;

  public static final int fragment_chat_home_list = 2131558496;

  public static final int fragment_choose_faceswap = 2131558497;

  public static final int fragment_choose_horoscope = 2131558498;

  public static final int fragment_christmas = 2131558499;

  public static final int fragment_christmas2 = 2131558500;

  public static final int fragment_daily_checkin = 2131558501;

  public static final int fragment_detect = 2131558502;

  public static final int fragment_detecthd = 2131558503;

  public static final int fragment_ethnic_origin = 2131558504;

  public static final int fragment_face_home = 2131558505;

  public static final int fragment_facehd_home = 2131558506;

  public static final int fragment_faceswap = 2131558507;

  public static final int fragment_home = 2131558508;

  public static final int fragment_horoscope_details = 2131558509;

  public static final int fragment_horoscope_details_list = 2131558510;

  public static final int fragment_oldhd = 2131558511;

  public static final int fragment_oldhd_tab = 2131558512;

  public static final int fragment_personal_fortune_details = 2131558513;

  public static final int fragment_personal_fortune_home = 2131558514;

  public static final int fragment_plam_camera = 2131558515;

  public static final int fragment_plam_results = 2131558516;

  public static final int fragment_result = 2131558517;

  public static final int fragment_start_baby_prediction = 2131558518;

  public static final int fragment_test_detail = 2131558519;

  public static final int fragment_test_list = 2131558520;

  public static final int fragment_test_question = 2131558521;

  public static final int fragment_test_result = 2131558522;

  public static final int fragment_works = 2131558523;

  public static final int fragment_young = 2131558524;

  public static final int fragment_young_home = 2131558525;

  /**
   * The item_ entries continue directly from fragment_young_home (2131558525) at 2131558526.
   */
  public static final int item_category_tab = 2131558526;

  public static final int item_christmas = 2131558527;

  public static final int item_oldhd = 2131558528;

  public static final int item_selete_horoscope = 2131558529;

  public static final int item_test = 2131558530;

  public static final int item_toolbar = 2131558531;

  public static final int item_work = 2131558532;

  public static final int layout_floating_ad = 2131558533;

  public static final int layout_personal_fortune_results = 2131558534;

  public static final int layout_plam_lock = 2131558535;

  public static final int layout_plam_results = 2131558536;

  public static final int layout_promotion_button = 2131558537;

  /**
   * This is another break in the numbering: layout_promotion_button is 2131558537, while this
   * field is 2131558671.
   */
  public static final int popupwind_award = 2131558671;

  public static final int popupwind_award_two = 2131558672;

  public static final int popupwindow_app_feedback = 2131558673;

  public static final int popupwindow_christmas = 2131558674;

  public static final int popupwindow_toolbar = 2131558675;

  public static final int popupwindow_vip = 2131558676;

  public static final int popupwindow_vip_confirm = 2131558677;

  public static final int popupwindow_vip_radio = 2131558678;

  public static final int popupwindow_vip_radio_week = 2131558679;

  public static final int popupwindow_vip_radio_year_week = 2131558680;

  public static final int popupwindow_vip_two = 2131558681;

  /**
   * view_face at 2131558703 is the highest layout identifier in this class.
   */
  public static final int view_face = 2131558703;

  /**
   * The private constructor prevents instances, because the class only groups static constants.
   */
  private R$layout() {}
}
