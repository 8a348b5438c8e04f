/*
 * Developer tools that show a developer menu only when a stored preference flag is set, and that
 * let a developer switch the API backend. The backend chooser either sets a listed backend type
 * directly or, for Local, asks for a base URL. It stores that URL with the fixed API suffix and
 * checks it by loading the current user in the background. Each completed switch ends in
 * restartAppAfterBackendChange, which clears PIN data, resets sync and local data, reposts the
 * push token and relaunches the app in a fresh task. Within this object the developer flag is only
 * ever written as true, by updateDeveloper.
 */
package io.dranotro.account.dev

import io.dranotro.common.backend
import io.dranotro.common.getPreferences
import io.dranotro.common.tintIcons
import io.dranotro.firebase.signOut
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater

import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit

import com.dranotro.android.R
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.content.QueueHelper
import com.dranotro.android.utils.BackgroundDialog
import com.dranotro.android.utils.backend.content.Me

import io.dranotro.api.Backend
import io.dranotro.common.RegularHaunt
import io.dranotro.common.dialogs.InputDialog
import io.dranotro.firebase.fcm.FcmUtils
import io.dranotro.log.L
import io.dranotro.worker.Worker

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import java.util.Locale

object DeveloperUtils {

    @JvmStatic
    fun isDeveloper(context: Context): Boolean {
        // Defaults to false when the flag was never written, so the developer menu stays hidden on
        // fresh installs.
        return context.getPreferences("preferences")
            .getBoolean("com.dranotro.android.DEVELOPER", false)
    }

    @JvmStatic
    fun Context.showChangeBackendDialog() {
        val all = Backend.Type.entries
        // The current type's ordinal pre-checks its row; this matches because the item list is
        // built from entries in declaration order.
        val selected = this.backend.backendType.ordinal
        AlertDialog.Builder(this)
            .setTitle(R.string.developer_backend_change)
            .setSingleChoiceItems(all.map { it.toString() }.toTypedArray(), selected) { di, i ->
                if (i == Backend.Type.Local.ordinal) {
                    // Local always opens the URL dialog, even when it is already selected, so its
                    // URL can be edited; the type changes only after a parsable URL is entered.
                    showUrlInputDialog(this)
                } else if (i != selected) {
                    // Reached only for a non-Local row other than the current one; picking the
                    // current row again just closes the chooser without a restart.
                    this.backend.backendType = all[i]
                    restartAppAfterBackendChange(this)
                }
                // Dismisses in every case, so the chooser closes before the URL dialog or the
                // restart proceeds.
                di.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun updateDeveloper(context: Context, me: Me?) {
        // A null profile or an IsDeveloper that is not true leaves the stored flag untouched, so a
        // flag that is already set stays set.
        if (me != null && me.IsDeveloper == true) {
            context.getPreferences("preferences").edit {
                putBoolean("com.dranotro.android.DEVELOPER", true)
            }
        }
    }

    private fun restartAppAfterBackendChange(context: Context) {
        // The stored PIN hash and its error count are removed so no PIN state carries over to the
        // newly selected backend.
        context.getPreferences("preferences").edit {
            remove("com.dranotro.android.PIN_MD5")
            remove("com.dranotro.android.PIN_ERROR_COUNT")
        }
        RegularHaunt.resetBlocking(context)
        FcmUtils.postPushToken(context, true)
        // Signs out and clears local data so the relaunched app syncs again from the new backend.
        context.reloadDatabase()

        val packageName = context.packageName
        // requireNotNull throws IllegalStateException if the package has no launch activity.
        val intent = requireNotNull(context.packageManager.getLaunchIntentForPackage(packageName))
        // CLEAR_TASK together with NEW_TASK discards the existing activity stack; NEW_TASK also
        // allows starting from a non-activity context.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    @JvmStatic
    fun inflateMenu(context: Context, menu: Menu, inflater: MenuInflater) {
        if (isDeveloper(context)) {
            inflater.inflate(R.menu.developer, menu)
            menu.tintIcons(context)
        }
    }

    private fun showUrlInputDialog(context: Context) {
        val preferences = context.getPreferences("preferences")
        val lastUrl = preferences
            .getString("com.dranotro.android.API_URL_DEVELOPMENT", "")
            ?.takeIf { it.endsWith("/cons/api/") }?.removeSuffix("/cons/api/")

        val dialog = InputDialog(context)
        dialog.setTitle(R.string.developer_backend_url_input)
        dialog.binding.container.suffixText = "/cons/api/"
        dialog.binding.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        dialog.binding.input.setText(lastUrl ?: "http://")
        dialog.binding.input.setHint(R.string.developer_backend_url_hint)
        // Null listeners here, because the positive click is replaced after show() so that an
        // unparsable URL keeps the dialog open instead of auto-dismissing it.
        dialog.setPositiveButton(R.string.ok, null)
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.show()

        // getButton returns the button only once the dialog is shown, which is why the listener is
        // attached after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val inputUrl = dialog.binding.input.text.toString().lowercase(Locale.ENGLISH) + "/cons/api/"
            // An unparsable URL returns silently and leaves the dialog open for correction.
            inputUrl.toHttpUrlOrNull() ?: return@setOnClickListener

            context.getPreferences("preferences").edit {
                putString("com.dranotro.android.API_URL_DEVELOPMENT", inputUrl)
            }
            L.i("Enable Development Backend with: $inputUrl")
            // The type is set to Local before validation, so forceGetMe below runs against the
            // Local backend.
            context.backend.backendType = Backend.Type.Local

            dialog.dismiss()

            // Validates the new backend by loading the current user before restarting
            object : BackgroundDialog<Me>(dialog.context) {
                override fun loadInBackground() = context.backend.forceGetMe()

                override fun onResult(result: Me) {
                    // A successful user load restarts the app immediately.
                    restartAppAfterBackendChange(context)
                }

                // On failure the user can retry with the URL dialog (yes) or restart anyway,
                // keeping the unverified URL (no); the alert cannot be cancelled, so a choice is
                // forced.
                override fun onError(exception: Exception) {
                    AlertDialog.Builder(mContext)
                        .setTitle(R.string.developer_backend_url_validate)
                        .setMessage(mContext.getString(
                            R.string.developer_backend_url_invalid,
                            context.backend.localApiUrl,
                            exception.localizedMessage
                        ))
                        .setPositiveButton(R.string.yes) { _, _ ->
                            showUrlInputDialog(context)
                        }
                        .setNegativeButton(R.string.no) { _, _ ->
                            restartAppAfterBackendChange(context)
                        }
                        .setCancelable(false)
                        .show()
                }
            }
        }
    }

    @JvmStatic
    fun Context.reloadDatabase() {
        // Signs out first, then clears the timestamp, scans, news, backend cache and queue, and
        // finally queues the Master, Me, Scans and News work to fetch the data again.
        this.signOut()
        DatabaseHelper.resetDatabaseTimestamp(this)
        DatabaseHelper.clearScans(this)
        DatabaseHelper.clearNews(this)
        this.backend.clearCache()
        QueueHelper.clear(this)
        Worker.async(this, "Master", "Me", "Scans", "News")
    }
}
