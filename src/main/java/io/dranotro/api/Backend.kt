/*
 * Builds and owns the HTTP stack for one backend, and keeps the user's credentials and cached
 * profile. One OkHttp builder carries a static-header interceptor, an auth interceptor that
 * attaches or obtains credentials, and an authenticator that answers 401 challenges. That builder
 * becomes two clients that differ in cache folder and timeouts, and each backs a Retrofit AppsApi
 * that is rebuilt whenever the API URL changes. Account data lives in SharedPreferences named
 * after the MD5 of the API URL, while device-wide settings live in the global preferences. Profile
 * reads try memory, then preferences, then the network, and profile writes fan out through
 * onMeUpdated.
 */
package io.dranotro.api

import io.dranotro.common.backend
import io.dranotro.common.getPreferences
import io.dranotro.firebase.signIn
import io.dranotro.firebase.signOut
import io.dranotro.playservices.getGoogleSignInClient
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.core.os.ConfigurationCompat
import com.dranotro.android.BuildConfig
import com.dranotro.android.R
import com.dranotro.android.Setup
import com.dranotro.android.SplashActivity
import com.dranotro.android.appwidget.AppWidgetQrProvider
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.utils.Notifications
import com.dranotro.android.utils.Utils.md5
import com.dranotro.android.utils.backend.BackendException
import com.dranotro.android.utils.backend.BackendUtils
import com.dranotro.android.utils.backend.content.Me
import com.dranotro.android.utils.backend.content.UserInfo
import com.dranotro.android.utils.otto.MeUpdateEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapter
import com.squareup.otto.Produce
import io.dranotro.account.dev.DeveloperUtils
import io.dranotro.bus
import io.dranotro.common.RegularHaunt
import io.dranotro.common.Shortcuts
import io.dranotro.firebase.fcm.FcmUtils
import io.dranotro.firebase.fcm.Topics
import io.dranotro.log.L
import io.dranotro.menu.preorder.Basket
import io.dranotro.model.profile.Login
import io.dranotro.model.profile.MeRequest
import io.dranotro.moshi.Lexi
import io.dranotro.payment.common.Payment
import io.dranotro.worker.Worker
import java.io.IOException
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import net.openid.appauth.AuthState
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The init block registers this object on the bus, so produceMeUpdate serves subscribers as soon
 * as construction finishes.
 */
class Backend(private val context: Context) {
    /**
     * Backed by the client with 30-second read and write timeouts and the "http-cache" folder. It
     * is replaced on every API URL change, so re-read it rather than keeping a reference.
     */
    lateinit var api: AppsApi
        private set
    /**
     * Same interface over the client with 120-second timeouts and its own "http-cache-tolerant"
     * cache.
     */
    lateinit var apiTolerant: AppsApi
        private set
    /**
     * Per-backend account store. It is lateinit because onApiUrlChanged assigns it, and init calls
     * that before any request can read credentials.
     */
    private lateinit var preferences: SharedPreferences
    private var apiUrl: String
    /**
     * In-memory copy of the profile. It is null until getCachedMe loads it, a fetch, login or
     * insert stores it, and it becomes null again after logout.
     */
    private var lastMe: Me? = null

    /**
     * Settings that survive backend switches: the selected API URL, the override key, the
     * development URL and the PIN entries.
     */
    private val globalPreferences: SharedPreferences = context.getPreferences("preferences")
    private val ssoManager = SsoManager(context)

