/*
 * Inflates the home screen's binding under the app theme in Robolectric and checks that the pinned
 * ids in app.res (ViewIds, StringIds, LayoutIds) equal the generated R values and resolve to the
 * expected resource names.
 */
package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import com.privabex.vip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {
    @Test
    fun homeLayoutInflatesThroughItsBindingWithThePinnedIdsAndPinnedIdsNameTheirResources() {
        // The inflater comes from a theme wrapper, so attributes the layout takes from the app
        // theme resolve during inflation.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val binding = HomeActivityBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.homeTabLayout)
        assertNotNull(binding.homeViewPager)
        assertEquals(ViewIds.measure, binding.measureText.id)
        // getResourceName gives the package-qualified name and getResourceEntryName the bare
        // entry, so both forms are pinned.
        assertEquals("com.privabex.vip:id/account", context.resources.getResourceName(ViewIds.account))
        assertEquals("about", context.resources.getResourceEntryName(StringIds.about))
        assertEquals("activity_home", context.resources.getResourceEntryName(LayoutIds.activity_home))
        assertEquals(R.layout.fragment_setting, LayoutIds.fragment_setting)
    }
}
