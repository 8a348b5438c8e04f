/*
 * Logs in with email and password in the background. On a result, it shows a toast naming the
 * email and continues the fragment's workflow.
 */
package com.dranotro.android.account

import android.content.Context
import android.widget.Toast
import com.dranotro.android.R
import com.dranotro.android.utils.BackgroundDialog
import io.dranotro.common.backend
import io.dranotro.log.L
import io.dranotro.model.profile.Login

internal class PerformLoginTask(
    private val uname: String,
    private val pwd: String,
    private val fragment: AccountLoginFragment,
    context: Context
) : BackgroundDialog<Login>(context) {

    override fun loadInBackground(): Login? {
        return mContext.backend.performLogin(
            uname, pwd
        )
    }

    /**
     * Any exception from the toast or continueWorkflow is logged instead of propagating. Unlike
     * register and Google login, this path keeps the stored referrer.
     */
    override fun onResult(result: Login) {
        try {
            Toast.makeText(
                mContext,
                fragment.getString(R.string.login_successful, uname),
                Toast.LENGTH_LONG
            ).show()
            fragment.continueWorkflow()
        } catch (e: Exception) {
            L.e("Investigate if this was thrown on a physical device", e)
        }
    }

}