    /**
     * Serializes Me to and from the CACHED_ME preference.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val meAdapter: JsonAdapter<Me> = Lexi.Moshi.adapter()
    private val squareStackNormal: SquareStack
    private val squareStackTolerant: SquareStack

    init {
        // Read before the clients are built, because the authenticator compares request URLs
        // against apiUrl. It falls back to defaultApiUrl when no backend was ever chosen.
        apiUrl = globalPreferences.getString("com.dranotro.android.API_URL", defaultApiUrl)!!

        val logger = HttpLoggingInterceptor { message -> L.d(message) }
        logger.setLevel(HttpLoggingInterceptor.Level.BASIC)

        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .authenticator { _, response ->
                if (overwriteApiKey != null ) {
                    // With an override key set, a challenge cannot be answered by fetching a new
                    // identity. The user is pointed to the login screen, and returning null makes
                    // OkHttp stop retrying and hand the 401 to the caller.
                    showNotification(context)
                    return@authenticator null
                }

                // A request built for a backend the user has since switched away from fails here
                // instead of being retried with the new backend's credentials.
                if (!response.request.url.toString().startsWith(apiUrl)) {
                    throw IOException("Backend changed")
                }

                // If the request already carried the current credentials and still got challenged,
                // they count as rejected. Reading logout clears the account, and the requestApiKey
                // below then finds no key and fetches a fresh identity.
                if (hasApiKey && response.request.header("Authorization") == auth) {
                    logout
                    showNotification(context)
                }

                // Obtains a key only when none is stored. The retry carries whatever auth resolves
                // to now, which also covers credentials that changed while the request was in
                // flight.
                requestApiKey()
                return@authenticator response.request.newBuilder()
                    .header("Authorization", auth)
                    .build()
            }
            .addInterceptor { chain ->
                val requestBuilder = chain.request().newBuilder()
                // addHeader appends, so a request that already sets one of these names sends both
                // values. The Date and Accept-Language lines below use header, which replaces.
                for ((first, second) in HEADERS_STATIC) {
                    requestBuilder.addHeader(first, second)
                }
                // A new timestamp for every request, in RFC 1123 form with the device zone's
                // offset.
                requestBuilder.header("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now()))

                // Sends every configured locale in preference order, for example de-DE,en-US.
                val locales = ConfigurationCompat.getLocales(context.resources.configuration)
                requestBuilder.header("Accept-Language", locales.toLanguageTags())

                chain.proceed(requestBuilder.build())
            }
            .addInterceptor { chain ->
                val request = chain.request()
                // The identity request must stay unauthenticated. Otherwise requestApiKey would
                // call back into this interceptor, which would call requestApiKey again.
                if (request.url.toString().contains("/NewIdentity")) {
                    chain.proceed(request)
                } else if (request.header("Authorization") != null) {
                    // Requests that already carry credentials, such as getLogin's header or an
                    // authenticator retry, pass unchanged.
                    chain.proceed(request)
                } else {
                    // Makes sure auth below has something to return. A logged-in user with a
                    // stored password can authenticate without a key.
                    if (!hasApiKey && !isLoggedIn) {
                        requestApiKey()
                    }

                    // An SSO refresh failure is only logged. The request still goes out, and a
                    // rejection is then handled by the authenticator.
                    runCatching { ssoManager.ensureFreshTokens(authState) }
                        .onFailure { throwable -> L.e("Failed to refresh SSO tokens", throwable) }

                    val authenticatedRequest = request.newBuilder()
                        .header("Authorization", auth)
                        .build()
                    chain.proceed(authenticatedRequest)
                }
            }
            .addInterceptor(NoLogAwareInterceptor(logger))
            .addNetworkInterceptor { chain ->
                val request = chain.request()
                // As a network interceptor this only sees responses that came from the server. The
                // cache stores the headers as they are rewritten here.
                var response = chain.proceed(request)

                if (request.url.toString().contains("/Tags") && response.isSuccessful) {
                    L.i("Add Cache-Control header for Tags request")

                    response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", CACHE_CONTROL_MAX_AGE)
                        .build()
                }

                response
            }

        // Both stacks share one instance of each converter factory.
        val scalarsConverterFactory = RawConverterFactory()
        val moshiConverterFactory = MoshiConverterFactory.create(Lexi.Moshi)

        // The builder is shared. Each call sets its own cache and timeouts before build, so both
        // clients keep the same interceptors and authenticator but get 30 and 120 seconds
        // respectively.
        squareStackNormal = createSquareStack(
            okHttpClientBuilder,
            scalarsConverterFactory,
            moshiConverterFactory,
            "http-cache",
            30
        )
        squareStackTolerant = createSquareStack(
            okHttpClientBuilder,
            scalarsConverterFactory,
            moshiConverterFactory,
            "http-cache-tolerant",
            120
        )

        // Must run before any request, because it assigns preferences and both APIs. Registering
        // on the bus comes last, so produceMeUpdate only answers once everything is set up.
        onApiUrlChanged()
        bus.register(this)
    }

    /**
     * Builds one client and one Retrofit builder around the shared OkHttp builder. The Retrofit
     * builder stays unbuilt so onApiUrlChanged can attach a new base URL.
     */
    private fun createSquareStack(
        okHttpClientBuilder: OkHttpClient.Builder,
        scalarsConverterFactory: RawConverterFactory,
        moshiConverterFactory: MoshiConverterFactory,
        cacheFolder: String,
        maxTimeInSeconds: Long
    ): SquareStack {
        val cacheControl = BackendUtils.getHttpCache(context, cacheFolder)
        val okHttpClient = okHttpClientBuilder
            .cache(cacheControl)
            .readTimeout(maxTimeInSeconds, TimeUnit.SECONDS)
            .writeTimeout(maxTimeInSeconds, TimeUnit.SECONDS)
            .build()

        // Retrofit tries converter factories in the order added and uses the first that handles a
        // type. Raw bodies therefore win over kotlinx, and kotlinx wins over Moshi.
        val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(scalarsConverterFactory)
            .addConverterFactory(LimitedKotlinXConverterFactory)
            .addConverterFactory(moshiConverterFactory)
            .callFactory(okHttpClient)

        return SquareStack(okHttpClient, retrofitBuilder)
    }

