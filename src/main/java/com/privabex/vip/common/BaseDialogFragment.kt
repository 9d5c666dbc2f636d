/*
 * Holds the view binding and a loading dialog for dialog subclasses. The binding getter throws if
 * it is read before onCreateView assigns it. The loading dialog is created on first use and hidden
 * when the view goes. Every hook does nothing by default, so subclasses override only the ones
 * they need.
 */
package com.privabex.vip.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * The app's dialog base. onCreateView inflates the binding the subclass gives (inflate, inflateBinding or
 * createBinding); onViewCreated runs the subclass's hooks: the views, the listeners, the data, then
 * refreshBottomLayout, which reads what the data hooks found.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    /**
     * Assigned in each onCreateView from the first factory that returns a binding.
     */
    private var viewBinding: VB? = null
    /**
     * Created by the first setStatusText and reused after that.
     */
    private var loading: LoadingDialog? = null

    @get:JvmName("requireBinding")
    val binding: VB get() = checkNotNull(viewBinding) { "${javaClass.simpleName}: binding read before onCreateView" }

    fun getBinding(): VB = binding

    open fun inflate(inflater: LayoutInflater): VB? = null
    open fun inflateBinding(inflater: LayoutInflater): VB? = null
    open fun createBinding(inflater: LayoutInflater): VB? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The first non-null result wins, in this order. For example, a subclass that overrides
        // only inflateBinding is reached after inflate returns null. If none gives one,
        // checkNotNull throws with the class name.
        val created = inflate(inflater) ?: inflateBinding(inflater) ?: createBinding(inflater)
        viewBinding = checkNotNull(created) { "${javaClass.simpleName} gives no binding" }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        initListener()
        initListeners()
        bindListeners()
        setupListeners()

        // refreshBottomLayout sees only what these hooks set before they return; coroutines they
        // launch finish later.
        bindData()
        bindDeviceInfo()
        restoreSelection()
        refreshMessage()
        loadQrCode()
        queryDeviceResult()

        refreshBottomLayout()
    }

    open fun initView() {}

    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun setupListeners() {}

    open fun bindData() {}
    open fun bindDeviceInfo() {}
    open fun restoreSelection() {}
    open fun refreshMessage() {}
    open fun loadQrCode() {}
    open fun queryDeviceResult() {}

    open fun refreshBottomLayout() {}

    fun dismissDialog() = dismiss()

    /** Shows the loading indicator with the text while the dialog works. */
    fun setStatusText(@StringRes text: Int) {
        // Returns without showing anything when the fragment has no context.
        val context = context ?: return
        (loading ?: LoadingDialog(context).also { loading = it }).show(getString(text))
    }

    /** Takes the loading indicator away. */
    fun finishPage() {
        loading?.hide()
    }

    fun setLoading(show: Boolean) {
        // True shows the indicator with the loading text; false hides it.
        if (show) setStatusText(com.privabex.vip.R.string.loading) else finishPage()
    }

    override fun onDestroyView() {
        // Hidden before the view goes, so the indicator does not outlive the dialog's content.
        loading?.hide()
        super.onDestroyView()
    }
}
