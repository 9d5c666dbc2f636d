/*
 * Checks that FontLoader fetches a font from a provider app that Robolectric's package manager
 * knows of, and that it reports a missing font by its status code. TestFontProvider answers each
 * query with a single row. The row's result code depends only on whether the named file exists in
 * the app's files folder, and openFile later opens that same file. request() installs the package
 * and the provider with one certificate, then builds a FontRequest that names the same authority,
 * package and certificate. Without that match FontLoader would never reach the provider. The
 * typeface test also checks that a second fetch is served from the cache.
 */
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
import android.os.ParcelFileDescriptor
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat.Columns
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A font provider app on the device: it serves the font files of its folder, by the name a request's query gives. */
class TestFontProvider : ContentProvider() {
    /**
     * Set by query and read by openFile, so a file can only be opened after a query has named it;
     * before any query it is null.
     */
    private var asked: File? = null

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // The query string reaches the provider as the single selection argument; any other count
        // throws here. It is a file name relative to filesDir.
        val file = File(context!!.filesDir, args!!.single()).also { asked = it }
        // Only the file's existence decides the code; its content is not looked at.
        val code = if (file.exists()) Columns.RESULT_CODE_OK else Columns.RESULT_CODE_FONT_NOT_FOUND
        return MatrixCursor(arrayOf(Columns._ID, Columns.FILE_ID, Columns.TTC_INDEX, Columns.VARIATION_SETTINGS, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE)).apply {
            // Values follow the column order above: id 1, file id 1, ttc index 0, no variation
            // settings, weight 400, not italic, then the code.
            addRow(arrayOf(1, 1, 0, null, 400, 0, code))
        }
    }

    /**
     * The uri is ignored: whatever file the last query named is opened read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(asked, ParcelFileDescriptor.MODE_READ_ONLY)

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
        // The package's signature bytes are the same array the FontRequest lists below, so the
        // certificate check matches.
        pm.installPackage(PackageInfo().apply { packageName = "org.fonts.test"; signatures = arrayOf(Signature(certificate)) })
        pm.addOrUpdateProvider(ProviderInfo().apply { authority = "org.fonts.test.provider"; packageName = "org.fonts.test"; name = TestFontProvider::class.java.name })
        // Called on every request(), so each call registers a fresh provider instance under the
        // authority.
        Robolectric.setupContentProvider(TestFontProvider::class.java, "org.fonts.test.provider")
        return FontRequest("org.fonts.test.provider", "org.fonts.test", query, listOf(listOf(certificate)))
    }

    @Test
    fun fontRequestGoesToTheProviderAppAndAMissingFontGivesItsStatus() {
        val results = mutableListOf<FontLoader.FontResult>()
        // A missing font gives a null typeface, yet the callback still runs exactly once, with a
        // result that carries the status.
        assertEquals(null, FontLoader.getTypefaceSync(context, request("Missing"), { results += it }, 0, 1000))
        assertEquals(Columns.RESULT_CODE_FONT_NOT_FOUND, results.single().statusCode)
    }

    @Test
    fun aFontTheProviderHoldsIsLoadedFromItsFile() {
        // The provider's file under the name asked for is a copy of a font this machine has.
        File("/usr/share/fonts").walk().first { it.extension == "ttf" }.copyTo(File(context.filesDir, "Sans.ttf"), overwrite = true)
        val results = mutableListOf<FontLoader.FontResult>()
        val typeface = FontLoader.getTypefaceSync(context, request("Sans.ttf"), { results += it }, 0, 1000)
        assertNotNull(typeface)
        // The callback gets the very instance that is returned.
        assertSame(typeface, results.single().typeface)
        // A built typeface is cached: asked again, it comes back without the file.
        File(context.filesDir, "Sans.ttf").delete()
        // After the deletion the provider would answer "not found", so getting the same instance
        // back shows no new load took place.
        assertSame(typeface, FontLoader.getTypefaceSync(context, request("Sans.ttf"), { results += it }, 0, 1000))
    }
}
