/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, age, phone and three body
 * measurements. The cached session user seeds a LiveData whose observer writes subtitles into two
 * fixed row lists and refreshes both RecyclerViews. A background fetch of the family basic record
 * then replaces that user. Every editor dialog and the avatar flow end in saveInfo, which posts
 * one changed field and then reloads through loadFamilyBasic, so the cache, the LiveData and the
 * rows stay in step.
 */
package com.privabex.vip.module.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.res.DrawableRes as DrawableIds
import app.res.StringIds
import app.res.ViewIds
import rxhttp.wrapper.cahce.CacheMode
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.privabex.vip.camera.CropImgActivity
import com.privabex.vip.camera.MedCameraActivity
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.InputDialog
import com.privabex.vip.dialog.ListDialog
import com.privabex.vip.dialog.RulerPickerDialog
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.entity.RvItem
import com.privabex.vip.entity.User
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import com.privabex.vip.oss.OssUploader
import com.privabex.vip.tools.DateUtils
import com.privabex.vip.tools.InputFilterProvider
import com.privabex.vip.tools.NumberUtils
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as PickImageContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.binding.UserInfoBinding
import image.glide.ImageLoader
import androidx.activity.result.PickVisualMediaRequest
import http.ResultParsers
import rxhttp.toAwait
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class UserInfoFragment : BaseBindingFragment<UserInfoBinding>() {

    /**
     * Row objects are shared with the adapter and changed in place by the observer, which
     * addresses them by index, so their order must not change. The phone row has no branch in
     * dispatchItemClick, so tapping it does nothing.
     */
    private val basicItems = listOf(
        RvItem(title = ResourceUtils.getString(StringIds.nick_name), subtitle = ""),
        RvItem(title = ResourceUtils.getString(StringIds.gender), subtitle = ""),
        RvItem(title = ResourceUtils.getString(StringIds.age), subtitle = ""),
        RvItem(title = ResourceUtils.getString(StringIds.phone_num), subtitle = "", type = 1)
    )
    private val measureItems = listOf(
        RvItem(title = ResourceUtils.getString(StringIds.weight), subtitle = ""),
        RvItem(title = ResourceUtils.getString(StringIds.height), subtitle = ""),
        RvItem(title = ResourceUtils.getString(StringIds.m62), subtitle = "")
    )

    /**
     * Continues only when the crop screen returns RESULT_OK with an "arg1" extra. That image path
     * is uploaded with a fresh policy and key, and the returned URL is saved as the avatar.
     */
    private val cropLauncher = registerForActivityResult(StartActivityForResultContract()) { result ->
        val newImg = result.data?.getStringExtra("arg1")?.takeIf { result.resultCode == Activity.RESULT_OK } ?: return@registerForActivityResult

        lifecycleScope.launchX {
            val policy = OssUploader.getPolicy()
            val key = OssUploader.getKey()
            val newUrl = OssUploader.upload(policy, key, newImg) { }
            saveInfo(hashMapOf("avatar" to newUrl))
        }
    }

    /**
     * The camera's "arg1" string is parsed into a Uri and passed to the crop screen as the Intent
     * data.
     */
    private val cameraLauncher = registerForActivityResult(StartActivityForResultContract()) { result ->
        val picUrl = result.data?.getStringExtra("arg1") ?: return@registerForActivityResult
        cropLauncher.launch(Intent(requireContext(), CropImgActivity::class.java).also {
            it.data = Uri.parse(picUrl)
        })
    }

    private val imagePickerLauncher = registerForActivityResult(PickImageContract()) {
        // A null Uri, meaning the picker closed with nothing chosen, makes the callback return
        // while the Intent is still being built, so the crop screen is not launched.
        cropLauncher.launch(Intent(requireContext(), CropImgActivity::class.java).also { intent -> intent.data = it ?: return@registerForActivityResult })
    }

    private val userLiveData = MutableLiveData<User>()

    /**
     * Inflates with a null parent, so the root layout params are not resolved against the
     * container.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = UserInfoBinding.inflate(inflater, null, false)

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        setTitle(StringIds.information)
        // Shows the cached avatar straight away; the observer loads it again once fresh data
        // arrives.
        ImageLoader.with(this).load(SessionCache.getUser()?.avatar).into(binding.avatar)
        ResourceUtils.setupRvItems(binding.rvInfo1.divider(DrawableIds.shape_layout_divider_with_padding))
            .models = basicItems

        ResourceUtils.setupRvItems(binding.rvInfo2.divider(DrawableIds.shape_layout_divider_with_padding)).models = measureItems
    }


    override fun loadData() {
        // Cached data is shown at once, then loadFamilyBasic refreshes it from the network.
        userLiveData.value = SessionCache.getUser()
        lifecycleScope.launchX {
            loadFamilyBasic()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindListeners() {
        // The avatar comes from SessionCache rather than the observed value; this matches because
        // loadFamilyBasic stores the user before posting it. Age is truncated, so an ageF of 23.7
        // shows as 23 followed by the age unit. Each measurement is formatted to one decimal and
        // given its unit.
        userLiveData.observe(this) {
            ImageLoader.with(this)
                .load(SessionCache.getUser()?.avatar)
                .into(binding.avatar)
            basicItems[0].subtitle = it.nickName ?: ""
            basicItems[1].subtitle = it.sexStr
            basicItems[2].subtitle = "${it.ageF.toInt()}${ResourceUtils.getString(StringIds.age_unit)}"
            basicItems[3].subtitle = it.phone ?: ""

            binding.rvInfo1.bindingAdapter.notifyDataSetChanged()

            measureItems[0].subtitle = "${NumberUtils.formatNumber(it.weight, 1)}kg"
            measureItems[1].subtitle = "${NumberUtils.formatNumber(it.height, 1)}cm"
            measureItems[2].subtitle = "${NumberUtils.formatNumber(it.m62, 1)}cm"

            binding.rvInfo2.bindingAdapter.notifyDataSetChanged()
        }

        binding.avatarLayout.setOnClickListener {
            // The dialog receives string resource ids and renders them through the third lambda;
            // the second lambda gets the picked position, where 0 opens the camera and 1 opens the
            // gallery.
            ListDialog(listOf(StringIds.take_photo, StringIds.gallery),
                {
                    when (it) {
                        0 -> launchCamera()
                        1 -> launchGallery()
                    }
                }, {
                    ResourceUtils.getString(it)
                }).show(parentFragmentManager, null)
        }

        binding.rvInfo1.bindingAdapter.onClick(ViewIds.rvItemLayout) {
            // Clicks are routed by the row title text rather than by position.
            dispatchItemClick(getModel<RvItem>().title)
        }

        binding.rvInfo2.bindingAdapter.onClick(ViewIds.rvItemLayout) {
            dispatchItemClick(getModel<RvItem>().title)
        }
    }

    /**
     * If two titles resolve to the same localized text, the first matching branch wins. Titles
     * that match no branch are ignored.
     */
    private fun dispatchItemClick(itemTitle: String?) {
        when (itemTitle) {
            basicItems[0].title -> showNickNamePicker()
            basicItems[1].title -> showSexPicker()
            basicItems[2].title -> showBirthdayPicker()
            measureItems[0].title -> showWeightPicker()
            measureItems[1].title -> showHeightPicker()
            measureItems[2].title -> showM62Picker()
        }
    }

    private fun showNickNamePicker() {  //昵称
        InputDialog().apply {
            setTitle(ResourceUtils.getString(StringIds.nick_name))
            setOnInputConfigure {
                it.filters = InputFilterProvider.inputFilters()
            }
            setInitialInput(SessionCache.getUser()?.nickName ?: "")
            setOnConfirm { input ->
                saveInfo(hashMapOf("nickName" to input))
            }
        }.show(parentFragmentManager, null)
    }

    private fun showSexPicker() {    //性别
        ListDialog(
            listOf(ResourceUtils.getString(StringIds.woman), ResourceUtils.getString(StringIds.man)),
            {
                // Sends the picked position as the sex value, so woman is 0 and man is 1, given
                // the list order above.
                saveInfo(hashMapOf("sex" to it))
            },
            { it })
            .show(parentFragmentManager, null)
    }

    private fun showWeightPicker() { //体重
        var currentValue = userLiveData.value?.weight?.toFloat() ?: 0f
        // The negated comparison also catches NaN and negative values. For example, with no stored
        // weight the value is 0f, so it becomes 50f when sex is 0 and 60f otherwise, including
        // when there is no user.
        if (!(currentValue > 0f)) {
            currentValue = if (userLiveData.value?.sex == 0) 50f else 60f
        }
        RulerPickerDialog.showWeightPicker(parentFragmentManager, currentValue) {
            saveInfo(hashMapOf("weight" to it.toDouble()))
        }
    }

    private fun showHeightPicker() { //身高
        var currentValue = userLiveData.value?.height?.toFloat() ?: 0f
        if (!(currentValue > 0f)) {
            currentValue = if (userLiveData.value?.sex == 0) 160f else 170f
        }
        RulerPickerDialog.showHeightPicker(parentFragmentManager, currentValue) {
            saveInfo(hashMapOf("height" to it.toDouble()))
        }
    }

    private fun showM62Picker() { //m62
        var currentValue = userLiveData.value?.m62?.toFloat() ?: 0f
        if (!(currentValue > 0f)) {
            currentValue = if (userLiveData.value?.sex == 0) 60f else 90f
        }
        RulerPickerDialog.showLengthPicker(parentFragmentManager, currentValue) {
            saveInfo(hashMapOf("m62" to it.toDouble()))
        }
    }

    private fun showBirthdayPicker() {  //出生年月
        TimePickerDialog().apply {
            // Without a cached user or birthday, the picker opens on its default date.
            val birthday = SessionCache.getUser()?.birthday
            if (birthday != null) {
                // The stored birthday must match yyyy-MM-dd, for example "1990-05-12".
                val selectedTime = DateUtils.parseToMillis(birthday, "yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = selectedTime
                setSelectedDate(calendar)
            }
            setTitle(ResourceUtils.getString(StringIds.birth_date))
            setOnTimeSelected { date ->
                val formattedDate = DateUtils.format(date, "yyyy-MM-dd")
                saveInfo(hashMapOf("birthday" to formattedDate))
            }
        }.show(parentFragmentManager, null)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun saveInfo(params: HashMap<String, Any?>) {
        // The last two lambdas show the operating toast and hide the loading dialog around the
        // request.
        lifecycleScope.execute({
            // Both ids are the user's own uid, so the edit targets the user's own record; they are
            // null when no user is cached.
            params["familyUserId"] = SessionCache.getUser()?.uid
            params["mainUserId"] = SessionCache.getUser()?.uid
            // ONLY_NETWORK bypasses any cached response. The body is parsed as Any and discarded,
            // but awaiting it makes a failed request throw before the reload and the success toast
            // run.
            postRequest("/family/updateFmBasic", params, false, false, CacheMode.ONLY_NETWORK)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            // The success toast appears only after both the save and the reload have completed.
            loadFamilyBasic()
            ToastUtils.showSuccessToastRes(StringIds.save_success)
        }, null, { showOperatingToast(StringIds.operating) }, { hideLoadingDialog() })
    }

    private fun launchCamera() {
        cameraLauncher.launch(Intent(requireContext(), MedCameraActivity::class.java))
    }

    private fun launchGallery() {
        // ImageOnly limits the system picker to images.
        imagePickerLauncher.launch(PickVisualMediaRequest(PickImageContract.ImageOnly))
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun loadFamilyBasic() {
        // With no cached user the method returns early, leaving the LiveData and the rows as they
        // are.
        val user = SessionCache.getUser() ?: return
        val param = hashMapOf("familyUserId" to user.uid, "mainUserId" to user.uid)  //查询自己的信息
        // If the network fails, this cache mode falls back to the last cached response.
        val getFamily = getRequest("/family/getFmBasic", param, false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultParsers.wrapResultBodyDataParser<User>(typeOf<User>().javaType))
            .await()
        // Merges the fetched fields into the cached user, saves it, then uses postValue so the
        // update reaches observers even when this coroutine runs off the main thread.
        user.updateInfo(getFamily)
        SessionCache.setUser(user)
        userLiveData.postValue(user)
    }
}
