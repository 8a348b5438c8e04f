/*
 * Writes log entries to a file in app-internal storage and, when debug mode is on, also to Logcat.
 * init must run before any other call, since it sets the lateinit file fields and opens the
 * buffered stream. Every level method ends in the synchronized writeEntry, which formats and
 * buffers the entry and counts writes. Every 200 writes it flushes and checks the file size,
 * cutting the file down to its last 256 KB once it reaches 320 KB. If the file cannot be opened,
 * logStream stays null and only Logcat output remains.
 */
package io.dranotro.log

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import okio.BufferedSink
import okio.appendingSink
import okio.buffer
import okio.sink
import okio.source

object L {
    private lateinit var activeLogFile: File
    private lateinit var logFileTmp: File

    private val dateFormatter = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
    /**
     * Writes since the last size check; checkForOverflow resets it to 0 on the 200th write.
     */
    private var writeCount = 0

    private var logStream: BufferedSink? = null
    private var debugMode = false

    /**
     * Example: a 400 KB file skips 144 KB and keeps 256 KB, so the new file may start partway
     * through an entry.
     */
    private fun checkForOverflow() {
        if (++writeCount < 200)
            return

        writeCount = 0
        logStream?.flush()

        // Does not really matter if its over the limit once or twice more, no more checks are needed
        val logFileSize = activeLogFile.length()
        if (logFileSize < 320 * 1024) {
            return
        }

        val startTime = System.currentTimeMillis()

        // Closing flushes and releases the stream before the file is renamed and rewritten.
        closeLogFile()

        if (logFileTmp.exists())
            logFileTmp.delete()

        // OPTIMIZE some kind of rotating log?
        activeLogFile.renameTo(logFileTmp)

        // Move last 256 KB from tmp to new file
        try {
            // A failed copy is swallowed; the tmp file is still deleted and logging continues into
            // a fresh file.
            logFileTmp.source().buffer().use { src ->
                val skipped = logFileSize - 256 * 1024
                src.skip(skipped)
                activeLogFile.sink().buffer().use {
                    it.writeAll(src)
                }
            }
        } catch (_: IOException) {
        }
        logFileTmp.delete()

        // The d call re-enters writeEntry under the same reentrant lock; writeCount is already 0,
        // so it cannot trigger another trim.
        openLogFile(true)
        val elapsed = System.currentTimeMillis() - startTime
        d("Trimmed Log: From $logFileSize to ${activeLogFile.length()} in ${elapsed}ms")
    }

    fun init(context: Context, debugMode: Boolean) {
        activeLogFile = context.getFileStreamPath("dranotro_log.txt")
        logFileTmp = context.getFileStreamPath("dranotro_log.tmp")
        this.debugMode = debugMode
        openLogFile(true)
    }

    /**
     * Does nothing if a stream is already open; append false truncates the file.
     */
    private fun openLogFile(append: Boolean) {
        if (logStream == null) {
            logStream = try {
                if (append)
                    activeLogFile.appendingSink().buffer()
                else
                    activeLogFile.sink().buffer()
            } catch (_: IOException) {
                // Logging to the file stays disabled if it cannot be opened
                null
            }
        }
    }

    @JvmStatic
    fun resetLogFile() {
        // Uses the same object monitor as writeEntry, so no entry is written between close and
        // reopen.
        synchronized(this) {
            closeLogFile()
            openLogFile(false)
        }
    }

    private fun closeLogFile() {
        try {
            logStream?.close()
        } catch (_: Exception) {
        }
        logStream = null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getLogFile(): File {
        // Flushes so the returned file holds every buffered entry.
        logStream?.flush()
        return activeLogFile
    }

    // Loads only log file content (max 32 kB)
    fun getLogContent(): String {
        logStream?.flush()

        // Example: a 40 KB file skips 8192 bytes and prefixes "[8192 Bytes omitted]".
        return activeLogFile.source().buffer().use {
            val length = activeLogFile.length()
            if (length > 32 * 1024) {
                val omitted = length - 32 * 1024
                it.skip(omitted)
                "[$omitted Bytes omitted]\n\n" + it.readUtf8()
            } else
                it.readUtf8()
        }
    }

    @JvmStatic
    fun d(msg: String) {
        writeEntry(Log.DEBUG, 'D', msg, null)
    }

    @JvmStatic
    fun d(msg: String, e: Throwable?) {
        writeEntry(Log.DEBUG, 'D', msg, e)
    }

    @JvmStatic
    fun i(msg: String) {
        writeEntry(Log.INFO, 'I', msg, null)
    }

    @JvmStatic
    fun w(msg: String) {
        writeEntry(Log.WARN, 'W', msg, null)
    }

    @JvmStatic
    fun e(msg: String, e: Throwable?) {
        writeEntry(Log.ERROR, 'E', msg, e)
    }

    @JvmStatic
    fun e(msg: String) {
        e(msg, null)
    }

    @Synchronized
    private fun writeEntry(level: Int, levelChar: Char, msg: String, ex: Throwable?) {
        // The stack trace, if any, is appended so it becomes part of the same entry.
        val cause = ex?.let { "$msg\n${Log.getStackTraceString(it)}" } ?: msg

        // Write to Android's Logcat in debug mode
        if (debugMode) {
            // Each line is sent separately in pieces of at most 4000 chars, so a 9000-char line
            // gives 4000, 4000 and 1000.
            cause.lines().forEach { line ->
                line.chunked(4000).forEach {
                    Log.println(level, "dranotro", it)
                }
            }
        }

        logStream?.let {
            // Produces, for example, "03-14 09:26:53.589 W text", where a multi-line message stays
            // one entry with embedded newlines.
            val entry = String.format("%s %c %s\n", dateFormatter.format(System.currentTimeMillis()), levelChar, cause)
            try {
                it.write(entry.toByteArray())
                // Only successful writes count toward the size check.
                checkForOverflow()
            } catch (ex2: IOException) {
                // Write errors are ignored
            }
        }
    }
}
