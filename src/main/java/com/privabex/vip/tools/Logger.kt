/*
 * Every call writes to logcat first. Only info and error can also write to a file, and the file's
 * folder is built from ActivityStack's files path.
 */
package com.privabex.vip.tools

import android.util.Log
import com.privabex.vip.common.ActivityStack
import java.io.File
import java.util.Date

/** Logcat lines; with createFile the line is also appended to logs/<day>.txt in the files folder. */
object Logger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String, createFile: Boolean = false) {
        Log.i(tag, msg)
        if (createFile) toFile("I", tag, msg)
    }

    fun error(tag: String, msg: String, createFile: Boolean = false) {
        Log.e(tag, msg)
        if (createFile) toFile("E", tag, msg)
    }

    private fun toFile(level: String, tag: String, msg: String) {
        val now = Date()
        // The yyyy-MM-dd name gives one file per calendar day, so each day's lines collect in
        // their own file.
        val file = File(ActivityStack.getInstance().getFileDirPath() + "logs", now.format("yyyy-MM-dd") + ".txt")
        // mkdirs creates the logs folder on first use, and appendText then creates the day's file
        // if it is absent.
        file.parentFile?.mkdirs()
        // Each line holds the time to the millisecond, the level letter, the tag and the message,
        // then a newline.
        file.appendText("${now.format("HH:mm:ss.SSS")} $level/$tag: $msg\n")
    }
}
