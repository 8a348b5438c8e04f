/*
 * Registers an email and password through the backend login call in the background. On success it
 * shows a toast, clears the stored referrer and continues the fragment's workflow.
 */
package com.dranotro.android.account

import android.content.Context
import android.widget.Toast
import com.dranotro.android.R
import com.dranotro.android.utils.BackgroundDialog
import io.dranotro.common.backend
import io.dranotro.model.profile.Login

internal class PerformRegisterTask(
    private val uname: String,
    private val pwd: String,
    private val fragment: AccountLoginFragment,
    context: Context
) : BackgroundDialog<Login>(context) {

    /**
     * Same backend call as the password login, plus the empty map and the referrer that
     * GoogleLoginTask also sends when registering.
     */
    override fun loadInBackground(): Login? {
        return mContext.backend.performLogin(
            uname, pwd,
            null, null,
            emptyMap(), fragment.referrer
        )
    }

    override fun onResult(result: Login) {
        Toast.makeText(
            mContext,
            fragment.getString(R.string.register_successful, uname),
            Toast.LENGTH_LONG
        ).show()
        // The stored referrer is removed once a registration that carried it succeeds. The
        // fragment's referrer field keeps its old value.
        fragment.removeReferrerToken()
        fragment.continueWorkflow()
    }

}
