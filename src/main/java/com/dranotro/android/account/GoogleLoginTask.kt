/*
 * Signs in through the backend with a Google account inside a background dialog, then shows a
 * success toast, clears the stored referrer and resumes the fragment's workflow.
 */
package com.dranotro.android.account

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.dranotro.android.R
import com.dranotro.android.utils.BackgroundDialog
import io.dranotro.common.backend

@SuppressLint("StaticFieldLeak")
internal class GoogleLoginTask(
    private val signInAccount: GoogleSignInAccount,
    private val fragment: AccountLoginFragment,
    context: Context
) : BackgroundDialog<String>(context) {

    /**
     * The id and idToken pair replaces the password, which is null. The fifth argument is null for
     * login and an empty map for register, matching PerformRegisterTask. The !! operators throw if
     * the account lacks an email, id or idToken.
     */
    override fun loadInBackground(): String {
        val email = signInAccount.email
        mContext.backend.performLogin(
            email!!,
            null,
            Pair(signInAccount.id!!, signInAccount.idToken!!),
            null,
            if (fragment.login) null else emptyMap(),
            fragment.referrer
        )
        return email
    }

    /**
     * The email returned by loadInBackground fills the success message.
     */
    override fun onResult(result: String) {
        Toast.makeText(mContext, fragment.getString(R.string.google_login_success, result), Toast.LENGTH_LONG).show()
        fragment.removeReferrerToken()
        fragment.continueWorkflow()
    }
}