    /**
     * Switches account storage to the preferences named after the URL's MD5, so other backends'
     * credentials and cached profiles stay untouched. It then rebuilds both APIs on the new base
     * URL.
     */
    private fun onApiUrlChanged() {
        preferences = context.getPreferences(apiUrl.md5())

        val retrofitNormal = squareStackNormal
            .retrofitBuilder
            .baseUrl(apiUrl)
            .build()
        api = retrofitNormal.create(AppsApi::class.java)
        // Payment keeps its own reference, so it is refreshed together with api. apiTolerant is
        // not handed to Payment.
        Payment.api = api

        val retrofitTolerant = squareStackTolerant
            .retrofitBuilder
            .baseUrl(apiUrl)
            .build()
        apiTolerant = retrofitTolerant.create(AppsApi::class.java)
    }

    /**
     * Fans a profile change out to developer settings, the database, widgets, bus subscribers and
     * shortcuts. After logout lastMe is null, and each receiver gets null.
     */
    private fun onMeUpdated() {
        lastMe?.let {
            val editor = preferences.edit()
            // The user id is written only when a profile exists. Logout removes it instead.
            editor.putLong("com.dranotro.android.USER_ID", it.UserId)
            editor.apply()
        }
        DeveloperUtils.updateDeveloper(context, lastMe)
        DatabaseHelper.updateMe(context, lastMe)
        AppWidgetQrProvider.updateAppWidgets(context)
        bus.post(MeUpdateEvent(lastMe))
        Shortcuts.update(context)

        // Re-subscribes to the store-news topic while that notification channel is enabled.
        if (Notifications.isEnabled(context, "com.dranotro.android.PUSH_NEW_STORE_NEWS")) {
            Topics.changeStoreNews(context, true)
        }
    }

    /**
     * Fetches an anonymous identity and stores its key, user id and tokens. The check inside the
     * lock means concurrent callers wait, and only the first one performs the request.
     */
    @Throws(BackendException::class)
    fun requestApiKey() {
        synchronized("com.dranotro.android.API_KEY") {
            if (!hasApiKey) {
                val identity = api.getNewIdentity().unwrap()!!
                val editor = preferences.edit()
                editor.putString("com.dranotro.android.API_KEY", identity.ApiKey)
                editor.putLong("com.dranotro.android.USER_ID", identity.UserId)
                editor.putString("com.dranotro.android.PROFILE_TOKEN", identity.ProfileToken)
                editor.putString("com.dranotro.android.PROFILE_SECRET", identity.ProfileSecret)
                editor.putString("com.dranotro.android.SHORT_TOKEN", identity.ShortToken)
                editor.apply()
                // Signs in to Firebase with the environment and custom token that came with the
                // identity.
                context.signIn(identity.Environment, identity.FirebaseCustomToken)
            }
        }
    }

