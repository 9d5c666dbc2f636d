package com.privabex.vip.common

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.privabex.vip.R
import com.privabex.vip.dialog.TextSizeDialog
import com.privabex.vip.mmkv.SettingsStore

/**
 * The app's activity base. onCreate shows the binding the subclass gives (createBinding or inflateBinding), lets
 * the app bar's back button go back, then runs the subclass's hooks: the views and fragments first, then the
 * listeners, then the data.
 */
abstract class CommonActivity<VB : ViewBinding> : AppCompatActivity() {
    private var viewBinding: VB? = null
    private val loading by lazy { LoadingDialog(this) }

    @get:JvmName("requireBinding")
    val binding: VB get() = checkNotNull(viewBinding) { "${javaClass.simpleName}: binding read before onCreate" }

    fun getBinding(): VB = binding

    open fun createBinding(): VB? = null

    open fun inflateBinding(): VB? = null

    /** The screen's text is drawn in the size chosen in the settings (TextSizeDialog). */
    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration)
        config.fontScale *= TextSizeDialog.scale(SettingsStore.getTextSize())
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val created = createBinding() ?: inflateBinding()
        viewBinding = checkNotNull(created) { "${javaClass.simpleName} gives no binding" }
        setContentView(binding.root)
        binding.root.findViewById<View>(R.id.appBack)?.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        setContentView()
        initView()
        setupView()
        setupViews()
        initContent()
        setupContent()
        initFragment()
        setupFragment()
        showFragment()
        showDeviceFragment()

        initListener()
        initListeners()
        bindListeners()

        initData()
        loadData()
        loadCvdResult()
    }

    /** Views and the fragments the activity hosts. */
    open fun setContentView() {}
    open fun initView() {}
    open fun setupView() {}
    open fun setupViews() {}
    open fun initContent() {}
    open fun setupContent() {}
    open fun initFragment() {}
    open fun setupFragment() {}
    open fun showFragment() {}
    open fun showDeviceFragment() {}

    /** Listeners. */
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}

    /** Data. */
    open fun initData() {}
    open fun loadData() {}
    open fun loadCvdResult() {}

    /** Puts the text in the app bar's title, where the layout has one. */
    fun setTitleText(@StringRes title: Int) {
        binding.root.findViewById<TextView>(R.id.appTitle)?.setText(title)
    }

    fun setToolbarTitle(@StringRes title: Int) = setTitleText(title)

    fun showLoading(@StringRes text: Int) = loading.show(getString(text))

    fun hideLoading() = loading.hide()

    override fun onDestroy() {
        loading.hide()
        super.onDestroy()
    }
}
