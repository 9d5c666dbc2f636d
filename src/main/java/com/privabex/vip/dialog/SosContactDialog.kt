/*
 * Opening the dialog fetches the user's contact by uid and fills both fields. Confirm checks the
 * phone, then picks one of three server calls: clear, add or update. After the call it fetches the
 * contact again, so the listener gets what the server now holds. Both requests run on the dialog's
 * lifecycleScope, with the loading indicator shown around the save.
 */
package com.privabex.vip.dialog

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.binding.DialogSosSetBinding
import app.res.StringIds
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.entity.SosContact
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.PhoneUtils
import com.privabex.vip.tools.ToastUtils
import http.ResultParsers
import rxhttp.toAwait
import rxhttp.tryAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The user's SOS contact (the number Home's SOS entrance calls): shows the one stored, saves the relation and
 * phone entered (added the first time, updated after), and clears it when the phone is emptied.
 */
class SosContactDialog : BaseDialogFragment<DialogSosSetBinding>() {
    /**
     * Null when none is stored or the fetch failed; null also selects add rather than update.
     */
    private var contact: SosContact? = null
    private var onSelect: ((SosContact?) -> Unit)? = null

    /** Told the contact saved (null when it was cleared). */
    fun setOnSelectListener(listener: (SosContact?) -> Unit) {
        onSelect = listener
    }

    override fun inflateBinding(inflater: LayoutInflater) = DialogSosSetBinding.inflate(inflater)

    override fun bindData() {
        // The fields stay empty until the fetch returns.
        launchX(lifecycleScope) {
            contact = fetchContact()
            binding.nameEdit.setText(contact?.relation)
            binding.phoneEdit.setText(contact?.phone)
        }
    }

    override fun bindListeners() {
        binding.cancel.setOnClickListener { dismiss() }
        binding.confirm.setOnClickListener {
            val phone = binding.phoneEdit.text.toString().trim()
            // With an empty phone and nothing stored there is nothing to clear, so it closes with
            // no request and no listener call.
            if (phone.isEmpty() && contact == null) return@setOnClickListener dismiss()
            // Only a non-empty phone is validated; an empty one goes on to the clear call.
            if (phone.isNotEmpty() && !PhoneUtils.isPhone(phone)) {
                return@setOnClickListener ToastUtils.showErrorToastRes(StringIds.plz_input_correct_phone_num)
            }
            execute(lifecycleScope, {
                val params = hashMapOf<String, Any?>("uid" to SessionCache.getUid())
                // For example, a stored contact with its phone emptied posts to clearUserContact
                // with just the uid. A new valid phone with no stored contact posts to addContact
                // with pid null.
                val path = if (phone.isEmpty()) {
                    "/user/info/clearUserContact"
                } else {
                    params["phone"] = phone
                    params["relation"] = binding.nameEdit.text.toString().trim()
                    params["pid"] = contact?.pid
                    if (contact == null) "/user/info/addContact" else "/user/info/updateContact"
                }
                // await throws on failure, so the toast, refetch, listener and dismiss below run
                // only after the server accepts the call.
                postRequest(path, params).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                ToastUtils.showSuccessToastRes(if (phone.isEmpty()) StringIds.clear_success else StringIds.save_success)
                // Read back from the server rather than built from the fields.
                contact = fetchContact()
                onSelect?.invoke(contact)
                dismiss()
            }, null, { setStatusText(StringIds.operating) }, { finishPage() })
        }
    }

    /**
     * tryAwait gives null on any failure instead of throwing, so a failed fetch looks the same as
     * no contact stored.
     */
    private suspend fun fetchContact() = getRequest("/user/info/getUserContact", mapOf("uid" to SessionCache.getUid()))
        .toAwait(ResultParsers.wrapResultBodyDataParser<SosContact>(typeOf<SosContact>().javaType)).tryAwait()
}
