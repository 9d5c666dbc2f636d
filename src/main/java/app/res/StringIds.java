/*
 * Gives 616 named int values as public static fields, so callers write StringIds.cancel instead of
 * the raw 2131886230. No methods run here. The only shared state is these fields, which Java sets
 * from their initializers when the class is first initialized, so every read sees the listed value
 * and no call order is needed. The class is abstract and declares no constructor, so code uses it
 * only through its static fields. The fields are not final, so any code can reassign them, and
 * they are not constant expressions, so javac does not inline them and they cannot be switch case
 * labels.
 */
package app.res;

// String resource ids.
public abstract class StringIds {
    /**
     * Values rise down the list from 2131886108 here to 2131887014 at the end, and all are
     * positive ints below Integer.MAX_VALUE (2147483647). The step is often 1 but not always, so
     * no id may be derived by adding an offset to another. For example, abnormal_unseen is
     * 2131886109 and about is 2131886110, one apart. Yet account_security at 2131886113 is
     * followed by action_switch at 2131886116, three apart.
     */
    public static int abnormal_blood_oxygen_alarm = 2131886108;
    public static int abnormal_unseen = 2131886109;
    public static int about = 2131886110;
    public static int about_us = 2131886111;
    public static int accident_monitoring = 2131886112;
    public static int account_security = 2131886113;
    public static int action_switch = 2131886116;
    public static int add_device = 2131886117;
    public static int add_device_by_manually = 2131886118;
    public static int add_family = 2131886121;
    public static int add_new = 2131886122;
    /**
     * af, af_high_risk, af_low_risk, af_mid_risk and af_risk_rate take the five consecutive values
     * 2131886123 to 2131886127. The risk ids run in name order high, low, mid, not by level, so
     * af_high_risk plus one is af_low_risk and not the mid entry. Code choosing one from a level
     * must map each level to its field by name.
     */
    public static int af = 2131886123;
    public static int af_high_risk = 2131886124;
    public static int af_low_risk = 2131886125;
    public static int af_mid_risk = 2131886126;
    public static int af_risk_rate = 2131886127;
    public static int age = 2131886128;
    public static int age_unit = 2131886129;
    public static int agree = 2131886132;
    public static int ai_face_tongue = 2131886133;
    public static int ai_health = 2131886134;
    public static int ai_report_rec = 2131886135;
    public static int album = 2131886136;
    public static int alert_history = 2131886137;
    public static int alert_setting = 2131886138;
    public static int alert_setting_desc = 2131886139;
    public static int alert_tip_title = 2131886140;
    public static int allergy_history = 2131886144;
    public static int allergy_history_desc = 2131886145;
    public static int allow_daily_sport_remind = 2131886146;
    public static int allow_to_receive_notification = 2131886147;
    public static int and = 2131886148;
    public static int angle_take_photo = 2131886150;
    public static int anti_lost_reminder = 2131886151;
    public static int app_name = 2131886152;
    public static int app_not_support_change_on_wear = 2131886153;
    public static int app_slogan = 2131886154;
    public static int apply_unregister = 2131886157;
    public static int arrhythmia = 2131886158;
    /**
     * The base field is 2131886159, and its high, low and mid risk forms follow at 2131886160 to
     * 2131886162, the same name-ordered layout as the af group. A level therefore has to be
     * matched to its field by name, not by adding 1, 2 or 3 to the base in level order.
     */
    public static int atrial_premature_beats = 2131886159;
    public static int atrial_premature_beats_high_risk = 2131886160;
    public static int atrial_premature_beats_low_risk = 2131886161;
    public static int atrial_premature_beats_mid_risk = 2131886162;
    public static int auth_code_login = 2131886163;
    public static int auth_code_send = 2131886164;
    public static int authorize_for_more_data = 2131886165;
    public static int avg_hr = 2131886166;
    public static int be_authorized = 2131886167;
    public static int be_authorized_limited = 2131886168;
    public static int beats_per_min = 2131886169;
    public static int big = 2131886170;
    public static int big_more = 2131886171;
    public static int bind_device = 2131886172;
    public static int bind_device_with_sn = 2131886173;
    public static int bind_family_success = 2131886174;
    public static int bind_hm_success = 2131886175;
    public static int bind_success = 2131886176;
    public static int birth_date = 2131886177;
    public static int ble_scan = 2131886178;
    public static int blood_fat_5item = 2131886179;
    public static int blood_ketone = 2131886180;
    public static int blood_oxygen_monitoring = 2131886181;
    public static int blood_pressure = 2131886182;
    public static int blood_sugar = 2131886183;
    public static int bluetooth_desc = 2131886184;
    public static int bluetooth_permission = 2131886186;
    public static int bp_auto_measure = 2131886194;
    public static int bradycardia = 2131886195;
    public static int brand_name = 2131886196;
    public static int bt_data_service_is_running = 2131886197;
    public static int btn_continue = 2131886215;
    public static int camera_desc = 2131886223;
    public static int camera_permission = 2131886224;
    public static int can_check_family_data_after_bind = 2131886225;
    public static int can_not_bind_self_phone = 2131886226;
    public static int can_not_scan_device = 2131886227;
    public static int can_not_scan_on_family_mode = 2131886228;
    public static int can_not_watch_alert_list_without_member = 2131886229;
    /**
     * cancel, cancel_authorized, cancel_bind and cancellation hold four distinct values,
     * 2131886230 to 2131886233. The shared prefix joins nothing, so only the exact field name
     * decides which id a caller passes on.
     */
    public static int cancel = 2131886230;
    public static int cancel_authorized = 2131886231;
    public static int cancel_bind = 2131886232;
    public static int cancellation = 2131886233;
    public static int cardiovascular_disease = 2131886234;
    public static int carefully_reading_for_unregister = 2131886235;
    public static int cer_iden_fail = 2131886236;
    public static int check_family_data_after_bind = 2131886240;
    public static int check_result = 2131886241;
    public static int cholesterol_desc = 2131886242;
    public static int choose_family_past_medical_history = 2131886243;
    public static int choose_past_medical_history = 2131886244;
    public static int choose_surgery_history = 2131886246;
    public static int clear_cache = 2131886247;
    public static int clear_success = 2131886248;
    public static int coming_ten_years_risk = 2131886251;
    public static int commit = 2131886252;
    public static int confirm = 2131886253;
    public static int confirm_cancel_relation = 2131886254;
    public static int confirm_clear_cache = 2131886255;
    /**
     * confirm_close_app at 2131886256 and confirm_quit_app at 2131886262 are separate fields, six
     * values apart. Swapping one name for the other changes the id a caller receives.
     */
    public static int confirm_close_app = 2131886256;
    public static int confirm_factory_rest = 2131886257;
    public static int confirm_family_follow = 2131886258;
    public static int confirm_logout = 2131886259;
    public static int confirm_password_not_same = 2131886261;
    public static int confirm_quit_app = 2131886262;
    public static int confirm_quit_glossoscopy = 2131886263;
    public static int confirm_restart_app_to_apply_setting = 2131886264;
    public static int confirm_unbind_device = 2131886265;
    public static int connect = 2131886266;
    public static int connect_device = 2131886267;
    public static int connect_failure = 2131886268;
    public static int connect_ing = 2131886269;
    public static int connect_success = 2131886270;
    public static int connected = 2131886272;
    public static int content_should_not_be_empty = 2131886273;
    public static int continue_to_use = 2131886274;
    public static int continuous_heart_rate_measurement_mode = 2131886275;
    public static int control_bp = 2131886276;
    public static int control_bp_desc = 2131886277;
    public static int control_cholesterol = 2131886278;
    public static int control_weight = 2131886279;
    public static int control_weight_desc = 2131886280;
    public static int cure_diabetes = 2131886282;
    public static int cure_diabetes_desc = 2131886283;
    public static int cure_heart = 2131886284;
    public static int cure_heart_desc = 2131886285;
    public static int cure_kidney = 2131886286;
    public static int cure_kidney_desc = 2131886287;
    public static int cure_skeletal = 2131886288;
    public static int cure_skeletal_desc = 2131886289;
    public static int current_check = 2131886290;
    public static int current_family_bind_you = 2131886291;
    public static int current_language = 2131886292;
    public static int current_no_bind_family = 2131886293;
    /**
     * The two numbered cvd_intro_phrase fields are adjacent, 2131886294 and 2131886295. The
     * numeral is only part of each name, and nothing here groups them, so a caller needing both
     * phrases reads each field on its own.
     */
    public static int cvd_intro_phrase_1 = 2131886294;
    public static int cvd_intro_phrase_2 = 2131886295;
    public static int daily_cal_consume = 2131886296;
    public static int daily_sleep_target = 2131886297;
    public static int daily_sport_distance = 2131886298;
    public static int daily_step_target = 2131886299;
    public static int data_authorize_situation = 2131886300;
    public static int data_share = 2131886301;
    public static int data_share_permission = 2131886302;
    public static int data_sync_explain_title = 2131886303;
    /**
     * data_sync_service_privacy and data_sync_service_privacy2 are adjacent at 2131886304 and
     * 2131886305. They are two independent ids, and the trailing 2 does not tie the second to the
     * first in any way the code enforces.
     */
    public static int data_sync_service_privacy = 2131886304;
    public static int data_sync_service_privacy2 = 2131886305;
    public static int data_syncing_service = 2131886306;
    public static int data_type_desc = 2131886307;
    public static int data_upload_interval_setting = 2131886308;
    public static int date_select = 2131886309;
    public static int delete_success = 2131886311;
    public static int desc_after_open_hr_measure_continue = 2131886312;
    public static int desc_after_unbind_family = 2131886313;
    public static int desc_after_unbind_family_type1 = 2131886314;
    public static int desc_ble_not_open = 2131886315;
    public static int desc_family_bind_limit = 2131886316;
    public static int desc_have_device_but = 2131886317;
    public static int desc_need_permission = 2131886318;
    public static int desc_phy_sleep = 2131886319;
    public static int desc_plz_doing_action = 2131886320;
    public static int desc_request_ble_for_device = 2131886321;
    public static int desc_request_ble_phone_permission = 2131886322;
    public static int desc_request_camera_audio_permission = 2131886323;
    public static int desc_request_permission_for_image = 2131886324;
    public static int desc_request_permission_for_media = 2131886325;
    public static int desc_request_storage_permission = 2131886326;
    public static int desc_tongue_recognition_instructions = 2131886327;
    public static int device = 2131886328;
    public static int device_bound = 2131886329;
    public static int device_info = 2131886335;
    public static int device_info_sync_fail = 2131886336;
    public static int device_not_match = 2131886337;
    public static int device_sn_not_exist_storage = 2131886338;
    public static int device_sn_num = 2131886339;
    public static int device_type = 2131886340;
    public static int diet_plan = 2131886341;
    public static int disagree_and_quit = 2131886343;
    public static int disclaimer_content = 2131886344;
    public static int divorced = 2131886345;
    public static int do_before_take_photo = 2131886346;
    public static int do_not_cancel = 2131886347;
    public static int download_failure = 2131886348;
    public static int ecg_chart = 2131886349;
    public static int ecg_detail_image = 2131886350;
    public static int ecg_noise = 2131886351;
    public static int email = 2131886352;
    public static int enable_in_sys_settings = 2131886353;
    public static int enrich = 2131886354;
    public static int enrich_desc = 2131886355;
    public static int evaluate_again = 2131886358;
    public static int evaluate_time = 2131886359;
    /**
     * The face tip fields run 2131886363 through 2131886367. Because face_rec_tip has no numeral,
     * it comes after the numbered error tips. Counting up by one from face_mark_tip1 therefore
     * reaches face_mark_tip2 and then moves on into face_rec_error_tip1 instead of stopping.
     */
    public static int face_mark_tip1 = 2131886363;
    public static int face_mark_tip2 = 2131886364;
    public static int face_rec_error_tip1 = 2131886365;
    public static int face_rec_error_tip2 = 2131886366;
    public static int face_rec_tip = 2131886367;
    public static int face_tongue = 2131886368;
    public static int factor_to_influence_health = 2131886369;
    public static int factory_reset = 2131886370;
    public static int factory_tip_low_battery = 2131886371;
    public static int fall_alert_level_desc = 2131886372;
    public static int fall_alert_level_setting = 2131886373;
    public static int fall_alert_setting = 2131886374;
    public static int family_bind_me = 2131886375;
    public static int family_manage = 2131886376;
    public static int family_medical_history = 2131886377;
    public static int family_medical_history_desc = 2131886378;
    public static int family_report = 2131886379;
    public static int female = 2131886380;
    public static int fertility_info = 2131886381;
    public static int fetch_content_failed = 2131886382;
    public static int filter = 2131886383;
    public static int finish = 2131886384;
    public static int finish_info = 2131886385;
    public static int finish_personal_info = 2131886386;
    public static int forget_pwd = 2131886388;
    public static int four_g_data_service_is_running = 2131886389;
    /**
     * The duration fields are scattered. less_than_10_minutes is 2131886478, these three banded
     * fields are 2131886390 to 2131886392, and more_than_40_minutes is 2131886566. Mapping a
     * minute count to a field needs an explicit choice per range. For 25 minutes, the field whose
     * name covers it is from_20_to_30_minutes, which must be named directly, since its value
     * cannot be reached from the other duration ids.
     */
    public static int from_10_to_20_minutes = 2131886390;
    public static int from_20_to_30_minutes = 2131886391;
    public static int from_30_to_40_minutes = 2131886392;
    public static int gallery = 2131886393;
    public static int gender = 2131886394;
    public static int get_again_after_second = 2131886395;
    public static int get_auth_code = 2131886396;
    public static int go_to_open = 2131886397;
    public static int goal = 2131886398;
    public static int goal_recommendation = 2131886399;
    public static int got_it = 2131886400;
    public static int gps_required = 2131886402;
    public static int grant_notification_permission = 2131886403;
    public static int handle_later = 2131886404;
    public static int hdl_cholesterol = 2131886405;
    public static int health_data = 2131886406;
    public static int health_data_and_privacy = 2131886407;
    public static int health_document = 2131886408;
    public static int health_evaluation = 2131886409;
    public static int health_explain = 2131886410;
    public static int health_image = 2131886411;
    public static int health_manager = 2131886412;
    public static int health_monitor = 2131886413;
    public static int health_plan = 2131886414;
    public static int health_report = 2131886415;
    public static int heart_aging = 2131886416;
    public static int heart_data = 2131886417;
    public static int heart_health = 2131886418;
    public static int heart_rate_zone = 2131886419;
    public static int height = 2131886420;
    public static int help_center = 2131886421;
    public static int high_heart_rate_alarm_settings = 2131886423;
    public static int high_hr = 2131886424;
    /**
     * The five intensity fields are spread out: very_low_intensity 2131886999, low_intensity
     * 2131886500, mid_intensity 2131886561, high_intensity 2131886425 here and very_high_intensity
     * 2131886998. Their values do not rise with level, so comparing or sorting these ids tells
     * nothing about intensity order.
     */
    public static int high_intensity = 2131886425;
    /**
     * high_level_of_sensitivity, low_level_of_sensitivity and normal_level_of_sensitivity are
     * 2131886426, 2131886501 and 2131886657. The middle level has the largest value, so a level
     * must be matched to its field by name.
     */
    public static int high_level_of_sensitivity = 2131886426;
    /**
     * The plain risk levels spell the middle one middle_risk, while the af, pb and premature-beat
     * groups use mid. Their values, 2131886427, 2131886502 and 2131886562, with no_risk_level at
     * 2131886654, are far apart, so one naming or offset pattern cannot serve every risk group.
     */
    public static int high_risk = 2131886427;
    public static int hint_plz_input = 2131886428;
    public static int hint_plz_input_allergy = 2131886429;
    public static int hint_plz_input_marital = 2131886430;
    public static int hint_plz_input_medicine = 2131886431;
    public static int hint_plz_input_menstruation = 2131886432;
    public static int hint_plz_input_smoke_liquor = 2131886433;
    public static int hint_plz_input_sport_habit = 2131886434;
    public static int history_evaluation = 2131886435;
    public static int hk_authorization_expired = 2131886436;
    public static int home_page = 2131886437;
    public static int hour = 2131886438;
    public static int hr_auto_measure = 2131886439;
    /**
     * hr_too_high, hr_too_high_alert, hr_too_low and hr_too_low_alert take the consecutive values
     * 2131886440 to 2131886443, each plain name followed by its _alert form. high_hr at 2131886424
     * and low_hr at 2131886499 are separate ids, not aliases of these.
     */
    public static int hr_too_high = 2131886440;
    public static int hr_too_high_alert = 2131886441;
    public static int hr_too_low = 2131886442;
    public static int hr_too_low_alert = 2131886443;
    public static int huawei_data_sync_explain = 2131886444;
    public static int huawei_sport_health_data_sync = 2131886445;
    public static int huawei_sport_health_data_tip = 2131886446;
    public static int huawei_wear = 2131886447;
    public static int hw_health_sport_data_sync = 2131886448;
    public static int i_known = 2131886449;
    public static int i_read_and_agree = 2131886450;
    public static int id_num = 2131886457;
    public static int id_type = 2131886458;
    public static int in_execution = 2131886460;
    public static int information = 2131886461;
    public static int input_medical_name_hint = 2131886462;
    public static int input_phone = 2131886463;
    public static int install_failure = 2131886464;
    public static int intensity = 2131886465;
    public static int irregular_heart_rate = 2131886466;
    public static int is_bind_device_yet = 2131886467;
    public static int is_connect_ing = 2131886468;
    public static int is_latest_version_now = 2131886469;
    public static int k_cal = 2131886471;
    public static int kilometer = 2131886472;
    public static int lack_of_needed_permission = 2131886473;
    public static int language_setting = 2131886474;
    public static int last_menstruation_time = 2131886475;
    public static int ldl_cholesterol = 2131886477;
    public static int less_than_10_minutes = 2131886478;
    /**
     * loading at 2131886488 comes ten values after less_than_10_minutes at 2131886478. This is one
     * of the gaps that rule out deriving a neighbour's id by arithmetic.
     */
    public static int loading = 2131886488;
    public static int location_desc = 2131886489;
    public static int location_permission = 2131886490;
    public static int login = 2131886491;
    /**
     * Unlike the snake_case names around it, loginOrRegister is in camelCase. Callers must use
     * this exact spelling. Its value sits between login at 2131886491 and logout at 2131886493.
     */
    public static int loginOrRegister = 2131886492;
    public static int logout = 2131886493;
    public static int logout_explain = 2131886494;
    public static int long_press_to_speak = 2131886495;
    public static int looks_like_you_have_old_device = 2131886496;
    public static int loose_to_send = 2131886497;
    public static int low_heart_rate_alarm_settings = 2131886498;
    public static int low_hr = 2131886499;
    public static int low_intensity = 2131886500;
    public static int low_level_of_sensitivity = 2131886501;
    public static int low_risk = 2131886502;
    public static int m62 = 2131886519;
    /**
     * male and man are adjacent at 2131886520 and 2131886521, while female and woman sit at
     * 2131886380 and 2131887007. The two pairs are distinct ids, so code mapping a stored gender
     * to a field should draw both options from the same pair. Mixing them takes one option from
     * each set.
     */
    public static int male = 2131886520;
    public static int man = 2131886521;
    public static int manual_binding = 2131886522;
    public static int marital_history = 2131886523;
    public static int marital_history_desc = 2131886524;
    public static int married = 2131886525;
    public static int maximum_exercise_heart_rate = 2131886548;
    /**
     * me at 2131886549 and mine at 2131886563 are different ids despite the close names. Choosing
     * between them changes the value passed on.
     */
    public static int me = 2131886549;
    public static int measure = 2131886550;
    /**
     * measure_hr_continue and measure_hr_continuously are adjacent, 2131886551 and 2131886552.
     * They are separate from continuous_heart_rate_measurement_mode at 2131886275 and from
     * desc_after_open_hr_measure_continue at 2131886312. None of these fields refers to another.
     */
    public static int measure_hr_continue = 2131886551;
    public static int measure_hr_continuously = 2131886552;
    public static int medical_instruments = 2131886553;
    public static int medical_name = 2131886554;
    public static int menstruation_history = 2131886555;
    public static int menstruation_history_desc = 2131886556;
    public static int menstruation_time = 2131886557;
    public static int message_notification = 2131886558;
    public static int microphone_desc = 2131886559;
    public static int microphone_permission = 2131886560;
    public static int mid_intensity = 2131886561;
    public static int middle_risk = 2131886562;
    public static int mine = 2131886563;
    public static int minute = 2131886564;
    public static int mode = 2131886565;
    public static int more_than_40_minutes = 2131886566;
    /**
     * my_bind_family at 2131886629 comes 63 values after more_than_40_minutes at 2131886566, a
     * wider step than any other between neighbouring fields here.
     */
    public static int my_bind_family = 2131886629;
    public static int my_device = 2131886630;
    public static int my_health_doc = 2131886631;
    public static int my_qr_code = 2131886632;
    public static int name = 2131886633;
    public static int navigate_to_sys_setting_failed = 2131886634;
    public static int need_add_sos_contact_first = 2131886636;
    public static int need_to_turn_on_bt = 2131886637;
    public static int next_step = 2131886638;
    public static int nick_name = 2131886639;
    public static int night_start_point = 2131886640;
    public static int no_abnormal = 2131886641;
    public static int no_bind_device = 2131886642;
    public static int no_bind_family = 2131886643;
    public static int no_ble_function = 2131886644;
    public static int no_choose_language = 2131886645;
    public static int no_content = 2131886646;
    public static int no_data_yet = 2131886647;
    public static int no_ecg_result_yet = 2131886648;
    public static int no_find_content = 2131886649;
    public static int no_find_tongue = 2131886650;
    public static int no_health_manager_info = 2131886651;
    public static int no_install_permission = 2131886652;
    public static int no_longer_used = 2131886653;
    public static int no_risk_level = 2131886654;
    public static int normal = 2131886655;
    public static int normal_data = 2131886656;
    public static int normal_level_of_sensitivity = 2131886657;
    public static int not_detect_yet = 2131886658;
    public static int not_evaluate_yet = 2131886659;
    public static int not_find_audio_content = 2131886660;
    public static int not_find_device_info = 2131886661;
    public static int not_find_family_info = 2131886662;
    public static int not_installed_wechat = 2131886665;
    public static int not_scan_content = 2131886666;
    public static int not_support_yet = 2131886668;
    public static int notes_hr_measure = 2131886669;
    public static int ocr_ing = 2131886671;
    public static int one_key_to_read = 2131886672;
    public static int open_default = 2131886673;
    public static int open_notification_listener_hint = 2131886674;
    public static int operate_failure = 2131886675;
    public static int operate_success = 2131886676;
    public static int operating = 2131886677;
    public static int operating_mode = 2131886678;
    public static int other_login_method = 2131886679;
    public static int other_medical = 2131886680;
    public static int other_surgery = 2131886681;
    public static int password_login = 2131886688;
    public static int past_medical_history = 2131886690;
    public static int past_medical_history_desc = 2131886691;
    /**
     * pb_high_risk, pb_low_risk and pb_mid_risk are 2131886696 to 2131886698, in the same high,
     * low, mid order as the af group. Unlike af, there is no plain pb field before them, so the af
     * layout of base-then-risks does not carry over by offset.
     */
    public static int pb_high_risk = 2131886696;
    public static int pb_low_risk = 2131886697;
    public static int pb_mid_risk = 2131886698;
    public static int people_are_using = 2131886699;
    public static int permission_never_ask = 2131886707;
    public static int permissions_granted = 2131886711;
    public static int permissions_voice = 2131886712;
    public static int personal_history = 2131886713;
    public static int personal_history_desc = 2131886714;
    public static int personal_info = 2131886715;
    public static int phone_not_support_ble = 2131886716;
    public static int phone_num = 2131886717;
    public static int phone_state_desc = 2131886718;
    public static int phone_state_permission = 2131886719;
    public static int phy_analyze_report = 2131886720;
    public static int phy_sleep = 2131886721;
    public static int phy_sleep_open_subtitle = 2131886722;
    public static int plz_agree_agreement_first = 2131886734;
    public static int plz_input = 2131886735;
    public static int plz_input_auth_code = 2131886736;
    public static int plz_input_birth_date = 2131886737;
    /**
     * plz_input_correct_phone and plz_input_correct_phone_num are adjacent, 2131886738 and
     * 2131886739. plz_input_phone_num at 2131886745 and input_phone at 2131886463 are further ids
     * of their own, and picking among them changes the value a caller gets.
     */
    public static int plz_input_correct_phone = 2131886738;
    public static int plz_input_correct_phone_num = 2131886739;
    public static int plz_input_height = 2131886740;
    public static int plz_input_name = 2131886741;
    public static int plz_input_nick_name = 2131886742;
    public static int plz_input_password = 2131886743;
    public static int plz_input_password_again = 2131886744;
    public static int plz_input_phone_num = 2131886745;
    public static int plz_input_real_name = 2131886746;
    public static int plz_input_sn = 2131886747;
    public static int plz_input_weight = 2131886748;
    public static int plz_keep_device_online = 2131886749;
    public static int plz_open_ble = 2131886750;
    public static int plz_open_location = 2131886751;
    public static int plz_pair_in_device = 2131886752;
    public static int plz_read_and_agree = 2131886753;
    public static int plz_read_detail = 2131886754;
    public static int plz_take_face_photo = 2131886755;
    public static int plz_take_tongue_back_photo = 2131886756;
    public static int plz_take_with_ref = 2131886757;
    public static int ppg_check = 2131886758;
    public static int predict_no_heart_disease_happen = 2131886759;
    /**
     * privacy_agreement and privacy_agreement2 are adjacent at 2131886760 and 2131886761.
     * privacy_policy at 2131886763 and privacy_permission at 2131886762 are separate ids, so no
     * one field stands for all of them.
     */
    public static int privacy_agreement = 2131886760;
    public static int privacy_agreement2 = 2131886761;
    public static int privacy_permission = 2131886762;
    public static int privacy_policy = 2131886763;
    public static int questionnaire_assessment = 2131886764;
    public static int quit_if_again = 2131886765;
    public static int quit_smoking = 2131886766;
    public static int quit_smoking_desc = 2131886767;
    public static int raisewrist_to_brighten_the_screen = 2131886768;
    public static int rate_us = 2131886769;
    public static int re_connect = 2131886770;
    public static int re_connect_step1 = 2131886771;
    public static int re_connect_step1_sub = 2131886772;
    public static int re_connect_step2 = 2131886773;
    public static int re_recognition = 2131886774;
    public static int re_scan = 2131886775;
    public static int read_authorized_status_failed = 2131886776;
    public static int read_notification_desc = 2131886777;
    public static int real_name = 2131886778;
    public static int recently_evaluate_time = 2131886779;
    public static int recognition_fail = 2131886780;
    public static int record_manage = 2131886781;
    public static int reject_and_quit = 2131886782;
    public static int report_camera_tip = 2131886786;
    public static int report_identification = 2131886787;
    public static int report_identify_title = 2131886788;
    public static int request_call_permission = 2131886789;
    public static int request_location_for_device = 2131886790;
    public static int request_permission_for_audio_record = 2131886791;
    public static int save = 2131886794;
    /**
     * save_fail at 2131886795 and save_failure at 2131886796 are two fields one value apart, not
     * aliases. save_success follows at 2131886797, so each outcome has to be named exactly.
     */
    public static int save_fail = 2131886795;
    public static int save_failure = 2131886796;
    public static int save_success = 2131886797;
    public static int scan = 2131886798;
    public static int scan_end = 2131886799;
    public static int scan_qr_code_in_device = 2131886800;
    public static int scan_result = 2131886801;
    public static int scan_success = 2131886802;
    public static int scan_to_add = 2131886803;
    public static int schedule_switch = 2131886804;
    /**
     * science_sleep and scientific_sleep are adjacent, 2131886805 and 2131886806, and each name
     * yields its own id.
     */
    public static int science_sleep = 2131886805;
    public static int scientific_sleep = 2131886806;
    public static int sedentary_remind = 2131886815;
    public static int select_device = 2131886816;
    public static int send_message = 2131886817;
    public static int send_origin_voice = 2131886818;
    public static int service = 2131886819;
    public static int set_goal = 2131886820;
    public static int set_permission = 2131886821;
    public static int set_pwd = 2131886822;
    public static int set_pwd_success_then_login = 2131886823;
    public static int setting = 2131886824;
    public static int setting_failure = 2131886825;
    public static int setting_success = 2131886826;
    public static int share_data_device = 2131886827;
    public static int share_data_health_data = 2131886828;
    public static int share_data_measure = 2131886829;
    public static int share_data_personal_info = 2131886830;
    public static int should_use_huawei_health = 2131886831;
    public static int show_to_family_scan = 2131886832;
    public static int sinus_rhythm = 2131886835;
    public static int sleep_health = 2131886836;
    public static int sn_in_device = 2131886837;
    public static int sos_contact = 2131886838;
    public static int spo2h = 2131886839;
    public static int spo2h_auto_measure = 2131886840;
    public static int spo2h_too_low_alert = 2131886841;
    public static int sport_detail = 2131886842;
    public static int sport_habit = 2131886843;
    public static int sport_habit_desc = 2131886844;
    public static int sport_library = 2131886845;
    public static int sport_plan = 2131886846;
    public static int stand = 2131886864;
    public static int start_detect = 2131886865;
    public static int start_iden = 2131886866;
    public static int step = 2131886868;
    public static int step_count = 2131886869;
    public static int storage_desc = 2131886870;
    public static int storage_permission = 2131886871;
    public static int stress = 2131886872;
    public static int subtitle_data_allow_check = 2131886873;
    public static int subtitle_data_allow_write = 2131886874;
    public static int subtitle_data_user_granted_permission_get = 2131886875;
    public static int subtitle_family_report = 2131886876;
    public static int subtitle_user_info_init = 2131886877;
    public static int supraventricular_premature_beats = 2131886878;
    public static int sure_to_logout = 2131886880;
    public static int surgery_history = 2131886881;
    public static int surgery_history_desc = 2131886882;
    public static int surgery_name = 2131886883;
    public static int surgery_time = 2131886884;
    public static int suspected_atrial_fibrillation = 2131886885;
    public static int suspected_premature_beat = 2131886886;
    public static int switch_family_to_check_data = 2131886887;
    public static int switch_member_hint = 2131886888;
    public static int switch_setting = 2131886889;
    public static int syncing = 2131886890;
    public static int system_permission = 2131886891;
    public static int systolic_pressure_too_high_alert = 2131886892;
    public static int tachycardia = 2131886893;
    /**
     * take_photo, take_photos and taking_photo hold the three consecutive values 2131886894 to
     * 2131886896. Only the exact name decides which of the three a caller reads.
     */
    public static int take_photo = 2131886894;
    public static int take_photos = 2131886895;
    public static int taking_photo = 2131886896;
    public static int temp_auto_measure = 2131886923;
    public static int temperature = 2131886924;
    public static int temperature_too_high_alert = 2131886925;
    public static int temperature_too_low_alert = 2131886926;
    public static int text_size = 2131886927;
    public static int times_per_min = 2131886928;
    public static int tip_auto_spo2h = 2131886929;
    public static int tip_ble_disconnect = 2131886930;
    public static int tip_cancel_huawei_auth = 2131886931;
    public static int tip_connect_factory = 2131886932;
    public static int tip_desc_no_find_device = 2131886933;
    public static int tip_health_document_history_empty = 2131886934;
    public static int tip_huawei_authorize_failure = 2131886935;
    public static int tip_input_phone_to_bind_family = 2131886936;
    public static int tip_phy_sleep = 2131886937;
    public static int tip_plz_input_real_health_info = 2131886938;
    public static int tip_read_privacy_agreement = 2131886939;
    public static int tip_report_pic_upload_fail = 2131886940;
    public static int tip_scan_ing = 2131886941;
    public static int tip_user_info_input = 2131886942;
    public static int title_new_version_content = 2131886945;
    public static int title_symptoms_select = 2131886946;
    public static int title_user_info_init = 2131886947;
    public static int to_authorized = 2131886948;
    public static int to_evaluation = 2131886949;
    public static int to_open = 2131886950;
    public static int tongue_back_mark_tip1 = 2131886951;
    public static int tongue_back_mark_tip2 = 2131886952;
    public static int tongue_back_rec_instructions = 2131886953;
    public static int tongue_front_error_tip1 = 2131886954;
    public static int tongue_front_error_tip2 = 2131886955;
    public static int tongue_front_error_tip3 = 2131886956;
    public static int tongue_front_mark_tip1 = 2131886957;
    public static int tongue_front_mark_tip2 = 2131886958;
    public static int tongue_front_tip1 = 2131886959;
    public static int tongue_recognition_instructions = 2131886960;
    public static int tongue_recognition_instructions2 = 2131886961;
    public static int too_low = 2131886962;
    public static int total_cholesterol = 2131886963;
    public static int try_to_change_it = 2131886965;
    public static int turn_on_health_kit_switch = 2131886966;
    public static int unable_to_connect_without_bt = 2131886968;
    public static int unauthorized = 2131886969;
    public static int unbind = 2131886970;
    public static int unbind_success = 2131886971;
    public static int uncertainty = 2131886972;
    public static int unknown_error = 2131886973;
    public static int unmarried = 2131886974;
    public static int unregister = 2131886976;
    public static int unregister_desc = 2131886977;
    public static int upgrade_now = 2131886978;
    public static int uploading = 2131886979;
    public static int uric_acid = 2131886980;
    public static int use_guide = 2131886981;
    public static int use_medicine_history = 2131886982;
    public static int use_medicine_history_desc = 2131886983;
    public static int use_medicine_time = 2131886984;
    public static int user_has_not_register = 2131886985;
    public static int user_is_binded = 2131886986;
    /**
     * user_protcol and user_protocol are two fields one value apart, 2131886987 and 2131886988,
     * with user_protocol2 at 2131886989. Each name gives its own id, and none is defined in terms
     * of another.
     */
    public static int user_protcol = 2131886987;
    public static int user_protocol = 2131886988;
    public static int user_protocol2 = 2131886989;
    public static int user_to_share_health_data_desc = 2131886990;
    public static int value_already_exist = 2131886991;
    /**
     * ventricular_premature_beats and its high, low and mid risk forms run 2131886992 to
     * 2131886995, the same base-then-high-low-mid layout as the atrial group starting at
     * 2131886159. The offsets +1, +2 and +3 match in both groups, but nothing here enforces that.
     * supraventricular_premature_beats at 2131886878 has no risk forms at all.
     */
    public static int ventricular_premature_beats = 2131886992;
    public static int ventricular_premature_beats_high_risk = 2131886993;
    public static int ventricular_premature_beats_low_risk = 2131886994;
    public static int ventricular_premature_beats_mid_risk = 2131886995;
    public static int version = 2131886996;
    public static int version_update = 2131886997;
    public static int very_high_intensity = 2131886998;
    public static int very_low_intensity = 2131886999;
    public static int voice_being_recognized = 2131887000;
    public static int was_open = 2131887001;
    public static int watching_family = 2131887004;
    public static int weight = 2131887005;
    public static int weight_history = 2131887006;
    public static int woman = 2131887007;
    public static int write_data_device = 2131887009;
    public static int write_data_health = 2131887010;
    public static int write_data_measure = 2131887011;
    public static int write_data_personal_info = 2131887012;
    public static int year_old = 2131887013;
    /**
     * years is the last and largest value, 2131887014. The range from 2131886108 up to here holds
     * 907 possible values but only 616 fields, so 291 values in it belong to no field in this
     * class. An int from elsewhere that falls in this range is not sure to match any name here.
     */
    public static int years = 2131887014;
}
