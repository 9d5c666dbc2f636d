/*
 * Shows a diet plan page and a sport plan page in a ViewPager2 whose tabs come from
 * TabLayoutMediator, with swiping turned off so only the tabs change pages. start() stores an int
 * under "arg1", and setupViews() reads it to choose the opening tab.
 */
package com.privabex.vip.module.healthPlan

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.HealthPlanActivityBinding
import app.res.ColorRes
import app.res.StringIds
import com.google.android.material.tabs.TabLayoutMediator
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.tools.ResourceUtils

class HealthPlanActivity : CommonActivity<HealthPlanActivityBinding>() {
    companion object {
        /**
         * Any status other than 2 opens on the diet tab, because setupViews() only changes the tab
         * when the value is 2.
         */
        fun start(context: Context, status: Int) {
            val intent = Intent(context, HealthPlanActivity::class.java)
            intent.putExtra("arg1", status)
            context.startActivity(intent)
        }
    }

    /**
     * The read is deferred because the activity's intent is not available while the object is
     * being built; a missing extra gives 0, which keeps the first tab.
     */
    private val argLazy = lazy { intent.getIntExtra("arg1", 0) }

    private val arg: Int by argLazy

    /**
     * The adapter hands out these same two instances, so page index 0 is diet and index 1 is
     * sport.
     */
    private val fragments = listOf(DietPlanFragment(), SportPlanFragment())

    override fun setupViews() {
        setTitleText(StringIds.health_plan)
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)
        getBinding().viewPager.isUserInputEnabled = false
        getBinding().viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }

        }
        // autoRefresh true rebuilds the tabs if the adapter changes, and smoothScroll false jumps
        // without animation; attach() needs the adapter already set above.
        TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager, true, false) { tab, position ->
            tab.setText(if (position == 0) StringIds.diet_plan else StringIds.sport_plan)
        }.attach()

        // Opens directly on the sport plan tab
        if (arg == 2) {
            // Index 1 matches the SportPlanFragment entry in fragments.
            getBinding().tabLayout.selectTab(getBinding().tabLayout.getTabAt(1))
        }
    }

    override fun inflateBinding(): HealthPlanActivityBinding {
        return HealthPlanActivityBinding.inflate(LayoutInflater.from(this))
    }
}