    /**
     * Otto calls producers when a subscriber registers. A new MeUpdateEvent subscriber therefore
     * gets the cached profile at once, or null if none is cached.
     */
    @Produce
    fun produceMeUpdate(): MeUpdateEvent {
        getCachedMe()
        return MeUpdateEvent(lastMe)
    }

    /**
     * Evicts both HTTP caches, including the long-lived tag responses.
     */
    fun clearCache() {
        squareStackNormal.clearCache()
        squareStackTolerant.clearCache()
    }

    //region Api key
    private val hasApiKey: Boolean
        get() = preferences.contains("com.dranotro.android.API_KEY")

    /**
     * Chosen in order: override key, then username with password hash, then stored key, and keys
     * get a leading 0. For example, stored key abc yields 0abc, and user ann with hash h yields
     * usr=ann&pwd=h. With none of them it throws, which is why the interceptor requests a key
     * first.
     */
    val auth: String
        @Throws(BackendException::class)
        get() = when {
            overwriteApiKey != null -> "0$overwriteApiKey"
            !passwordMd5.isNullOrEmpty() -> authorizationHeader(username, passwordMd5)
            hasApiKey -> "0" + preferences.getString("com.dranotro.android.API_KEY", null)
            else -> throw BackendException("No ApiKey!")
        }

    /**
     * Logged in means a username is stored. Within this code, only performLogin writes one, and
     * logout removes it.
     */
    val isLoggedIn: Boolean
        get() {
            val string = username
            return !string.isNullOrEmpty()
        }

    /**
     * True only when no Facebook id, Google id or SSO auth state is stored.
     */
    val hasPassword: Boolean
        get() = (!preferences.contains("com.dranotro.android.FACEBOOK_ID")
                && !preferences.contains("com.dranotro.android.GOOGLE_ID")
                && !preferences.contains("io.dranotro.AUTH_STATE"))

    val username: String?
        get() = preferences.getString("com.dranotro.android.USERNAME", null)

    private val passwordMd5: String?
        get() = preferences.getString("com.dranotro.android.PASSWORD", null)

    /**
     * Compares MD5 hashes. With no stored password the result is false.
     */
    fun checkPassword(pwdPlain: String): Boolean {
        val pwdMd5 = pwdPlain.md5()
        return pwdMd5 == passwordMd5
    }

    /**
     * Derived from the URL, so any URL that matches no fixed entry reports Local.
     */
    var backendType: Type
        get() = Type.fromApiUrl(apiUrl)
        set(value) {
            // Skips the switch when nothing changes. Local is also compared by URL, so after the
            // development URL was edited, choosing Local again still rebuilds the APIs.
            if (value === backendType && (value !== Type.Local || localApiUrl == apiUrl)) {
                return
            }

            apiUrl = if (value === Type.Local) localApiUrl else value.apiUrl
            val editor = globalPreferences.edit()
            editor.putString("com.dranotro.android.API_URL", apiUrl)
            // The stored environment belongs to the previous backend and is dropped.
            editor.remove("io.dranotro.ENVIRONMENT")
            editor.apply()
            onApiUrlChanged()
        }

    /**
     * When set, auth uses it ahead of any account credentials, and the authenticator stops
     * fetching identities.
     */
    val overwriteApiKey: String?
        get() = globalPreferences.getString("com.dranotro.android.OVERWRITE_API_KEY", null)

    /**
     * AppAuth state for SSO logins, stored as JSON. Assigning null removes it, which makes
     * hasPassword true again if no Google or Facebook id is stored.
     */
    var authState: AuthState?
        get() = preferences.getString("io.dranotro.AUTH_STATE", null)?.let(AuthState::jsonDeserialize)
        set(state) {
            preferences.edit {
                state?.let { putString("io.dranotro.AUTH_STATE", it.jsonSerializeString()) }
                    ?: remove("io.dranotro.AUTH_STATE")
            }
        }

    /**
     * Null or empty input clears the override.
     */
    fun setOverwriteApiKey(apiKey: String?) {
        val editor = globalPreferences.edit()
        if (!apiKey.isNullOrEmpty()) {
            editor.putString("com.dranotro.android.OVERWRITE_API_KEY", apiKey)
        } else {
            editor.remove("com.dranotro.android.OVERWRITE_API_KEY")
        }
        editor.apply()
    }

