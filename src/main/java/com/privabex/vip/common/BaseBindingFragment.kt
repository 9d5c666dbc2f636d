package com.privabex.vip.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedDispatcher
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.privabex.vip.R
import com.privabex.vip.tools.TipToast
import com.privabex.vip.tools.ToastUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The app's fragment base. onCreateView inflates the binding the subclass gives (under any of the factory names
 * below); onViewCreated lets the app bar's back button close the page, then runs the subclass's hooks in groups:
 * the title, the views (lists are set up here), the listeners, the data, then the content hooks that need the
 * lists' adapters. The loading indicator, the title, the page's container and closing, and runtime permissions are
 * here under the names the subclasses call.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    private var viewBinding: VB? = null
    private var loading: LoadingDialog? = null

    @get:JvmName("requireBinding")
    val binding: VB get() = checkNotNull(viewBinding) { "${javaClass.simpleName}: binding read outside the view's life" }

    fun getBinding(): VB = binding

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null
    open fun inflate(inflater: LayoutInflater, container: ViewGroup?): VB? = null
    open fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null
    open fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater, container) ?: inflateBinding(inflater, container)
            ?: inflate(inflater, container) ?: inflateViewBinding(inflater, container)
            ?: onCreateViewBinding(inflater, container)
        viewBinding = checkNotNull(created) { "${javaClass.simpleName} gives no binding" }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.appBack)?.setOnClickListener { navigator.back() }
        runTitleHooks()
        runViewHooks()
        runListenerHooks()
        runDataHooks()
        runContentHooks()
    }

    protected open fun runTitleHooks() {
        initTitle()
        setupTitle()
        setTitle()
        setupTitleAndList()
    }

    protected open fun runViewHooks() {
        setupScanList()
        initRecyclerViews()
        setupDivider()
        initView()
        initViews()
        setupView()
        setupUi()
        initPage()
        populateView()
        updateViews()
        setupViews()
    }

    protected open fun runListenerHooks() {
        initListeners()
        bindListeners()
        setupListeners()
        setListeners()
        bindClicks()
        bindClickListeners()
        setupClicks()
    }

    protected open fun runDataHooks() {
        initData()
        loadData()
        bindData()
        loadDevices()
        loadUserConfig()
        loadFamilyData()
        loadCacheSize()
        onCreateData()
        refreshPermissionStatus()
        startScan()
    }

    protected open fun runContentHooks() {
        initContent()
        setupRecycler()
    }

    /** The title. */
    open fun initTitle() {}
    open fun setupTitle() {}
    open fun setTitle() {}
    open fun setupTitleAndList() {}

    /** The views; lists get their adapters here. */
    open fun setupScanList() {}
    open fun initRecyclerViews() {}
    open fun setupDivider() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupView() {}
    open fun setupUi() {}
    open fun initPage() {}
    open fun populateView() {}
    open fun updateViews() {}
    open fun setupViews() {}

    /** The listeners. */
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun setupListeners() {}
    open fun setListeners() {}
    open fun bindClicks() {}
    open fun bindClickListeners() {}
    open fun setupClicks() {}

    /** The data; runDataHooks runs them again (viewModel.refresh). */
    open fun initData() {}
    open fun loadData() {}
    open fun bindData() {}
    open fun loadDevices() {}
    open fun loadUserConfig() {}
    open fun loadFamilyData() {}
    open fun loadCacheSize() {}
    open fun onCreateData() {}
    open fun refreshPermissionStatus() {}
    open fun startScan() {}

    /** What needs the lists' adapters set up by the hooks above. */
    open fun initContent() {}
    open fun setupRecycler() {}

    /** Puts the text in the page's app bar title, or the activity's title where the page has none. */
    fun setTitleText(title: String) {
        val titleView = view?.findViewById<TextView>(R.id.appTitle)
        if (titleView != null) titleView.text = title else activity?.title = title
    }

    fun setTitle(@StringRes title: Int) = setTitleText(getString(title))
    fun setTitleRes(@StringRes title: Int) = setTitle(title)
    fun showTitle(@StringRes title: Int) = setTitle(title)
    fun showTitle(title: String) = setTitleText(title)

    /** Shows the loading indicator with the text; the hide names below take it away. */
    fun showLoading(@StringRes text: Int) {
        val context = context ?: return
        (loading ?: LoadingDialog(context).also { loading = it }).show(getString(text))
    }

    fun hideLoading() {
        loading?.hide()
    }

    fun showLoadingState(@StringRes text: Int) = showLoading(text)
    fun showStatus(@StringRes text: Int) = showLoading(text)
    fun showStatusText(@StringRes text: Int) = showLoading(text)
    fun showMessage(@StringRes text: Int) = showLoading(text)
    fun showMessageRes(@StringRes text: Int) = showLoading(text)
    fun showLoadingMessage(@StringRes text: Int) = showLoading(text)
    fun showStateTip(@StringRes text: Int) = showLoading(text)
    fun showState(@StringRes text: Int) = showLoading(text)
    fun showProgress(@StringRes text: Int) = showLoading(text)
    fun setStatus(@StringRes text: Int) = showLoading(text)
    fun showOperatingToast(@StringRes text: Int) = showLoading(text)
    fun showLoadingDialog(@StringRes text: Int) = showLoading(text)

    fun hideLoadingState() = hideLoading()
    fun resetState() = hideLoading()
    fun resetScanUi() = hideLoading()
    fun restoreUi() = hideLoading()
    fun refreshData() = hideLoading()
    fun reloadData() = hideLoading()
    fun reloadPage() = hideLoading()
    fun dismissLoading() = hideLoading()
    fun dismissLoadingDialog() = hideLoading()
    fun hideLoadingDialog() = hideLoading()
    fun hideState() = hideLoading()
    fun showContent() = hideLoading()

    /** The id of the container view this page was added to: where the next page of the same screen goes. */
    @get:JvmName("containerViewId")
    val containerId: Int get() = id

    fun containerId(): Int = id
    fun getContainerId(): Int = id
    fun fragmentContainerId(): Int = id

    /** Closes the page: back to the page below it in the container, or out of the activity when it is the first. */
    inner class Navigator {
        fun back() {
            val pages = parentFragmentManager
            if (pages.backStackEntryCount > 0) pages.popBackStack() else requireActivity().finish()
        }

        fun finish() = back()
        fun popBack() = back()
        fun navigateBack() = back()
        fun finishPage() = back()
    }

    val navigator = Navigator()

    fun navigation() = navigator
    fun getPageHost() = navigator

    fun getBaseActivity(): FragmentActivity = requireActivity()

    val onBackPressedDispatcher: OnBackPressedDispatcher get() = requireActivity().onBackPressedDispatcher
    val backPressedDispatcher: OnBackPressedDispatcher get() = onBackPressedDispatcher

    /** What the page asks of the app as a whole. */
    inner class PageModel {
        /** Ends the session (App.logout). */
        fun logout() = AppContext.instance.logout()

        /** Loads the page's data again: the data hooks run once more. */
        fun refresh() = runDataHooks()
    }

    val viewModel = PageModel()

    fun viewModel() = viewModel

    /** The page on top of this page's container (a page opened over this one), else this page. */
    fun settingFragment(): BaseBindingFragment<*> =
        parentFragmentManager.findFragmentById(id) as? BaseBindingFragment<*> ?: this

    /** Asks for the permissions (desc tells the user why, while the system asks); true when all are granted. */
    suspend fun requestPermission(desc: String, vararg permissions: String): Boolean {
        if (XXPermissions.isGranted(requireContext(), permissions.toList())) return true
        TipToast.show(desc)
        return suspendCancellableCoroutine { done ->
            XXPermissions.with(requireActivity()).permission(permissions.toList()).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted && done.isActive) done.resume(true)
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    if (done.isActive) done.resume(false)
                }
            })
        }
    }

    @JvmName("requestPermissionArray")
    suspend fun requestPermission(desc: String, permissions: Array<String>): Boolean =
        requestPermission(desc, *permissions)

    /** What a page does when a permission it needs is refused. */
    inner class PermissionHelper {
        fun onDenied() = ToastUtils.showErrorToastRes(R.string.lack_of_needed_permission)
    }

    fun permissionHelper() = PermissionHelper()

    override fun onDestroyView() {
        loading?.hide()
        super.onDestroyView()
        viewBinding = null
    }
}
