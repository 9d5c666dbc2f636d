/*
 * Tests the Mine tab of HomeActivity: the profile header and service expiry, the health-data row,
 * the QR code dialog, the health manager row and the SOS contact dialog. openMine launches home
 * and switches to Mine. It returns only after the service info request made since the switch, a
 * non-empty expiry label and every fragment of the activity settling. Each test then seeds or
 * edits store records, clicks rows, and checks rendered text, dialogs, toasts, the server's logged
 * requests and the store itself.
 */
package com.privabex.vip.module.home

import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import com.privabex.vip.BackendTest
import com.privabex.vip.R
import com.privabex.vip.TestBackend
import com.privabex.vip.dialog.ManagerInfoDialog
import com.privabex.vip.dialog.SosContactDialog
import com.privabex.vip.idleUntil
import com.privabex.vip.latestToastText
import com.privabex.vip.launch
import com.privabex.vip.mineTab
import com.privabex.vip.network.Api
import com.privabex.vip.settled
import com.privabex.vip.shown
import com.privabex.vip.started
import com.privabex.vip.webx.WebViewPageFragment
import com.privabex.vip.webx.WebViewXActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class HomeMineFragmentTest : BackendTest() {
    /**
     * Takes the starting log size as an argument, so each caller can pick its own starting point.
     */
    private fun calledSince(since: Int, path: String) = server.calls().drop(since).any { it.path == path }

    /** The Mine tab, chosen on Home, once its service info has come back and both tabs have shown what they asked for. */
    private fun openMine(): Pair<HomeActivity, HomeMineFragment> {
        val home = launch<HomeActivity>()
        // Counted after the launch but before the tab switch. The awaited service info request
        // must be made from that point on.
        val since = server.calls().size
        val mine = home.mineTab()
        idleUntil {
            // The wait also needs every fragment settled, the home tab included, so no earlier
            // request is still changing the screen.
            calledSince(since, "/member-service-info/selectMemberServiceInfoByUid") && mine.binding.serviceLimitDate.text.isNotEmpty() &&
                home.supportFragmentManager.fragments.all { it.settled() }
        }
        return home to mine
    }

    @Test
    fun profileShowsTheAgeAtSignInAndTheServiceExpiryOfAMemberAndNoneForOthers() {
        // An end date 10 days and 1 hour ahead. The label expects "余10天" and the end date
        // formatted as yyyy-MM-dd.
        val end = LocalDateTime.now().plusDays(10).plusHours(1)
        seed("memberServiceInfo", """{"uid":"$uid","memberType":1,"serviceItem":1,"endDate":"${end.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))}"}""")
        // Edits the signed-in user's stored record: sex 0 and a birthday 35 years back, shown as
        // female and 35岁.
        store.first("users") { it["uid"].asString == uid }.apply {
            addProperty("sex", 0); addProperty("birthday", LocalDate.now().minusYears(35).toString())
        }
        // Signs in after the edit, so the session is built from the record as the store now holds
        // it.
        TestBackend.signIn()
        val (home, mine) = openMine()

        assertEquals("User 0000", mine.binding.name.text)
        assertEquals("${home.getString(R.string.female)} | 35岁", mine.binding.genderAge.text)
        assertEquals("服务到期时间:${end.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))}（余10天）", mine.binding.serviceLimitDate.text)

        // Empties the store and signs in a new user with no member record. The expiry label then
        // shows its no-membership text.
        store.clear()
        TestBackend.signIn()
        val (_, other) = openMine()
        assertEquals("服务到期时间:（未开通会员）", other.binding.serviceLimitDate.text)
    }

    @Test
    fun healthDataSyncRowSaysUnauthorisedForAUserWhoNeverAuthorised() {
        // One scope exists but no authorisation record, so the first health-data row reads
        // unauthorized.
        seed("healthKitScopes", """{"scopeName":"Steps","scopeIdentifier":"steps"}""")
        val (home, mine) = openMine()
        assertEquals(home.getString(R.string.unauthorized), mine.binding.rvFun2.getChildAt(0).findViewById<TextView>(R.id.subtitle).text)
    }

    @Test
    fun qrCodeDialogShowsTheUsersCodeFromTheBasicRecord() {
        val (home, mine) = openMine()

        mine.binding.qrcode.performClick()
        val dialog = home.shown<QrCodeFragment>()
        idleUntil { dialog.binding.qrcodeImage.drawable != null }

        // The QR code comes from the getBasic request, which must carry the signed-in uid.
        assertEquals(uid, server.lastCall("/user/info/getBasic")!!.str("uid"))
        // The generated bitmap is expected to be 200 px wide.
        assertEquals(200, (dialog.binding.qrcodeImage.drawable as BitmapDrawable).bitmap.width)
        dialog.binding.closeImage.performClick()
        // Closing must remove the dialog fragment, not just hide it.
        idleUntil { home.supportFragmentManager.fragments.none { it is QrCodeFragment } }
    }

    @Test
    fun healthManagerRowSaysThereIsNoneOrShowsTheManagerWhoseMessagesPageOpens() {
        val (home, mine) = openMine()
        val since = server.calls().size
        // The first row is the health manager row. The click fetches service info again, and with
        // no manager it ends at a toast.
        mine.binding.rvFun1.getChildAt(0).performClick()
        idleUntil { calledSince(since, "/member-service-info/selectMemberServiceInfoByUid") && mine.settled() }
        assertEquals(home.getString(R.string.no_health_manager_info), latestToastText())

        // Adds a member record with manager fields. The next click then opens ManagerInfoDialog
        // filled from them.
        seed("memberServiceInfo", """{"uid":"$uid","memberType":1,"serviceItem":1,"managerUid":"m1","managerNickName":"Dr Li","managerDeptName":"Cardiology"}""")
        mine.binding.rvFun1.getChildAt(0).performClick()
        val dialog = home.shown<ManagerInfoDialog>()
        assertEquals("Dr Li", dialog.binding.name.text)
        assertEquals("Cardiology", dialog.binding.dep.text)

        // Sending a message starts WebViewXActivity. Its page loads the H5 message route with the
        // uid as a query parameter.
        dialog.binding.sendMsg.performClick()
        val page = home.started<WebViewXActivity>().shown<WebViewPageFragment>()
        assertEquals(Api.H5.H5_URL + "/#/pages/message/index?uid=$uid", shadowOf(page.webView).lastLoadedUrl)
        assertEquals("Message notification", page.binding.appTitle.text)
    }

    @Test
    fun sosContactRowSavesUpdatesAndClearsTheContact() {
        val (home, mine) = openMine()
        fun openDialog(): SosContactDialog {
            val since = server.calls().size
            // The fourth row (index 3) opens the SOS contact dialog after a contact lookup.
            mine.binding.rvFun1.getChildAt(3).performClick()
            idleUntil {
                calledSince(since, "/user/info/getUserContact") &&
                    home.supportFragmentManager.fragments.any { it is SosContactDialog && it.isResumed && it.settled() }
            }
            // single() fails if more than one dialog is attached, for example one left over from
            // an earlier open.
            return home.supportFragmentManager.fragments.filterIsInstance<SosContactDialog>().single()
        }
        /** Saves (or, with no phone, clears) the contact; the dialog closes once the server has taken it. */
        fun save(dialog: SosContactDialog, relation: String, phone: String) {
            dialog.binding.nameEdit.setText(relation)
            dialog.binding.phoneEdit.setText(phone)
            dialog.binding.confirm.performClick()
            idleUntil { home.supportFragmentManager.fragments.none { it is SosContactDialog } }
        }

        val first = openDialog()
        // A five-digit phone number is rejected with a toast, and the dialog stays open for the
        // valid save that follows.
        first.binding.phoneEdit.setText("12345")
        first.binding.confirm.performClick()
        assertEquals(home.getString(R.string.plz_input_correct_phone_num), latestToastText())
        save(first, "Mum", "13900000001")
        // The first save goes through addContact.
        assertEquals("13900000001", server.lastCall("/user/info/addContact")!!.str("phone"))

        val second = openDialog()
        // The second dialog is pre-filled with the saved contact.
        assertEquals("13900000001", second.binding.phoneEdit.text.toString())
        save(second, "Dad", "13900000002")
        // The update replaces the stored contact's relation rather than adding a second record;
        // the predicate takes the first record found.
        assertEquals("Dad", store.first("sosContacts") { true }.get("relation").asString)

        // Saving an empty relation and phone clears the contact. Afterwards the store holds none,
        // and clearUserContact was requested.
        save(openDialog(), "", "")
        assertNull(store.first("sosContacts") { true })
        assertTrue(server.lastCall("/user/info/clearUserContact") != null)
    }
}