    /**
     * 0 when no identity or login has stored an id.
     */
    val userId: Long
        get() = preferences.getLong("com.dranotro.android.USER_ID", 0L)

    val profileToken: String?
        get() = preferences.getString("com.dranotro.android.PROFILE_TOKEN", null)

    val profileSecret: String?
        get() = preferences.getString("com.dranotro.android.PROFILE_SECRET", null)

    val shortToken: String?
        get() = preferences.getString("com.dranotro.android.SHORT_TOKEN", null)

    /**
     * Returns the memory copy, or else loads it from preferences once. When neither holds a
     * profile it returns null and caches nothing.
     */
    fun getCachedMe(): Me? {
        lastMe ?: run {
            if (preferences.contains("com.dranotro.android.CACHED_ME")) {
                lastMe = meAdapter.fromJson(preferences.getString("com.dranotro.android.CACHED_ME", "{}")!!)
            }
        }

        return lastMe;
    }

    /**
     * Never null: when nothing is cached it fetches from the network, which may throw.
     */
    val me: Me
        @Throws(BackendException::class)
        get() = getCachedMe() ?: forceGetMe()

    /**
     * Always goes to the server, then replaces both caches and notifies, whatever is cached.
     */
    @Throws(BackendException::class)
    fun forceGetMe(): Me {
        synchronized("com.dranotro.android.CACHED_ME") {
            val me = api.getMe().unwrap()!!
            lastMe = me
            val editor = preferences.edit()
            editor.putLong("com.dranotro.android.USER_ID", lastMe!!.UserId)
            editor.putString("com.dranotro.android.CACHED_ME", meAdapter.toJson(lastMe))
            editor.apply()
            onMeUpdated()
            return me
        }
    }

    /**
     * Hashes the new password locally and sends the hash. The hash is stored only after the call
     * returns without throwing, so a failure keeps the old one.
     */
    @Throws(BackendException::class)
    fun getChangePassword(newPwdPlain: String) {
        val pwdMd5 = newPwdPlain.md5()
        api.getChangePassword(pwdMd5).unwrap()
        val editor = preferences.edit()
        editor.putString("com.dranotro.android.PASSWORD", pwdMd5)
        editor.apply()
    }

    /**
     * Stores a profile obtained elsewhere and schedules refreshes of volatile data and scans
     * before notifying.
     */
    fun insertMe(me: Me) {
        synchronized("com.dranotro.android.CACHED_ME") {
            lastMe = me
            val editor = preferences.edit()
            editor.putLong("com.dranotro.android.USER_ID", me.UserId)
            editor.putString("com.dranotro.android.CACHED_ME", meAdapter.toJson(me))
            editor.apply()
            Worker.async(context, "Volatiles", "Scans")
            onMeUpdated()
        }
    }

    /**
     * Caches the profile the server returns, not the request, so server-side changes win.
     */
    @Throws(BackendException::class)
    fun postMe(meRequest: MeRequest) {
        synchronized("com.dranotro.android.CACHED_ME") {
            val me2 = api.postMe(meRequest).unwrap()!!
            lastMe = me2
            val editor = preferences.edit()
            editor.putLong("com.dranotro.android.USER_ID", me2.UserId)
            editor.putString("com.dranotro.android.CACHED_ME", meAdapter.toJson(me2))
            editor.apply()
            onMeUpdated()
        }
    }

