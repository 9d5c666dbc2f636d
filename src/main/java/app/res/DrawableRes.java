/*
 * Gives the app's drawable resource ids as static fields, named exactly as their R.drawable
 * entries and copied from them when the class first loads. Each value is only an int id. Callers
 * pass it to a view or to Resources to get the Drawable. The fields are plain mutable statics, so
 * they cannot serve as switch case labels or annotation values.
 */
package app.res;

import com.privabex.vip.R;

/** The app's own drawables, as res/drawable gives them (their ids are not pinned). */
public abstract class DrawableRes {
    /**
     * Reassigning any of these fields changes the id every later reader gets in this process. R
     * itself keeps its own value.
     */
    public static int ic_about = R.drawable.ic_about;
    public static int ic_add_size20 = R.drawable.ic_add_size20;
    public static int ic_app_logo = R.drawable.ic_app_logo;
    public static int ic_family_manage = R.drawable.ic_family_manage;
    public static int ic_family_medical_history = R.drawable.ic_family_medical_history;
    public static int ic_health_doc = R.drawable.ic_health_doc;
    public static int ic_health_doc_allergy = R.drawable.ic_health_doc_allergy;
    public static int ic_health_doc_marital = R.drawable.ic_health_doc_marital;
    public static int ic_health_doc_medicine = R.drawable.ic_health_doc_medicine;
    public static int ic_health_doc_menstruation = R.drawable.ic_health_doc_menstruation;
    public static int ic_health_doc_personal = R.drawable.ic_health_doc_personal;
    public static int ic_health_doc_sport_habit = R.drawable.ic_health_doc_sport_habit;
    public static int ic_health_manager = R.drawable.ic_health_manager;
    public static int ic_helper_center = R.drawable.ic_helper_center;
    public static int ic_hw_health_data = R.drawable.ic_hw_health_data;
    /**
     * The five ic_permission_ fields form one group. Code that picks an icon by permission needs
     * an entry here for each one it can show.
     */
    public static int ic_permission_camera = R.drawable.ic_permission_camera;
    public static int ic_permission_location = R.drawable.ic_permission_location;
    public static int ic_permission_mic = R.drawable.ic_permission_mic;
    public static int ic_permission_phone = R.drawable.ic_permission_phone;
    public static int ic_permission_store = R.drawable.ic_permission_store;
    public static int ic_past_medical_history = R.drawable.ic_past_medical_history;
    public static int ic_privacy_permission = R.drawable.ic_privacy_permission;
    public static int ic_setting = R.drawable.ic_setting;
    public static int ic_sos = R.drawable.ic_sos;
    public static int ic_surgery_history = R.drawable.ic_surgery_history;
    public static int img_default_avatar = R.drawable.img_default_avatar;
    public static int img_device_bp = R.drawable.img_device_bp;
    public static int img_tongue_analyzing = R.drawable.img_tongue_analyzing;
    /**
     * The shape_ entries are resource ids like the rest. Code can pass them wherever a drawable id
     * is accepted, for example as a view background.
     */
    public static int shape_check_round_rect_tran_r5 = R.drawable.shape_check_round_rect_tran_r5;
    public static int img_device_hw0 = R.drawable.img_device_hw0;
    public static int shape_layout_divider = R.drawable.shape_layout_divider;
    public static int shape_layout_divider_with_padding = R.drawable.shape_layout_divider_with_padding;
    public static int shape_round_rect_r5 = R.drawable.shape_round_rect_r5;
}
