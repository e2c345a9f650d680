/*
 * Holds the integer resource IDs for the app's drawable images and shapes, one public static final
 * int per name, and has no behaviour of its own. Each value has the form Android resource APIs
 * take, such as Resources.getDrawable or ImageView.setImageResource. Every value starts with
 * 0x7f08: the top byte is the package byte, the next byte is the type byte shared by this class,
 * and the low 16 bits are the entry index. The constants are listed in name order, and the IDs
 * rise in that same order, although the index skips in several places.
 */
package com.belrivio.me;

/**
 * Final, with only static members and a private constructor, so it can be neither subclassed nor
 * instantiated. Its values are read directly as R$drawable.name.
 */
public final class R$drawable {
  /**
   * Each field is static final with a constant initializer, so the Java compiler copies the number
   * into every class that reads it. Changing a value here without recompiling those readers leaves
   * them holding the old number. Every value is nonzero, and Android treats 0 as no resource, so
   * an unset int field can be told apart from any of these. Worked example: 0x7f080062 is
   * 2131230818 in decimal, which is what a log shows, and its entry index is 0x62, or 98.
   */
  public static final int aging_prediction_save = 0x7f080062;
  public static final int aging_prediction_selete_bg = 0x7f080063;
  public static final int aging_prediction_share = 0x7f080064;
  /**
   * The index jumps from 0x64 to 0x99 here. The twelve bare sign names, aquarius through virgo,
   * sort among unrelated names, so their IDs are scattered: aquarius is 0x7f080099 and aries
   * 0x7f08009a, but cancer is 0x7f080100 and virgo 0x7f08039d. A sign-to-image table must name
   * each constant rather than step from one ID to the next.
   */
  public static final int aquarius = 0x7f080099;
  public static final int aries = 0x7f08009a;
  public static final int arrow_right = 0x7f08009b;
  public static final int award_continue = 0x7f08009e;
  public static final int award_preview = 0x7f08009f;
  public static final int award_watch_video_bg = 0x7f0800a0;
  /**
   * Ten groups share the baby_ prefix, each with _one, _two and _three entries. Names sort as
   * strings, so within a group the order is one, three, two: baby_black_one is 0x7f0800a1,
   * baby_black_three 0x7f0800a2 and baby_black_two 0x7f0800a3. Adding 1 to a _one ID gives the
   * _three image, not the _two image.
   */
  public static final int baby_black_one = 0x7f0800a1;
  public static final int baby_black_three = 0x7f0800a2;
  public static final int baby_black_two = 0x7f0800a3;
  public static final int baby_caucasian_one = 0x7f0800a4;
  public static final int baby_caucasian_three = 0x7f0800a5;
  public static final int baby_caucasian_two = 0x7f0800a6;
  public static final int baby_east_asia_one = 0x7f0800a7;
  public static final int baby_east_asia_three = 0x7f0800a8;
  public static final int baby_east_asia_two = 0x7f0800a9;
  public static final int baby_hispanic_one = 0x7f0800aa;
  public static final int baby_hispanic_three = 0x7f0800ab;
  public static final int baby_hispanic_two = 0x7f0800ac;
  public static final int baby_latin_american_one = 0x7f0800ad;
  public static final int baby_latin_american_three = 0x7f0800ae;
  public static final int baby_latin_american_two = 0x7f0800af;
  public static final int baby_middle_east_one = 0x7f0800b0;
  public static final int baby_middle_east_three = 0x7f0800b1;
  public static final int baby_middle_east_two = 0x7f0800b2;
  public static final int baby_north_african_one = 0x7f0800b3;
  public static final int baby_north_african_three = 0x7f0800b4;
  public static final int baby_north_african_two = 0x7f0800b5;
  public static final int baby_other_one = 0x7f0800b6;
  public static final int baby_other_three = 0x7f0800b7;
  public static final int baby_other_two = 0x7f0800b8;
  /**
   * The five baby_prediction_ entries sort between baby_other_ and baby_south_asia_, so the thirty
   * grouped baby IDs are not one run. The range 0x7f0800a1 to 0x7f0800b8 holds 24 IDs, which is
   * eight groups of three. Then 0x7f0800b9 to 0x7f0800bd holds these five entries, and 0x7f0800be
   * to 0x7f0800c3 holds the last two groups.
   */
  public static final int baby_prediction_close = 0x7f0800b9;
  public static final int baby_prediction_line = 0x7f0800ba;
  public static final int baby_prediction_next = 0x7f0800bb;
  public static final int baby_prediction_ok = 0x7f0800bc;
  public static final int baby_prediction_popupwindow_bg = 0x7f0800bd;
  public static final int baby_south_asia_one = 0x7f0800be;
  public static final int baby_south_asia_three = 0x7f0800bf;
  public static final int baby_south_asia_two = 0x7f0800c0;
  public static final int baby_southeast_asia_one = 0x7f0800c1;
  public static final int baby_southeast_asia_three = 0x7f0800c2;
  public static final int baby_southeast_asia_two = 0x7f0800c3;
  public static final int beauty_again = 0x7f0800c4;
  public static final int beauty_champion_left_progress = 0x7f0800c5;
  public static final int beauty_champion_pic = 0x7f0800c6;
  public static final int beauty_champion_progress = 0x7f0800c7;
  public static final int beauty_champion_right_progress = 0x7f0800c8;
  public static final int beauty_circle_bg = 0x7f0800c9;
  public static final int beauty_content_bg = 0x7f0800ca;
  public static final int beauty_eye = 0x7f0800cb;
  public static final int beauty_mouth = 0x7f0800cc;
  public static final int beauty_nose = 0x7f0800cd;
  public static final int beauty_progress = 0x7f0800ce;
  public static final int beauty_selete_next = 0x7f0800cf;
  public static final int beauty_selete_next_unselete = 0x7f0800d0;
  public static final int beauty_skin = 0x7f0800d1;
  public static final int beauty_smile = 0x7f0800d2;
  public static final int beauty_vs_pic = 0x7f0800d3;
  /**
   * Entries named by state, such as bg_item_normal at 0x7f0800da and bg_item_selected at
   * 0x7f0800db, sit next to each other only because their names sort together. Nothing in the
   * numbering ties a pair together.
   */
  public static final int bg_button_primary = 0x7f0800d4;
  public static final int bg_button_secondary = 0x7f0800d5;
  public static final int bg_category_tab = 0x7f0800d6;
  public static final int bg_dashed_line = 0x7f0800d7;
  public static final int bg_dot_hollow_gray = 0x7f0800d8;
  public static final int bg_dot_purple = 0x7f0800d9;
  public static final int bg_item_normal = 0x7f0800da;
  public static final int bg_item_selected = 0x7f0800db;
  public static final int bg_option_circle = 0x7f0800dc;
  public static final int bg_photo_history_button = 0x7f0800dd;
  public static final int bg_tab_selected = 0x7f0800de;
  public static final int bg_tag_pill_purple = 0x7f0800df;
  public static final int bg_test_icon = 0x7f0800e0;
  public static final int birthday_pic = 0x7f0800e1;
  public static final int bt_bg = 0x7f0800e3;
  /**
   * The index skips from 0xe3 to 0xec here. IDs are assigned by the resource build from the sorted
   * names, not by position in this file. Adding or removing a drawable can therefore shift every
   * later value, so none of these numbers should be stored across builds, for example in
   * preferences or a database.
   */
  public static final int bubble_background = 0x7f0800ec;
  public static final int bubble_tooltip = 0x7f0800ed;
  public static final int button_background = 0x7f0800ee;
  public static final int button_checkin_free = 0x7f0800ef;
  public static final int button_checkin_primary = 0x7f0800f0;
  public static final int button_checkin_secondary = 0x7f0800f1;
  public static final int button_dislike_bg = 0x7f0800f2;
  public static final int button_like_bg = 0x7f0800f3;
  public static final int button_primary = 0x7f0800f4;
  public static final int buy_button = 0x7f0800f5;
  public static final int buy_continue = 0x7f0800f6;
  public static final int buy_item = 0x7f0800f7;
  public static final int buy_item_checked = 0x7f0800f8;
  public static final int buy_item_unchecked = 0x7f0800f9;
  /**
   * The buy_ period entries sort as month, week, year, so their ID order (0x7f0800fa, 0x7f0800fb,
   * 0x7f0800fc) does not follow period length. Code that picks one by plan must map each plan to
   * its constant by name.
   */
  public static final int buy_month = 0x7f0800fa;
  public static final int buy_week = 0x7f0800fb;
  public static final int buy_year = 0x7f0800fc;
  public static final int buy_yes = 0x7f0800fd;
  public static final int camera_bg = 0x7f0800fe;
  public static final int camera_pic = 0x7f0800ff;
  public static final int cancer = 0x7f080100;
  public static final int capricorn = 0x7f080101;
  public static final int cartoon_select = 0x7f080102;
  public static final int chat_careeradvisor = 0x7f080103;
  public static final int chat_fitness = 0x7f080104;
  public static final int chat_healthy = 0x7f080105;
  public static final int chat_horoscope = 0x7f080106;
  public static final int chat_love = 0x7f080107;
  public static final int chat_psychological = 0x7f080108;
  /**
   * The 23 chat_role_ IDs run without a gap from 0x7f080109 to 0x7f08011f (0x11f − 0x109 + 1 =
   * 23): seven personal_, seven proservices_ and nine teachers_, each group in name order. The run
   * is unbroken only because no other drawable name sorts between them. A new name in that range
   * would take an index in the middle and push every later ID up by one.
   */
  public static final int chat_role_personal_caring_man = 0x7f080109;
  public static final int chat_role_personal_close_bestie = 0x7f08010a;
  public static final int chat_role_personal_female_bestie = 0x7f08010b;
  public static final int chat_role_personal_girlfriend = 0x7f08010c;
  public static final int chat_role_personal_husband = 0x7f08010d;
  public static final int chat_role_personal_male_bestie = 0x7f08010e;
  public static final int chat_role_personal_wife = 0x7f08010f;
  public static final int chat_role_proservices_accountant = 0x7f080110;
  public static final int chat_role_proservices_financial_analyst = 0x7f080111;
  public static final int chat_role_proservices_interviewer = 0x7f080112;
  public static final int chat_role_proservices_makeup_artist = 0x7f080113;
  public static final int chat_role_proservices_product_manager = 0x7f080114;
  public static final int chat_role_proservices_real_estate_manager = 0x7f080115;
  public static final int chat_role_proservices_tea_taster = 0x7f080116;
  public static final int chat_role_teachers_biology = 0x7f080117;
  public static final int chat_role_teachers_chemistry = 0x7f080118;
  public static final int chat_role_teachers_chinese = 0x7f080119;
  public static final int chat_role_teachers_english = 0x7f08011a;
  public static final int chat_role_teachers_french = 0x7f08011b;
  public static final int chat_role_teachers_japanese = 0x7f08011c;
  public static final int chat_role_teachers_mathematics = 0x7f08011d;
  public static final int chat_role_teachers_physics = 0x7f08011e;
  public static final int chat_role_teachers_spanish = 0x7f08011f;
  /**
   * The bare name checkin sorts before checkin_bady because a shorter prefix comes first. Its
   * thirteen checkin entries run from 0x7f080120 to 0x7f08012c.
   */
  public static final int checkin = 0x7f080120;
  public static final int checkin_bady = 0x7f080121;
  public static final int checkin_beauty_pageant = 0x7f080122;
  public static final int checkin_birthday = 0x7f080123;
  public static final int checkin_cartoon = 0x7f080124;
  public static final int checkin_christmas = 0x7f080125;
  public static final int checkin_faceswap = 0x7f080126;
  public static final int checkin_gift = 0x7f080127;
  public static final int checkin_old = 0x7f080128;
  public static final int checkin_oldhd = 0x7f080129;
  public static final int checkin_palm = 0x7f08012a;
  public static final int checkin_racial_origin = 0x7f08012b;
  public static final int checkin_young = 0x7f08012c;
  public static final int christmas_selete = 0x7f08012d;
  public static final int circle_checkin_completed = 0x7f08012e;
  public static final int circle_checkin_current = 0x7f08012f;
  public static final int circle_checkin_pending = 0x7f080130;
  public static final int circle_white_small = 0x7f080131;
  public static final int close = 0x7f080132;
  /**
   * The index jumps from 0x132 to 0x15f between close and default_border. Even neighbouring names
   * in this file can be far apart in value.
   */
  public static final int default_border = 0x7f08015f;
  public static final int dialog_bg = 0x7f080165;
  public static final int edit_text_background = 0x7f080166;
  public static final int error_image = 0x7f080167;
  public static final int fa_ad_tag = 0x7f080168;
  public static final int fa_fore = 0x7f080169;
  public static final int fa_tick = 0x7f08016a;
  public static final int face_area_nor = 0x7f08016b;
  public static final int face_area_sel = 0x7f08016c;
  public static final int game_progress = 0x7f080171;
  public static final int gemini = 0x7f080172;
  public static final int hd_select = 0x7f080176;
  public static final int heart_bg = 0x7f080177;
  public static final int heart_bg1 = 0x7f080178;
  public static final int home_ad_free = 0x7f080179;
  public static final int home_age_pic = 0x7f08017a;
  public static final int home_baby_pic = 0x7f08017b;
  public static final int home_beauty_pic = 0x7f08017c;
  public static final int home_border_background = 0x7f08017d;
  public static final int home_btn_magnifier = 0x7f08017e;
  public static final int home_cartoon_pic = 0x7f08017f;
  public static final int home_christmas = 0x7f080180;
  public static final int home_details_arrows = 0x7f080181;
  public static final int home_ethnic_pic = 0x7f080182;
  public static final int home_faceswap_pic = 0x7f080183;
  public static final int home_free_pic = 0x7f080184;
  public static final int home_free_pic_two = 0x7f080185;
  public static final int home_history_pic = 0x7f080186;
  public static final int home_horoscope_pic = 0x7f080187;
  public static final int home_info = 0x7f080188;
  public static final int home_item_vip = 0x7f080189;
  public static final int home_note = 0x7f08018a;
  public static final int home_oldme_hd_pic = 0x7f08018b;
  public static final int home_oldme_pic = 0x7f08018c;
  public static final int home_pic2 = 0x7f08018d;
  public static final int home_pic3 = 0x7f08018e;
  public static final int home_plam = 0x7f08018f;
  public static final int home_title = 0x7f080190;
  public static final int home_top_pic = 0x7f080191;
  public static final int home_vip = 0x7f080192;
  public static final int home_young = 0x7f080193;
  /**
   * Each sign under horoscope_ has a base, a _selete and an _unselete entry at three consecutive
   * IDs; for example horoscope_aries is 0x7f080197, 0x7f080198 and 0x7f080199. Aquarius, aries,
   * cancer and capricorn start at 0x…194, 0x…197, 0x…19a and 0x…19d, three apart. However,
   * horoscope_dialog_close at 0x7f0801a0 pushes gemini to 0x7f0801a1, so a
   * base-plus-three-per-sign formula fails from gemini onward.
   */
  public static final int horoscope_aquarius = 0x7f080194;
  public static final int horoscope_aquarius_selete = 0x7f080195;
  public static final int horoscope_aquarius_unselete = 0x7f080196;
  public static final int horoscope_aries = 0x7f080197;
  public static final int horoscope_aries_selete = 0x7f080198;
  public static final int horoscope_aries_unselete = 0x7f080199;
  public static final int horoscope_cancer = 0x7f08019a;
  public static final int horoscope_cancer_selete = 0x7f08019b;
  public static final int horoscope_cancer_unselete = 0x7f08019c;
  public static final int horoscope_capricorn = 0x7f08019d;
  public static final int horoscope_capricorn_selete = 0x7f08019e;
  public static final int horoscope_capricorn_unselete = 0x7f08019f;
  public static final int horoscope_dialog_close = 0x7f0801a0;
  public static final int horoscope_gemini = 0x7f0801a1;
  public static final int horoscope_gemini_selete = 0x7f0801a2;
  public static final int horoscope_gemini_unselete = 0x7f0801a3;
  /**
   * Non-sign horoscope_ names interleave with the sign triples by spelling. The general, health,
   * love, wealth and work pictures are therefore spread across 0x7f0801a4 to 0x7f0801ca rather
   * than grouped together.
   */
  public static final int horoscope_general_pic = 0x7f0801a4;
  public static final int horoscope_health_pic = 0x7f0801a5;
  public static final int horoscope_heart_electric = 0x7f0801a6;
  public static final int horoscope_heart_electric_two = 0x7f0801a7;
  public static final int horoscope_icon_ad = 0x7f0801a8;
  public static final int horoscope_interstitial_content = 0x7f0801a9;
  public static final int horoscope_leo = 0x7f0801aa;
  public static final int horoscope_leo_selete = 0x7f0801ab;
  public static final int horoscope_leo_unselete = 0x7f0801ac;
  public static final int horoscope_libra = 0x7f0801ad;
  public static final int horoscope_libra_selete = 0x7f0801ae;
  public static final int horoscope_libra_unselete = 0x7f0801af;
  public static final int horoscope_love_pic = 0x7f0801b0;
  public static final int horoscope_man = 0x7f0801b1;
  public static final int horoscope_new_ad_bg = 0x7f0801b2;
  public static final int horoscope_null_horoscope = 0x7f0801b3;
  public static final int horoscope_null_horoscope2 = 0x7f0801b4;
  public static final int horoscope_pisces = 0x7f0801b5;
  public static final int horoscope_pisces_selete = 0x7f0801b6;
  public static final int horoscope_pisces_unselete = 0x7f0801b7;
  public static final int horoscope_sagittarius = 0x7f0801b8;
  public static final int horoscope_sagittarius_selete = 0x7f0801b9;
  public static final int horoscope_sagittarius_unselete = 0x7f0801ba;
  public static final int horoscope_scorpio = 0x7f0801bb;
  public static final int horoscope_scorpio_selete = 0x7f0801bc;
  public static final int horoscope_scorpio_unselete = 0x7f0801bd;
  public static final int horoscope_segment = 0x7f0801be;
  public static final int horoscope_show_pair_result1 = 0x7f0801bf;
  public static final int horoscope_show_pair_result2 = 0x7f0801c0;
  public static final int horoscope_taurus = 0x7f0801c1;
  public static final int horoscope_taurus_selete = 0x7f0801c2;
  public static final int horoscope_taurus_unselete = 0x7f0801c3;
  public static final int horoscope_tip_bubble = 0x7f0801c4;
  public static final int horoscope_virgo = 0x7f0801c5;
  public static final int horoscope_virgo_selete = 0x7f0801c6;
  public static final int horoscope_virgo_unselete = 0x7f0801c7;
  public static final int horoscope_wealth_pic = 0x7f0801c8;
  public static final int horoscope_woman = 0x7f0801c9;
  public static final int horoscope_work_pic = 0x7f0801ca;
  public static final int ic_ability = 0x7f0801cb;
  public static final int ic_album = 0x7f0801cc;
  public static final int ic_award_preview = 0x7f0801cd;
  public static final int ic_back = 0x7f0801ce;
  public static final int ic_calendar_check = 0x7f0801cf;
  public static final int ic_camera = 0x7f0801d0;
  public static final int ic_camera_alt_white_24dp = 0x7f0801d1;
  public static final int ic_camera_revert = 0x7f0801d2;
  /**
   * State pairs under ic_ are adjacent only by sort order: ic_capturel_nor and ic_capturel_sel are
   * 0x7f0801d3 and 0x7f0801d4, ic_compare_nor and ic_compare_touch 0x7f0801e1 and 0x7f0801e2, and
   * ic_flashlight_off and ic_flashlight_on 0x7f0801ec and 0x7f0801ed. In the last pair, off sorts
   * first.
   */
  public static final int ic_capturel_nor = 0x7f0801d3;
  public static final int ic_capturel_sel = 0x7f0801d4;
  public static final int ic_career = 0x7f0801d5;
  /**
   * The six ic_category_ entries run from 0x7f0801d6 to 0x7f0801db in name order, with recommend
   * last. A tab order that differs from the alphabet needs its own list.
   */
  public static final int ic_category_ability = 0x7f0801d6;
  public static final int ic_category_career = 0x7f0801d7;
  public static final int ic_category_emotion = 0x7f0801d8;
  public static final int ic_category_health = 0x7f0801d9;
  public static final int ic_category_personality = 0x7f0801da;
  public static final int ic_category_recommend = 0x7f0801db;
  public static final int ic_check = 0x7f0801dc;
  /**
   * The index skips 0x1dd between ic_check and ic_close. The same happens at 0x1f8 before
   * ic_launcher_background and from 0x1fb to 0x200 after ic_lock.
   */
  public static final int ic_close = 0x7f0801de;
  public static final int ic_close_dark = 0x7f0801df;
  public static final int ic_close_white = 0x7f0801e0;
  public static final int ic_compare_nor = 0x7f0801e1;
  public static final int ic_compare_touch = 0x7f0801e2;
  public static final int ic_crown = 0x7f0801e3;
  public static final int ic_emoji_child = 0x7f0801e4;
  public static final int ic_emoji_gift = 0x7f0801e5;
  public static final int ic_emoji_hand = 0x7f0801e6;
  public static final int ic_emoji_old_man = 0x7f0801e7;
  public static final int ic_emoji_pancakes = 0x7f0801e8;
  public static final int ic_emotion = 0x7f0801e9;
  public static final int ic_face_home_camera = 0x7f0801ea;
  public static final int ic_face_home_picture = 0x7f0801eb;
  public static final int ic_flashlight_off = 0x7f0801ec;
  public static final int ic_flashlight_on = 0x7f0801ed;
  public static final int ic_free_ticket = 0x7f0801ee;
  public static final int ic_health = 0x7f0801ef;
  public static final int ic_heart = 0x7f0801f0;
  public static final int ic_home = 0x7f0801f1;
  public static final int ic_info_dark = 0x7f0801f2;
  public static final int ic_info_white = 0x7f0801f3;
  public static final int ic_internal_ad_bg = 0x7f0801f4;
  public static final int ic_internal_ad_tag = 0x7f0801f5;
  public static final int ic_internal_icon_bg = 0x7f0801f6;
  public static final int ic_internal_install_bg = 0x7f0801f7;
  public static final int ic_launcher_background = 0x7f0801f9;
  public static final int ic_launcher_logo = 0x7f0801fa;
  public static final int ic_lock = 0x7f0801fb;
  public static final int ic_personality = 0x7f080200;
  public static final int ic_pin = 0x7f080201;
  public static final int ic_prediction_save = 0x7f080202;
  public static final int ic_prediction_share = 0x7f080203;
  public static final int ic_psychology = 0x7f080204;
  public static final int ic_save = 0x7f080206;
  public static final int ic_save_pic = 0x7f080207;
  public static final int ic_save_video = 0x7f080208;
  public static final int ic_send = 0x7f080209;
  public static final int ic_share = 0x7f08020a;
  public static final int ic_share_facebook = 0x7f08020b;
  public static final int ic_share_ins = 0x7f08020c;
  public static final int ic_share_others = 0x7f08020d;
  public static final int ic_share_twitter = 0x7f08020e;
  public static final int ic_test_default = 0x7f08020f;
  public static final int ic_tick_error = 0x7f080210;
  public static final int ic_tick_success = 0x7f080211;
  public static final int ic_video = 0x7f080212;
  public static final int icon_plam_reward = 0x7f080214;
  public static final int icon_plam_vip = 0x7f080215;
  public static final int illustration_result = 0x7f080216;
  public static final int info_bg = 0x7f080217;
  public static final int info_language_bg = 0x7f080218;
  public static final int info_language_choose = 0x7f080219;
  public static final int leo = 0x7f08021a;
  public static final int libra = 0x7f08021b;
  public static final int logo = 0x7f08021c;
  /**
   * The index jumps from 0x21c to 0x2d6 between logo and no_plam_tips_button_bg, the widest gap in
   * this class.
   */
  public static final int no_plam_tips_button_bg = 0x7f0802d6;
  public static final int note_pic = 0x7f0802d7;
  public static final int palm_eye = 0x7f0802e6;
  public static final int palm_reward_video = 0x7f0802e7;
  public static final int palm_scaning = 0x7f0802e8;
  public static final int palm_star = 0x7f0802e9;
  public static final int palm_template = 0x7f0802ea;
  public static final int palm_template_select = 0x7f0802eb;
  public static final int photo_history_icon = 0x7f0802ec;
  public static final int picture_pic = 0x7f0802ed;
  public static final int picture_pic_personal = 0x7f0802ee;
  public static final int pisces = 0x7f0802ef;
  public static final int plam_bg = 0x7f0802f0;
  public static final int plam_result_bg = 0x7f0802f1;
  public static final int plam_share_bg = 0x7f0802f2;
  public static final int plam_vip = 0x7f0802f3;
  public static final int popup_background = 0x7f0802f4;
  public static final int popupwindow_ad_buy_subscribed = 0x7f0802f5;
  public static final int popupwindow_buy_ad_bg = 0x7f0802f6;
  public static final int popupwindow_buy_ad_free_day_bg = 0x7f0802f7;
  public static final int popupwindow_buy_ad_month = 0x7f0802f8;
  public static final int popupwindow_buy_ad_year = 0x7f0802f9;
  public static final int processing_background = 0x7f0802fa;
  public static final int promotion_button_bg = 0x7f0802fb;
  public static final int promotion_circle_bg = 0x7f0802fc;
  public static final int promotion_shadow_bg = 0x7f0802fd;
  public static final int radio_button_background_checked = 0x7f0802fe;
  public static final int red_border = 0x7f0802ff;
  public static final int red_border_strong = 0x7f080300;
  public static final int red_dot_bg = 0x7f080301;
  public static final int refresh_select = 0x7f080302;
  public static final int reselect_button_bg = 0x7f080303;
  public static final int rounded_background = 0x7f080304;
  public static final int sagittarius = 0x7f080306;
  public static final int scan_line_bg = 0x7f080307;
  public static final int scorpio = 0x7f080308;
  public static final int see_details_button_bg = 0x7f080309;
  /**
   * The sel_ entries sel_capturel, sel_compare, sel_face_area and sel_flash_light run from
   * 0x7f08030a to 0x7f08030d. They are far from the ic_ and face_area_ names of the same stems,
   * because sorting groups names by prefix.
   */
  public static final int sel_capturel = 0x7f08030a;
  public static final int sel_compare = 0x7f08030b;
  public static final int sel_face_area = 0x7f08030c;
  public static final int sel_flash_light = 0x7f08030d;
  public static final int select_overlay_bg = 0x7f08030e;
  public static final int selete_photo_head = 0x7f08030f;
  public static final int shape_ad_bg = 0x7f080310;
  public static final int shape_dialog_no_bg = 0x7f080311;
  public static final int shape_dialog_yes_bg = 0x7f080312;
  public static final int shape_gray_radius_20 = 0x7f080313;
  public static final int shape_orange_radius_25 = 0x7f080314;
  public static final int shape_primary_radius_20 = 0x7f080315;
  public static final int shape_rrect_border = 0x7f080316;
  public static final int shape_save_pic_bg = 0x7f080317;
  public static final int shape_save_video_bg = 0x7f080318;
  public static final int shape_share_facebook_bg = 0x7f080319;
  public static final int shape_share_ins_bg = 0x7f08031a;
  public static final int shape_share_others_bg = 0x7f08031b;
  public static final int shape_share_twitter_bg = 0x7f08031c;
  public static final int shape_white_radius_12 = 0x7f08031d;
  public static final int splash_screen = 0x7f08031e;
  public static final int star_selete = 0x7f08031f;
  public static final int star_unselete = 0x7f080320;
  public static final int start_baby_prediction_bg = 0x7f080321;
  public static final int start_baby_prediction_circle = 0x7f080322;
  /**
   * sticker_1 to sticker_10 fill 0x7f080323 to 0x7f08032c in string order. sticker_10 is
   * 0x7f080324, right after sticker_1, and sticker_2 is 0x7f080325. Computing sticker n as
   * sticker_1 + n − 1 gives sticker_10 for n = 2, so a lookup should use an array that names each
   * constant in the wanted order.
   */
  public static final int sticker_1 = 0x7f080323;
  public static final int sticker_10 = 0x7f080324;
  public static final int sticker_2 = 0x7f080325;
  public static final int sticker_3 = 0x7f080326;
  public static final int sticker_4 = 0x7f080327;
  public static final int sticker_5 = 0x7f080328;
  public static final int sticker_6 = 0x7f080329;
  public static final int sticker_7 = 0x7f08032a;
  public static final int sticker_8 = 0x7f08032b;
  public static final int sticker_9 = 0x7f08032c;
  public static final int style_reuse_tip_background = 0x7f08032d;
  public static final int subscribe_gift = 0x7f08032e;
  public static final int taurus = 0x7f08032f;
  /**
   * The index skips from 0x32f to 0x332 before time, and from 0x336 to 0x394 after top_share.
   */
  public static final int time = 0x7f080332;
  public static final int top_save = 0x7f080335;
  public static final int top_share = 0x7f080336;
  public static final int unlock_info_bg = 0x7f080394;
  /**
   * vip_banner_1, vip_banner_2 and vip_banner_3 are 0x7f080395 to 0x7f080397. vip_banner_two is
   * 0x7f080398, because digits sort before letters, so the word-suffixed name lands after the
   * digit-suffixed ones.
   */
  public static final int vip_banner_1 = 0x7f080395;
  public static final int vip_banner_2 = 0x7f080396;
  public static final int vip_banner_3 = 0x7f080397;
  public static final int vip_banner_two = 0x7f080398;
  public static final int vip_free_two = 0x7f080399;
  public static final int vip_select_shape = 0x7f08039a;
  public static final int vip_two_close = 0x7f08039b;
  public static final int vip_two_subcriber_bg = 0x7f08039c;
  public static final int virgo = 0x7f08039d;
  public static final int white_back = 0x7f08039e;
  public static final int white_vip = 0x7f0803a0;
  public static final int window_bg = 0x7f0803a1;
  /**
   * window_bg, window_bg_cf and window_bg_vip are consecutive because the shorter name sorts
   * first. Each is still a separate constant and must be chosen by name.
   */
  public static final int window_bg_cf = 0x7f0803a2;
  public static final int window_bg_vip = 0x7f0803a3;
  public static final int window_personal_fortune_bg = 0x7f0803a4;
  /**
   * xing has the largest value, 0x7f0803a5. The 411 constants here use indexes from 0x62 to 0x3a5
   * (98 to 933), a span of 836, so not every index in that span has a constant.
   */
  public static final int xing = 0x7f0803a5;

  /**
   * Private and empty, so no instance can be made from outside. Readers only use the static
   * fields, which need no instance.
   */
  private R$drawable() {}
}
