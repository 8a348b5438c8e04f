/*
 * Runs an OpenID Connect login and token refresh through the AppAuth library, storing the
 * resulting AuthState on context.backend. authenticate fetches the issuer's discovery document,
 * builds a code-flow authorization intent and launches it on the main thread. The intent that
 * carries the browser's result goes to authorize, which merges it into the stored state through
 * requestAuthorization. ensureFreshTokens refreshes the stored state on demand, and every HTTP
 * call made here goes through the single connectionBuilder.
 */
package io.dranotro.api

import io.dranotro.common.backend
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.dranotro.android.R
import com.dranotro.android.utils.L
import io.dranotro.model.profile.Login
import io.dranotro.model.profile.SsoDescriptor
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.connectivity.ConnectionBuilder

class SsoManager(private val context: Context) {

    /**
     * Shared by discovery and by the AuthorizationService, so every request gets the same limits:
     * 15 seconds to connect and 10 seconds to read, converted from Duration to whole milliseconds
     * as an Int.
     */
    private val connectionBuilder =
        ConnectionBuilder { uri ->
            (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
                connectTimeout = 15.seconds.inWholeMilliseconds.toInt()
                readTimeout = 10.seconds.inWholeMilliseconds.toInt()
                // With redirects off, a 3xx answer from the issuer reaches AppAuth as is instead
                // of being followed to another host.
                instanceFollowRedirects = false
            }
        }

    /**
     * Configuration for AppAuth.
     */
    private val appAuthConfiguration =
        AppAuthConfiguration.Builder().setConnectionBuilder(connectionBuilder).build()

    /**
     * The AuthorizationService is responsible for constructing requests to the authorization
     * server, and a browser instance for these requests to be handled.
     */
    private val authorizationService = AuthorizationService(context, appAuthConfiguration)

    /**
     * Fetches the OpenID provider configuration from the issuer and builds the intent for the
     * authorization request.
     */
    private suspend fun getAuthorizationRequestIntent(descriptor: SsoDescriptor): Intent {
        // suspendCoroutine turns AppAuth's callback into a suspend result: the configuration on
        // success, otherwise an IllegalStateException whose cause is AppAuth's exception, which
        // may be null.
        val configuration =
            suspendCoroutine { cont ->
                AuthorizationServiceConfiguration.fetchFromIssuer(
                    Uri.parse(descriptor.AuthorityUrl.replace("localhost", "10.0.2.2")),
                    { serviceConfig, ex ->
                        if (serviceConfig != null) {
                            cont.resume(serviceConfig)
                        } else {
                            cont.resumeWithException(
                                IllegalStateException("Could not fetch OIDC configuration", ex)
                            )
                        }
                    },
                    connectionBuilder,
                )
            }
        // Requests the authorization code response type, so the browser returns a code rather than
        // tokens.
        val request =
            AuthorizationRequest.Builder(
                    configuration, // The authorization service configuration
                    descriptor.ClientId, // The client ID.
                    ResponseTypeValues.CODE, // The response_type value we want.
                    REDIRECT_URL, // The redirect URI to which the auth response is sent.
                )
                // The scope being requested.
                .setScopes(AuthorizationRequest.Scope.OPENID, AuthorizationRequest.Scope.PROFILE, AuthorizationRequest.Scope.EMAIL)
                .build()

        // Only builds the browser intent; launching it is left to authenticate.
        return authorizationService.getAuthorizationRequestIntent(request)
    }

    /**
     * runBlocking holds the calling thread until AppAuth's refresh callback resumes. A null state
     * returns at once without any change.
     */
    fun ensureFreshTokens(authState: AuthState?) = runBlocking {
        if (authState?.refreshToken == null) {
            // Without a refresh token the state cannot be renewed, so the warning is logged only
            // when AppAuth reports the access token as needing refresh.
            if (authState != null && authState.needsTokenRefresh) {
                L.w("Cannot refresh SSO token")
                context.backend.logout
            }
            return@runBlocking
        }

        // AppAuth replaces the access token only when it has to refresh it, so comparing it with
        // this copy shows whether a refresh took place.
        val previousAccessToken = authState.accessToken
        // A refresh failure is thrown out of runBlocking to the caller, and the backend assignment
        // below is then skipped.
        authState.ensureFreshTokens(authorizationService)
        // Assigns the updated instance back so that the backend holds the new tokens.
        context.backend.authState = authState

        if (previousAccessToken != authState.accessToken) {
            L.d("Successfully updated SSO tokens")
        }
    }

    /**
     * Suspend wrapper around [AuthState.performActionWithFreshTokens]; an authorization
     * exception, if any, is thrown.
     */
    private suspend fun AuthState.ensureFreshTokens(
        service: AuthorizationService
    ): Unit =
        suspendCoroutine { cont ->
            performActionWithFreshTokens(service, { _, _, ex ->
                if (ex != null) {
                    // Each branch resumes exactly once, because AppAuth calls this callback a
                    // single time.
                    cont.resumeWithException(ex)
                } else {
                    cont.resume(Unit)
                }
            })
        }

    /**
     * Begins an authorization flow, by first fetching an OpenID Connect discovery document, and
     * then sending the user to the authorization server.
     */
    suspend fun authenticate(launcher: ActivityResultLauncher<Intent>, descriptor: SsoDescriptor) {
        // Discovery and launch failures are both caught here, so the caller sees a toast instead
        // of an exception.
        try {
            val authIntent = getAuthorizationRequestIntent(descriptor)

            // The launcher runs on the main thread, while discovery ran in the caller's coroutine
            // context.
            withContext(Dispatchers.Main) {
                launcher.launch(authIntent)
            }
        } catch (t: Throwable) {
            L.e(
                "Failed to login with SSO descriptor ${descriptor.ClientId}",
                t,
            )

            withContext(Dispatchers.Main) {
                Toast.makeText(context, R.string.login_failed, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Interprets the response from the authorization service.
     */
    suspend fun authorize(intent: Intent): Login {
        val backend = context.backend
        requestAuthorization(intent)
        L.d("SSO: Authorization request succeeded ${backend.authState?.jsonSerializeString()}")

        requestToken(null)
        L.d("SSO: Token request succeeded ${backend.authState?.jsonSerializeString()}")

        backend.authState?.parsedIdToken
        throw IllegalStateException()
    }

    /**
     * Updates the stored auth state from the authorization result carried by [intent].
     */
    private fun requestAuthorization(intent: Intent): AuthorizationResponse {
        // AppAuth fills in a response or an exception from the result intent. update receives both
        // and records whichever is present.
        val response = AuthorizationResponse.fromIntent(intent)
        val ex = AuthorizationException.fromIntent(intent)
        val backend = context.backend
        // Reuses the stored state so earlier configuration is kept, and starts an empty AuthState
        // only when none is stored.
        val authState = context.backend.authState ?: AuthState()
        authState.update(response, ex)
        backend.authState = authState

        throw ex ?: IllegalStateException()
    }

    private suspend fun requestToken(response: AuthorizationResponse?): Unit =
        suspendCoroutine { throw NullPointerException() }

    private companion object {
        /**
         * As the redirect URI of each request, it must match the one registered for the
         * descriptor's client.
         */
        private val REDIRECT_URL = Uri.parse("de.example.app://oidc")
    }
}
