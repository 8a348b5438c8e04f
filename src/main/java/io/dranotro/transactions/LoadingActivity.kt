/*
 * Fetches a balance transaction in the background, by the ID passed in the intent, and turns the
 * outcome into a result or a dialog. On success the scan is stored in history, a worker is
 * started, and RESULT_OK is returned with the fragment to open and the ID to highlight. Network
 * errors and recoverable API errors queue the transaction ID for a later retry. loadInBackground
 * records them in exception for vetoContentInflate to act on. Back presses are ignored until
 * loadingFinished is set.
 */
package io.dranotro.transactions

import io.dranotro.api.unwrap
import io.dranotro.common.backend
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog

import com.dranotro.android.R
import com.dranotro.android.content.HistoryHelper
import com.dranotro.android.content.QueueHelper
import com.dranotro.android.utils.backend.ApiException
import com.dranotro.android.utils.backend.BackendException
import com.dranotro.android.utils.backend.NetworkException
import com.dranotro.android.utils.backend.content.DranotroScan

import io.dranotro.worker.Worker

class LoadingActivity : io.dranotro.loading.LoadingActivity<DranotroScan?>() {
    companion object {
    }

    override val layoutResource = -1

    /**
     * The error caught in loadInBackground, which vetoContentInflate reads to choose its dialog.
     */
    private var exception: Exception? = null
    /**
     * Set in the finally block, so back is unblocked whether the load returned data, returned null
     * or threw.
     */
    private var loadingFinished: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // While loading, the press is swallowed; afterwards the callback removes itself
                // and re-dispatches so default back handling runs.
                override fun handleOnBackPressed() {
                    if (loadingFinished) {
                        remove()
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            },
        )
    }

    /**
     * Nothing is drawn here; every outcome is handled in vetoContentInflate.
     */
    override fun fillContentView(
        contentView: View,
        data: DranotroScan?,
    ) {
    }

    @Throws(BackendException::class)
    override fun loadInBackground(): DranotroScan? {
        // Defaults to 0 when the extra is absent, and that ID is requested as is.
        val transactionId = intent.getLongExtra("io.dranotro.BALANCE_TRANSACTION_ID", 0)
        return try {
            this.backend.api.getBalanceTransactions(transactionId).unwrap()
        } catch (t: ApiException) {
            // Only recoverable API errors are queued and swallowed; any other ApiException
            // propagates out of the load.
            if (t.isRecoverable) {
                exception = t
                QueueHelper.insert(
                    this,
                    "BALANCE_TRANSACTIONS",
                    null,
                    transactionId,
                )
            } else {
                throw t
            }
            // Null tells vetoContentInflate to inspect exception instead of data.
            null
        } catch (t: NetworkException) {
            exception = t
            QueueHelper.insert(
                this,
                "BALANCE_TRANSACTIONS",
                null,
                transactionId,
            )
            null
        } finally {
            loadingFinished = true
        }
    }

    override fun vetoContentInflate(data: DranotroScan?): Boolean {
        return if (data != null) {
            // The returned history ID becomes the highlight extra so the caller can mark the new
            // entry.
            val id = HistoryHelper.insert(this, data)
            Worker.async(this, "Me")

            val intent = Intent()
            intent.putExtra("com.dranotro.android.START_FRAGMENT", ScansFragment::class.java.name)
            intent.putExtra("io.dranotro.transactions.HIGHLIGHT_ID", id)
            setResult(Activity.RESULT_OK, intent)
            finish()
            true
        } else {
            val t = exception
            // This dialog cannot be cancelled and closes the activity only when OK is pressed.
            if (t is NetworkException) {
                AlertDialog
                    .Builder(this)
                    .setTitle(R.string.scan_error_network_title)
                    .setMessage(R.string.scan_error_network_message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                    .show()
                true
            } else if (t is ApiException && t.isRecoverable) {
                AlertDialog
                    .Builder(this)
                    .setTitle(R.string.scan_error_not_ready_title)
                    .setMessage(R.string.scan_error_not_ready_message)
                    .setCancelable(false)
                    .show()
                // The not-ready dialog has no button; finish runs right after show, so the
                // activity closes on its own.
                finish()
                true
            } else {
                // False lets content inflate normally, which happens when there is no data and no
                // recorded error.
                false
            }
        }
    }
}
