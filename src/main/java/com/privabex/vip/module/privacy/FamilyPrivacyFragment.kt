/*
 * Shows the signed-in user's family members on a privacy screen and lets the user unbind a member
 * or open explanation pages. setupViews registers how each row is drawn, setupListeners wires the
 * buttons and row clicks, and loadData fetches the list. After a successful unbind, the handler
 * calls loadData again so the list refreshes. Both network calls run through execute on
 * lifecycleScope, with loading shown before and dismissed after.
 */
package com.privabex.vip.module.privacy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.R
import com.privabex.vip.common.BaseBindingFragment
import app.binding.AvatarNameItemBinding as ItemRvFamilyArrowBinding
import app.binding.PrivacyPermissionFragmentBinding
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.FamilyInfo
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class FamilyPrivacyFragment : BaseBindingFragment<PrivacyPermissionFragmentBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PrivacyPermissionFragmentBinding.inflate(inflater, null, false)

    override fun setupViews() {
        setTitle(R.string.privacy_permission)
        binding.rvFamily.setup {
            // Each FamilyInfo model is drawn with item_rv_family_arrow, and onBind reads that row
            // through ItemRvFamilyArrowBinding.
            addType<FamilyInfo>(R.layout.item_rv_family_arrow)
            onBind {
                val binding = getBinding<ItemRvFamilyArrowBinding>()
                val info = getModel<FamilyInfo>()
                // Loads the image at autoAvatar into the row's avatar view, with the load tied to
                // this fragment.
                ImageLoader.with(this@FamilyPrivacyFragment).load(info.autoAvatar).into(binding.avatar)
                binding.nameText.text = info.name
            }
        }
    }

    override fun setupListeners() {
        binding.systemPermission.setOnClickListener {
            // The description page is added on top in this fragment's own container rather than
            // replacing it, so this page stays underneath.
            val containerViewId = containerId
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
                add(containerViewId, PermissionDescFragment::class.java, null)
                // Inside the web container this page is held at STARTED while the new page is on top
                if (requireActivity() is WebViewXActivity) {
                    setMaxLifecycle(this@FamilyPrivacyFragment, Lifecycle.State.STARTED)
                }
                // Without the back-stack entry, Back would not remove the description page. The
                // last two animations play when it is popped.
                addToBackStack(null)
            }
        }
        // Follows the same pattern as the system-permission button, but opens
        // DataShareDescFragment.
        binding.dataShareSubtitle.setOnClickListener {
            val containerViewId = containerId
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
                add(containerViewId, DataShareDescFragment::class.java, null)
                if (requireActivity() is WebViewXActivity) {
                    setMaxLifecycle(this@FamilyPrivacyFragment, Lifecycle.State.STARTED)
                }
                addToBackStack(null)
            }
        }
        binding.agreementReadTip.setOnClickListener {
            WebViewXActivity.openPrivacyPolicy(requireContext())
        }
        // getModel inside this handler and its callbacks refers to the FamilyInfo of the clicked
        // row.
        binding.rvFamily.bindingAdapter.onClick(R.id.familyArrowLayout) {
            val fragmentManager = parentFragmentManager
            val dialog = AlertDialog::class.java.getDeclaredConstructor().newInstance()
            dialog.setMessage(ResourceUtils.getString(R.string.confirm_family_follow))
            // Posts the clicked row's mainUserId and familyUserId with type 2 to the unbind
            // endpoint, showing the "operating" indicator meanwhile.
            dialog.setOnCancel {
                lifecycleScope.execute({
                    val params = HashMap<String, Any?>()
                    params["mainUserId"] = getModel<FamilyInfo>().mainUserId
                    params["familyUserId"] = getModel<FamilyInfo>().familyUserId
                    params["type"] = 2
                    val req = postRequest(
                        "/familyRelative/unbind", params, false, false,
                        CacheMode.ONLY_NETWORK
                    )
                    // The response body is parsed as Any and discarded. The toast and reload below
                    // run only if await returns.
                    req.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    ToastUtils.showToast(R.string.unbind_success)
                    loadData()
                }, null, { showLoading(R.string.operating) }, { dismissLoading() })
            }
            dialog.show(fragmentManager, null)
        }
    }

    override fun loadData() {
        lifecycleScope.execute({
            val params = HashMap<String, Any?>()
            // Both ids are the current user's uid, or null when no user is cached.
            params["familyUserId"] = SessionCache.user?.uid
            params["mainUserId"] = SessionCache.user?.uid
            params["oneself"] = 1
            // Uses the network first and falls back to the cached response if the request fails.
            val list = getRequest(
                "/familyRelative/mainUserList", params, false, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<FamilyInfo>(typeOf<FamilyInfo>().javaType)).await()
            binding.rvFamily.models = list
            // The data-share title and subtitle appear only when the list is non-empty. For
            // example, an empty list hides both, leaving the subtitle unclickable.
            binding.dataShareTitle.isVisible = list.isNotEmpty()
            binding.dataShareSubtitle.isVisible = list.isNotEmpty()
        }, null, { showLoading(R.string.loading) }, { dismissLoading() })
    }
}
