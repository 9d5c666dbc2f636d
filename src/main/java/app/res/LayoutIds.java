/*
 * Holds the int resource identifiers of the app's layouts as public static fields of an abstract
 * class with no instance members, so callers read them directly, for example
 * LayoutIds.activity_home. The 121 fields fall into blocks by name prefix (activity_,
 * dialog_fragment_, dialog_, fragment_, item_rv_, toast_, view_) and are listed alphabetically.
 * Their values rise strictly in that same order, so no two fields share a value and an id maps
 * back to at most one name here.
 */
package app.res;

/** Resource identifiers of the app's layouts. */
public abstract class LayoutIds {
   /**
    * These fields are static but not final, so they are not constant expressions. Java rejects
    * them as switch case labels, and other classes read the current value at run time instead of
    * having it inlined. An assignment anywhere changes the id that every later reader sees. Class
    * initialization runs all these initializers in textual order on the first access to any field.
    */
   public static int activity_app_upgrade = 2131492892;
   public static int activity_container = 2131492893;
   public static int activity_crop_img = 2131492894;
   public static int activity_cvd_intro = 2131492895;
   public static int activity_cvd_result = 2131492896;
   public static int activity_device_code_scan = 2131492897;
   public static int activity_health_library = 2131492898;
   public static int activity_health_plan = 2131492899;
   public static int activity_home = 2131492900;
   public static int activity_login = 2131492901;
   public static int activity_med_camera = 2131492902;
   public static int activity_report_camera = 2131492903;
   /**
    * The activity_ block takes consecutive values, one per field. For example, activity_scan is
    * the thirteenth activity_ field, and its value 2131492904 equals 2131492892 + 12.
    */
   public static int activity_scan = 2131492904;
   public static int activity_scan_return = 2131492905;
   public static int activity_splash = 2131492906;
   public static int activity_tongue_camera = 2131492907;
   /**
    * A jump follows the activity_ block. Going from 2131492907 to 2131492926 leaves 18 values that
    * no field in this class holds.
    */
   public static int dialog_fragment_agree = 2131492926;
   public static int dialog_fragment_alert = 2131492927;
   public static int dialog_fragment_audio = 2131492928;
   public static int dialog_fragment_ble_request = 2131492929;
   public static int dialog_fragment_date_set = 2131492930;
   public static int dialog_fragment_face_tip = 2131492931;
   public static int dialog_fragment_filter_library = 2131492932;
   public static int dialog_fragment_health_manager = 2131492933;
   public static int dialog_fragment_input = 2131492934;
   public static int dialog_fragment_list = 2131492935;
   public static int dialog_fragment_marital = 2131492936;
   public static int dialog_fragment_mine_or = 2131492937;
   public static int dialog_fragment_qn_detect = 2131492938;
   public static int dialog_fragment_report_identify_tip = 2131492939;
   public static int dialog_fragment_ruler = 2131492940;
   public static int dialog_fragment_sos_set = 2131492941;
   public static int dialog_fragment_text_size = 2131492942;
   public static int dialog_fragment_tongue_back_tip = 2131492943;
   public static int dialog_fragment_tongue_fail_tip = 2131492944;
   public static int dialog_fragment_tongue_front_tip = 2131492945;
   public static int dialog_fragment_upgrade = 2131492946;
   /**
    * dialog_loading_progress (2131492947) and fragment_about (2131492948) are adjacent, so the
    * dialog and fragment ranges meet with no gap even though the prefix changes.
    */
   public static int dialog_loading_progress = 2131492947;
   public static int fragment_about = 2131492948;
   public static int fragment_account = 2131492949;
   public static int fragment_bio_4g_device_bind = 2131492950;
   public static int fragment_bio_4g_device_info = 2131492951;
   public static int fragment_data_share_desc = 2131492952;
   public static int fragment_device_bound = 2131492953;
   public static int fragment_device_code_input = 2131492954;
   public static int fragment_device_select = 2131492955;
   public static int fragment_device_set = 2131492956;
   public static int fragment_family_add = 2131492957;
   /**
    * Numbered variants such as fragment_forget_pwd1 and fragment_forget_pwd2, like the _x pairs
    * further down, are separate fields with their own values (2131492958 and 2131492959 here).
    * Writing one in place of the other still compiles but picks a different layout.
    */
   public static int fragment_forget_pwd1 = 2131492958;
   public static int fragment_forget_pwd2 = 2131492959;
   public static int fragment_health_doc_list = 2131492960;
   public static int fragment_health_plan = 2131492961;
   public static int fragment_heart_set = 2131492962;
   public static int fragment_home = 2131492963;
   public static int fragment_huawei_health_kit_auth = 2131492964;
   public static int fragment_huawei_health_kit_explain = 2131492965;
   public static int fragment_hw_device_info = 2131492966;
   public static int fragment_hw_device_scan = 2131492967;
   public static int fragment_logout_confirm = 2131492968;
   public static int fragment_mine = 2131492969;
   public static int fragment_notify_set = 2131492970;
   public static int fragment_other_his = 2131492971;
   public static int fragment_privacy_permission = 2131492972;
   public static int fragment_qn_device_info = 2131492973;
   public static int fragment_qn_device_scan = 2131492974;
   public static int fragment_questionnaire_history = 2131492975;
   public static int fragment_questionnaire_list = 2131492976;
   public static int fragment_relate_sum = 2131492977;
   public static int fragment_risk_his = 2131492978;
   public static int fragment_set_goal = 2131492979;
   public static int fragment_set_sleep = 2131492980;
   public static int fragment_set_spo2h = 2131492981;
   public static int fragment_setting = 2131492982;
   public static int fragment_surgery_his = 2131492983;
   public static int fragment_system_permission = 2131492984;
   public static int fragment_tongue_question = 2131492985;
   public static int fragment_tongue_question_commit = 2131492986;
   public static int fragment_user_info = 2131492987;
   public static int fragment_user_init1 = 2131492988;
   public static int fragment_user_init2 = 2131492989;
   public static int fragment_vc_4g_device_bind = 2131492990;
   public static int fragment_vc_4g_device_info = 2131492991;
   public static int fragment_web_tran_view = 2131492992;
   public static int fragment_web_tran_view_x = 2131492993;
   public static int fragment_web_view = 2131492994;
   public static int fragment_web_view_x = 2131492995;
   public static int fragment_ys_device_bind = 2131492996;
   public static int fragment_ys_device_info = 2131492997;
   public static int fragment_ys_device_scan = 2131492998;
   /**
    * Three values, 2131492999 to 2131493001, separate the last fragment_ field from the item_rv_
    * block. That block then runs consecutively up to 2131493027.
    */
   public static int item_rv_cvd_risk_factor = 2131493002;
   public static int item_rv_data_share_user = 2131493003;
   public static int item_rv_device_bounded = 2131493004;
   public static int item_rv_device_select = 2131493005;
   public static int item_rv_dialog_list = 2131493006;
   public static int item_rv_entrance = 2131493007;
   public static int item_rv_evaluation = 2131493008;
   public static int item_rv_evaluation_history = 2131493009;
   public static int item_rv_family = 2131493010;
   public static int item_rv_family_arrow = 2131493011;
   public static int item_rv_family_title = 2131493012;
   public static int item_rv_health_chart_level = 2131493013;
   public static int item_rv_health_doc = 2131493014;
   public static int item_rv_health_doc1 = 2131493015;
   public static int item_rv_health_doc_label = 2131493016;
   public static int item_rv_health_library = 2131493017;
   public static int item_rv_health_plan = 2131493018;
   public static int item_rv_home_entrance = 2131493019;
   public static int item_rv_home_task = 2131493020;
   public static int item_rv_hw_scan_result = 2131493021;
   public static int item_rv_marital_info = 2131493022;
   public static int item_rv_permission_desc = 2131493023;
   public static int item_rv_qn_scan_result = 2131493024;
   public static int item_rv_title = 2131493025;
   public static int item_rv_tongue_question = 2131493026;
   public static int item_rv_width_title = 2131493027;
   /**
    * The widest gap in this class sits here: 77 values, 2131493028 through 2131493104, have no
    * field before toast_middle at 2131493105.
    */
   public static int toast_middle = 2131493105;
   public static int view_app_bar = 2131493106;
   public static int view_battery_icon = 2131493107;
   public static int view_home_health_chart_card = 2131493108;
   public static int view_home_task_card = 2131493109;
   /**
    * view_picker_view holds the largest value, 2131493110, so every field in this class lies
    * between 2131492892 and 2131493110 inclusive.
    */
   public static int view_picker_view = 2131493110;
}
