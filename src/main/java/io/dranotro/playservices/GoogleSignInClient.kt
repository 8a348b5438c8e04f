/*
 * Builds a Google sign-in client for any Context that requests the user's email and an ID token
 * for the web client id from resources.
 */
package io.dranotro.playservices

import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.dranotro.android.R

fun Context.getGoogleSignInClient() = GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build())
