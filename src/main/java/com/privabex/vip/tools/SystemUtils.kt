/*
 * These are small system helpers: the app version from the package manager, the permissions that
 * Bluetooth or location need, intents to settings screens, copying a picture from a content uri,
 * and measuring or emptying the internal and external cache folders.
 */
package com.privabex.vip.tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.format.Formatter
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.location.LocationManagerCompat
import com.privabex.vip.common.AppContext
import java.io.File

object VersionUtil {
    /**
     * PackageInfoCompat combines versionCode and versionCodeMajor where the platform has both,
     * which is why the result is a Long.
     */
    fun versionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun versionName(): String {
        val context = AppContext.get()
        // versionName can be null in PackageInfo, and orEmpty turns that into an empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }
}

object PermissionUtils {
    /** What scanning for and connecting to a Bluetooth device needs on this Android version. */
    fun blePermissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        // Before Android 12, BLE scanning needs location permission, so the location pair is
        // returned instead.
        LocationUtils.requiredPermissions()
    }
}

object PermissionSettingsUtils {
    /** Opens the app's page in the system settings. */
    fun openSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}

object LocationUtils {
    /**
     * Both fine and coarse location are asked for together.
     */
    fun requiredPermissions() = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun isLocationEnabled(context: Context) =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(LocationManager::class.java))

    fun openLocationSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}

object ImageUtils {
    /** Copies the picture at uri into file. */
    fun save(context: Context, uri: Uri, file: File) {
        file.parentFile?.mkdirs()
        // If openInputStream returns null, !! throws NullPointerException. use closes both streams
        // even when the copy fails.
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}

/**
 * externalCacheDir is null when external storage is unavailable. listOfNotNull drops it, so then
 * only the internal cache is measured or cleared.
 */
private fun Context.cacheDirs() = listOfNotNull(cacheDir, externalCacheDir)

/** The size of the app's caches, as text ("1.2 MB"). */
fun Context.getCacheSize(): String =
    Formatter.formatFileSize(this, cacheDirs().sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } })

/** Deletes what the app's caches hold. */
fun Context.clearAllCache() {
    // Only the folders' contents are deleted, not the cache folders themselves. listFiles returns
    // null on an I/O error, and that folder is then skipped.
    cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
}