    @Throws(BackendException::class)
    fun performLogin(
        uname: String,
        pwdPlain: String? = null,
        googleSignIn: Pair<String, String>? = null,
        ssoIdToken: String? = null,
        fields: Map<String, List<String>>? = null,
        extra: String? = null,
    ): Login {
        // Hashed before taking the lock. It stays null unless a plain password was given.
        val pwdMd5 = pwdPlain?.md5()

        synchronized("com.dranotro.android.CACHED_ME") {
            val login: Login
            try {
                // Branch order picks the call. A Google pair registers when fields are given and
                // only checks otherwise. An SSO token uses OIDC. A password with fields registers,
                // and a password alone logs in with the usr/pwd header. Without any credential,
                // error() throws IllegalStateException.
                login = when {
                    googleSignIn != null -> if (fields != null) {
                        api.postNewGoogleLogin(googleSignIn.second, extra, fields).unwrap()!!
                    } else {
                        api.postCheckGoogleLogin(googleSignIn.second).unwrap()!!
                    }

                    ssoIdToken != null -> api.postNewOidcLogin(ssoIdToken, extra).unwrap()!!
                    pwdMd5 == null -> error("Either pwdPlain, googleIdToken, or ssoIdToken has to be supplied")
                    fields != null -> api.postNewLogin(uname, pwdMd5, extra, fields).unwrap()!!
                    else -> api.getLogin(authorizationHeader(uname, pwdMd5)).unwrap()!!
                }
            } catch (error: Exception) {
                // On failure, a half-started third-party login is undone: the Google client is
                // signed out, or the stored SSO state is cleared. The error is then rethrown
                // unchanged.
                if (googleSignIn != null) {
                    context.getGoogleSignInClient().signOut()
                        .addOnSuccessListener {
                            L.d("Google: SignOut successful\u2026")
                        }
                } else if (ssoIdToken != null) {
                    context.backend.authState = null
                }
                throw error
            }

            lastMe = login.Me
            val editor = preferences.edit()
            editor.putString("com.dranotro.android.API_KEY", login.ApiKey)
            editor.putLong("com.dranotro.android.USER_ID", login.Me.UserId)
            editor.putString("com.dranotro.android.PROFILE_TOKEN", login.ProfileToken)
            editor.putString("com.dranotro.android.PROFILE_SECRET", login.ProfileSecret)
            editor.putString("com.dranotro.android.SHORT_TOKEN", login.ShortToken)
            editor.putString("com.dranotro.android.USERNAME", uname)
            // Google logins store the account id, password logins store the hash, and SSO logins
            // store neither.
            if (googleSignIn != null) {
                editor.putString("com.dranotro.android.GOOGLE_ID", googleSignIn.first)
            } else if (ssoIdToken == null) {
                editor.putString("com.dranotro.android.PASSWORD", pwdMd5)
            }
            editor.putString("com.dranotro.android.CACHED_ME", meAdapter.toJson(lastMe))
            editor.apply()
            // Firebase sign-in and refresh scheduling run before onMeUpdated notifies listeners.
            handlePostLogin(login)
            onMeUpdated()
            return login
        }
    }

    /**
     * Reading this property performs a full logout. The authenticator relies on that when stored
     * credentials are rejected.
     */
    val logout: Unit
        get() {
            synchronized("com.dranotro.android.CACHED_ME") {
                lastMe = null
                val editor = preferences.edit()
                editor.remove("com.dranotro.android.API_KEY")
                editor.remove("io.dranotro.AUTH_STATE")
                editor.remove("com.dranotro.android.USER_ID")
                editor.remove("com.dranotro.android.PROFILE_TOKEN")
                editor.remove("com.dranotro.android.PROFILE_SECRET")
                editor.remove("com.dranotro.android.SHORT_TOKEN")
                editor.remove("com.dranotro.android.USERNAME")
                editor.remove("com.dranotro.android.PASSWORD")
                editor.remove("com.dranotro.android.FACEBOOK_ID")
                editor.remove("com.dranotro.android.GOOGLE_ID")
                editor.remove("com.dranotro.android.CACHED_ME")
                editor.apply()

                // PIN
                val globalEditor = globalPreferences.edit()
                globalEditor.remove("com.dranotro.android.PIN_MD5")
                globalEditor.remove("com.dranotro.android.PIN_ERROR_COUNT")
                globalEditor.apply()

                // Misc
                RegularHaunt.resetBlocking(context)
                context.getGoogleSignInClient().signOut()
                    .addOnSuccessListener {
                        L.d("Google: SignOut successful\u2026")
                    }
                Basket.reset(context)
                context.signOut()
                NotificationManagerCompat.from(context).cancelAll()
                DatabaseHelper.clearVolatiles(context)
                DatabaseHelper.clearScans(context)
                DatabaseHelper.clearNews(context)
                // Schedules reloading for the now-anonymous state and re-registers the push token.
                Worker.async(context, "Volatiles", "Me", "News")
                FcmUtils.postPushToken(context, true)
                // Listeners receive a null profile.
                onMeUpdated()
            }
        }

