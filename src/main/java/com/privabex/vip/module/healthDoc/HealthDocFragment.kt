/*
 * Shows the health document's menu of history sections and opens the chosen section's screen on
 * top of it. initData titles the page by comparing the host activity's uid with the current family
 * user, then binds itemList to the list. setupRecycler attaches one click handler that picks the
 * target fragment by the tapped item's title resource. Each branch adds that fragment to the
 * container from getContainerId() in a back-stack transaction, so back removes it and shows this
 * menu again.
 */
package com.privabex.vip.module.healthDoc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.RvItem2
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.webx.WebViewXActivity
import app.binding.HealthDocItemBinding
import app.binding.HealthDocListBinding
import app.res.AnimRes
import app.res.DrawableRes
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds

class HealthDocFragment : BaseBindingFragment<HealthDocListBinding>() {

    /**
     * Sets the menu's display order. titleRes is also the key the click handler matches on, so
     * each title resource must stay unique and needs a branch in setupRecycler, or tapping its row
     * does nothing.
     */
    val itemList = listOf(
        RvItem2(DrawableRes.ic_past_medical_history, StringIds.past_medical_history, StringIds.past_medical_history_desc),
        RvItem2(DrawableRes.ic_family_medical_history, StringIds.family_medical_history, StringIds.family_medical_history_desc),
        RvItem2(DrawableRes.ic_surgery_history, StringIds.surgery_history, StringIds.surgery_history_desc),
        RvItem2(DrawableRes.ic_health_doc_allergy, StringIds.allergy_history, StringIds.allergy_history_desc),
        RvItem2(DrawableRes.ic_health_doc_medicine, StringIds.use_medicine_history, StringIds.use_medicine_history_desc),
        RvItem2(DrawableRes.ic_health_doc_personal, StringIds.personal_history, StringIds.personal_history_desc),
        RvItem2(DrawableRes.ic_health_doc_marital, StringIds.marital_history, StringIds.marital_history_desc),
        RvItem2(DrawableRes.ic_health_doc_menstruation, StringIds.menstruation_history, StringIds.menstruation_history_desc),
        RvItem2(DrawableRes.ic_health_doc_sport_habit, StringIds.sport_habit, StringIds.sport_habit_desc)
    )

