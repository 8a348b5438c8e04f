/*
 * Asks the backend for a password reset of the given address inside a background dialog, then
 * shows an acknowledgment dialog.
 */
package com.dranotro.android.account

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.R
import com.dranotro.android.utils.BackgroundDialog
import io.dranotro.api.unwrap
import io.dranotro.common.backend

internal class PerformForgotTask(
    private val uname: String,
    private val fragment: AccountLoginFragment,
    context: Context
) : BackgroundDialog<Unit>(context) {

    /**
     * The response is unwrapped and discarded, so onResult receives only Unit.
     */
    override fun loadInBackground() {
        mContext.backend.api.getResetPassword(uname).unwrap()
    }

    override fun onResult(result: Unit) {
        AlertDialog.Builder(mContext)
            .setTitle(R.string.password_forgot_success_title)
            .setMessage(fragment.getString(R.string.password_forgot_success_message))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

}