    /**
     * Reads me before locking, since that may go to the network. The edit is cached locally first
     * and then sent with postMe, whose returned profile replaces the local one.
     */
    @Throws(BackendException::class)
    fun resetStoreUnlocks() {
        val me = me
        synchronized("com.dranotro.android.CACHED_ME") {
            if (me.UserInfo == null) {
                me.UserInfo = UserInfo()
            }

            me.UserInfo!!.UnlockedStoreIds = LinkedHashSet()

            val editor = preferences.edit()
            editor.putString("com.dranotro.android.CACHED_ME", meAdapter.toJson(me))
            editor.apply()
            // updateStoreUnlock sets the regular haunt from the first unlock, so clearing the
            // unlocks resets it as well.
            RegularHaunt.resetBlocking(context)
        }
        postMe(me.toMeRequest())
    }

    @Throws(BackendException::class)
    fun updateStoreFavorite(storeId: Long, favorite: Boolean) {
        val me = me
        synchronized("com.dranotro.android.CACHED_ME") {
            if (me.UserInfo == null) {
                me.UserInfo = UserInfo()
            }

            val userInfo = me.UserInfo!!
            if (userInfo.FavoriteStoreIds == null) {
                userInfo.FavoriteStoreIds = LinkedHashSet<Long>()
            }

            // Membership flips only when it differs from the request. The profile is still written
            // and posted either way.
            if (favorite != userInfo.FavoriteStoreIds.contains(storeId)) {
                if (favorite) {
                    userInfo.FavoriteStoreIds.add(storeId)
                } else {
                    userInfo.FavoriteStoreIds.remove(storeId)
                }
            }

            val editor = preferences.edit()
            editor.putString("com.dranotro.android.CACHED_ME", meAdapter.toJson(me))
            editor.apply()
        }
        postMe(me.toMeRequest())
    }

    /**
     * Changes only the local copy and notifies. Unlike the other editors, it sends nothing to the
     * server.
     */
    @Throws(BackendException::class)
    fun setCachedProfileImageUrl(url: String?) {
        val me = me
        synchronized("com.dranotro.android.CACHED_ME") {
            if (me.UserInfo == null) {
                me.UserInfo = UserInfo()
            }

            me.UserInfo!!.ProfileImageUrl = url

            val editor = preferences.edit()
            editor.putString("com.dranotro.android.CACHED_ME", meAdapter.toJson(me))
            editor.apply()
            onMeUpdated()
        }
    }

    @Throws(BackendException::class)
    fun updateStoreUnlock(favoriteIds: List<Long>, unlockedIds: List<Long>) {
        val me = me
        synchronized("com.dranotro.android.CACHED_ME") {
            if (me.UserInfo == null) {
                me.UserInfo = UserInfo()
            }

            val userInfo = me.UserInfo!!
            if (userInfo.FavoriteStoreIds == null) {
                userInfo.FavoriteStoreIds = LinkedHashSet()
            }

            if (userInfo.UnlockedStoreIds == null) {
                userInfo.UnlockedStoreIds = LinkedHashSet<Long>()
            }

            // The first unlock into an empty set becomes the regular haunt. For example, with no
            // unlocks yet and unlockedIds [7, 9], the haunt is set to 7.
            val wasUnlockEmpty = userInfo.UnlockedStoreIds.isEmpty()
            if (wasUnlockEmpty && unlockedIds.isNotEmpty()) {
                RegularHaunt.setBlocking(context, unlockedIds[0])
            }

            // addAll reports whether anything new was added. When both calls return false, the
            // return leaves the whole function and skips both the write and postMe.
            val favoritesChanged = userInfo.FavoriteStoreIds.addAll(favoriteIds)
            val unlocksChanged = userInfo.UnlockedStoreIds.addAll(unlockedIds)
            if (!favoritesChanged && !unlocksChanged) {
                // No changes
                return
            }

            val editor = preferences.edit()
            editor.putString("com.dranotro.android.CACHED_ME", meAdapter.toJson(me))
            editor.apply()
        }
        postMe(me.toMeRequest())
    }

