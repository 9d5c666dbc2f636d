package app.res.drawable;

import com.privabex.vip.R;

/** View-tag ids read by ui/animation. */
public abstract class Ids {
    public static int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
}
