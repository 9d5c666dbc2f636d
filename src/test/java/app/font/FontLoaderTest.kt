package app.font

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat.Columns
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A font provider app on the device that has none of the fonts asked for. */
class TestFontProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(Columns._ID, Columns.FILE_ID, Columns.TTC_INDEX, Columns.VARIATION_SETTINGS, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE)).apply {
            addRow(arrayOf(1, 1, 0, null, 400, 0, Columns.RESULT_CODE_FONT_NOT_FOUND))
        }

    override fun getType(uri: Uri) = "font/ttf"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class FontLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val certificate = byteArrayOf(1, 2, 3, 4)

    private fun request(query: String): FontRequest {
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "org.fonts.test"; signatures = arrayOf(Signature(certificate)) })
        pm.addOrUpdateProvider(ProviderInfo().apply { authority = "org.fonts.test.provider"; packageName = "org.fonts.test"; name = TestFontProvider::class.java.name })
        Robolectric.setupContentProvider(TestFontProvider::class.java, "org.fonts.test.provider")
        return FontRequest("org.fonts.test.provider", "org.fonts.test", query, listOf(listOf(certificate)))
    }

    @Test
    fun fontRequestGoesToTheProviderAppAndAMissingFontGivesItsStatus() {
        val results = mutableListOf<FontLoader.FontResult>()
        assertEquals(null, FontLoader.getTypefaceSync(context, request("Missing"), { results += it }, 0, 1000))
        assertEquals(Columns.RESULT_CODE_FONT_NOT_FOUND, results.single().statusCode)
    }
}