    /**
     * Post-login steps: Firebase sign-in with the login's token, dropping the previous account's
     * news, scheduling refreshes and registering the push token.
     */
    private fun handlePostLogin(login: Login) {
        context.signIn(login.Environment, login.FirebaseCustomToken)
        DatabaseHelper.clearNews(context)
        Worker.async(context, "Volatiles", "Scans", "News")
        FcmUtils.postPushToken(context, true)
    }

    /**
     * Opens the splash screen at the login fragment. The fixed id 1 means a repeat replaces the
     * earlier notification.
     */
    private fun showNotification(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra("com.dranotro.android.START_FRAGMENT", Setup.LOGIN_FRAGMENT.name)
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent. FLAG_IMMUTABLE
        // is required when targeting Android 12 and later.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val notification =
            Notifications.getBuilder(context, "com.dranotro.android.PUSH_SYSTEM")
                .setContentTitle(context.getString(R.string.notification_account_title))
                .setContentText(context.getString(R.string.notification_account_text))
                .setContentIntent(pendingIntent)
                .build()
        NotificationManagerCompat.from(context).notify(1, notification)
    }

    /**
     * The build-configured URL, or Release when the build leaves it empty.
     */
    private val defaultApiUrl: String
        get() {
            val apiUrl = BuildConfig.API_URL_DEFAULT
            return if (apiUrl.isNullOrEmpty()) Type.Release.apiUrl else apiUrl
        }

    /**
     * Development URL that backendType switches to when set to Local.
     */
    val localApiUrl: String
        get() = globalPreferences.getString("com.dranotro.android.API_URL_DEVELOPMENT", "")!!

    /**
     * fromApiUrl matches exact strings, so a URL that differs only by a trailing slash maps to
     * Local.
     */
    enum class Type(val apiUrl: String) {
        Release("https://api.backend.example/cons/api/"),
        Sandbox("https://apps-sandbox-eu.backend.example/cons/api/"),
        Playground("https://apps-playground-eu.backend.example/cons/api/"),
        VM("http://203.0.113.4:58956/cons/api/"),
        CK("http://192.168.2.3:58956/cons/api/"),
        Local(""); // see Backend.getLocalApiUrl()

        companion object {
            fun fromApiUrl(apiUrl: String): Type {
                return entries.firstOrNull { it.apiUrl == apiUrl }
                    ?: Local
            }
        }
    }

    /**
     * Keeps the built client only for cache eviction. The Retrofit builder is reused for every
     * base URL.
     */
    private data class SquareStack(
        private val okHttpClient: OkHttpClient,
        val retrofitBuilder: Retrofit.Builder,
    ) {
        fun clearCache() {
            try {
                // Nothing happens when the client has no cache. Eviction errors are ignored, so
                // clearing is best effort.
                okHttpClient.cache?.evictAll()
            } catch (e: IOException) {
                // Ignore
            }
        }
    }

    companion object {
        /**
         * Built once per process from the brand, the app version string and the device's build
         * data.
         */
        private val HEADER_USER_AGENT = String.format(
            "%s/%s (Android %s Build/%s; %s %s)",
            "ExampleBrand",
            "2023.1.19",
            Build.VERSION.RELEASE,
            Build.ID,
            Build.MANUFACTURER,
            Build.MODEL
        )

        /**
         * Turned into a list of pairs so the first interceptor can add each one to every request.
         */
        private val HEADERS_STATIC = Headers.headersOf(
            "Accept", "application/json",
            "Accept-Charset", "UTF-8",
            "App-Brand", "ExampleBrand",
            "App-Feature-Set", "24368",
            "Response-Version", "v3",
            "User-Agent", HEADER_USER_AGENT
        ).toList()

        /**
         * Renders as max-age=2147483647, in seconds, so cached tag responses effectively never go
         * stale.
         */
        private val CACHE_CONTROL_MAX_AGE =
            CacheControl.Builder().maxAge(Int.MAX_VALUE, TimeUnit.SECONDS).build().toString()

        /**
         * Credential string for password logins. It carries the MD5 hash, never the plain
         * password.
         */
        fun authorizationHeader(username: String?, pwdMd5: String?): String =
            "usr=${username}&pwd=${pwdMd5}"
    }
}