    /**
     * attachToRoot is false, so the container only supplies layout parameters and attaching the
     * view is left to the caller.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HealthDocListBinding = HealthDocListBinding.inflate(inflater, container, false)

    override fun setupRecycler() {
        // One handler serves every row: it is bound to the healthDocEntrance view inside each
        // item, and getModel returns the RvItem2 of the row that was tapped.
        binding.healthDocList.bindingAdapter.onClick(ViewIds.healthDocEntrance) {
            when (getModel<RvItem2>().titleRes) {
                StringIds.past_medical_history -> {
                    val containerId = getContainerId()
                    requireActivity().supportFragmentManager.commit {
                        // The order is enter, exit, pop-enter, pop-exit: the new screen slides in
                        // while this one fades out, and on back this one fades in while the new
                        // screen slides out.
                        setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                        // Past history opens MedicalHistoryFragment with no arguments, while the
                        // family branch opens the same class with arg1 = 1, so that argument is
                        // what tells the two apart.
                        add(containerId, MedicalHistoryFragment::class.java, null)
                        if (requireActivity() is WebViewXActivity) {
                            // Inside a WebViewXActivity this menu is capped at STARTED, so it does
                            // not stay resumed under the new screen. Because the cap is recorded
                            // in this back-stack transaction, popping it restores the previous
                            // maximum and the menu resumes.
                            setMaxLifecycle(this@HealthDocFragment, Lifecycle.State.STARTED)
                        }
                        // Each commit adds one unnamed entry, so one back press pops exactly one
                        // opened screen.
                        addToBackStack(null)
                    }
                }
                StringIds.family_medical_history -> {
                    // arg1 = 1 is the only argument any branch passes; every other target gets a
                    // null bundle.
                    val args = bundleOf("arg1" to 1)
                    val containerId = getContainerId()
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                        add(containerId, MedicalHistoryFragment::class.java, args)
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@HealthDocFragment, Lifecycle.State.STARTED)
                        }
                        addToBackStack(null)
                    }
                }
                StringIds.surgery_history -> {
                    val containerId = getContainerId()
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                        add(containerId, SurgeryHistoryFragment::class.java, null)
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@HealthDocFragment, Lifecycle.State.STARTED)
                        }
                        addToBackStack(null)
                    }
                }
                StringIds.allergy_history -> {
                    val containerId = getContainerId()
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                        add(containerId, AllergyHistoryFragment::class.java, null)
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@HealthDocFragment, Lifecycle.State.STARTED)
                        }
                        addToBackStack(null)
                    }
                }
                StringIds.use_medicine_history -> {
                    // 用药史
                    val containerId = getContainerId()
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                        // Adding by class means the FragmentManager instantiates
                        // MedicationHisMapper itself, which requires a Fragment subclass with a
                        // no-argument constructor.
                        add(containerId, MedicationHisMapper::class.java, null)
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@HealthDocFragment, Lifecycle.State.STARTED)
                        }
                        addToBackStack(null)
                    }
                }
                StringIds.personal_history -> {
                    // 个人史
                    val containerId = getContainerId()
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                        add(containerId, PersonalHisMapper::class.java, null)
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@HealthDocFragment, Lifecycle.State.STARTED)
                        }
                        addToBackStack(null)
                    }
                }
                StringIds.marital_history -> {
                    val containerId = getContainerId()
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                        add(containerId, HealthDocFragment2::class.java, null)
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@HealthDocFragment, Lifecycle.State.STARTED)
                        }
                        addToBackStack(null)
                    }
                }
                StringIds.menstruation_history -> {
                    // 月经史
                    val containerId = getContainerId()
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                        add(containerId, MenstruationHisMapper::class.java, null)
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@HealthDocFragment, Lifecycle.State.STARTED)
                        }
                        addToBackStack(null)
                    }
                }
                StringIds.sport_habit -> {
                    // 运动习惯
                    val containerId = getContainerId()
                    // Every branch repeats the same animation, lifecycle-cap and back-stack steps
                    // and differs only in target class and arguments, so any change to the
                    // transition must be made in all of them.
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                        add(containerId, ExerciseHisMapper::class.java, null)
                        if (requireActivity() is WebViewXActivity) {
                            setMaxLifecycle(this@HealthDocFragment, Lifecycle.State.STARTED)
                        }
                        addToBackStack(null)
                    }
                }
            }
        }
    }

    override fun initData() {
        // The cast requires a HealthDocumentActivity host. Its uid, which falls back to the
        // logged-in user, decides between the own-document title and the family member's title.
        if ((requireActivity() as HealthDocumentActivity).uid == SessionCache.getCurrentFamilyUserId()) {
            setTitleRes(StringIds.my_health_doc)
        } else {
            // Other members get a title built from the cached family info's name plus a fixed
            // health-document suffix.
            setTitleText("${SessionCache.getFamilyInfo()?.name}的健康档案")
        }
        // setup creates the adapter with one item type and the padded divider, and assigning
        // models afterwards fills the list with itemList's nine entries.
        binding.healthDocList.divider(DrawableRes.shape_layout_divider_with_padding).setup {
            addType<RvItem2>(LayoutIds.item_rv_health_doc)
            onBind {
                // Every rebind rewrites all three views from the model, so recycled rows never
                // keep a previous item's icon or text.
                val item = getModel<RvItem2>()
                getBinding<HealthDocItemBinding>().run {
                    docImage.setImageResource(item.iconRes)
                    titleText.setText(item.titleRes)
                    descText.setText(item.subtitle)
                }
            }
        }.models = itemList
    }
}
