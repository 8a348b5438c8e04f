// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: identities, accounts and their consumer profiles.
package io.dranotro.backendstandin

import com.dranotro.android.utils.backend.content.AccountProperty
import com.dranotro.android.utils.backend.content.Me
import com.dranotro.android.utils.backend.content.UserInfo
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import io.dranotro.model.profile.FirebaseCustomToken
import io.dranotro.model.profile.LinkCard
import io.dranotro.model.profile.Login
import io.dranotro.model.profile.MeRequest
import io.dranotro.model.profile.NewIdentity
import io.dranotro.model.profile.NewPoints
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Date
import java.util.concurrent.atomic.AtomicLong

/** An identity: anonymous from NewIdentity, an account once registered. */
internal class Identity(val userId: Long, val apiKey: String, language: String) {
    val profileToken = randomHex(24)
    val profileSecret = randomHex(32)
    val shortToken = (1..10).joinToString("") { RANDOM.nextInt(10).toString() }
    var username: String? = null
    var passwordMd5: String? = null
    var googleId: String? = null
    var oidcId: String? = null
    var referrer: String? = null
    var pushToken: String? = null
    /** The token of the last confirmation or reset link mailed to the account. */
    var mailToken: String? = null
    val me = Me().apply {
        UserId = userId
        UserLanguage = language
        UserInfo = UserInfo().apply { FavoriteStoreIds = LinkedHashSet(); UnlockedStoreIds = LinkedHashSet() }
        ShowSurveys2 = true
        DoubleOptInEmailRetryCount = 0
    }
    val properties = LinkedHashMap<String, List<String>>()
    val cards = ArrayList<String>()
    /** Balance in cents per balance provider. */
    val balances = LinkedHashMap<Long, Long>()
    val favoriteProducts = LinkedHashMap<Long, MutableSet<Long>>()
    /** Preorders whose payment is overdue: the consumer profile locks the app for them (feature type 3). */
    val overduePreorderIds = LinkedHashSet<Long>()
    var unreadMessages = 0
    val answeredMessageIds = HashSet<String>()

    val isRegistered get() = me.IsRegistered
}

/**
 * NewIdentity, the logins and registrations, the account endpoints of Me/ and v2/Me, account
 * properties and the profile image; and the consumer profile document of each identity.
 */
internal class Accounts(private val standIn: BackendStandIn, private val seed: Seed, private val layout: FirestoreLayout) {
    private val identities = ArrayList<Identity>()
    private val nextUserId = AtomicLong(seed.section("Identity")["FirstUserId"] as? Long ?: 100_001L)
    private val pushTokenIds = AtomicLong(1)
    /** Verification codes sent per phone number, and the wrong codes tried since. */
    private val verificationCodes = HashMap<String, String>()
    private val wrongCodes = HashMap<String, Int>()
    private val accountProperties: Array<AccountProperty> = seed.get("AccountProperties")

    val routes = listOf(
        Route("GET", "NewIdentity", open = true) { call -> json(newIdentity(call).let { NewIdentity(it.apiKey, it.userId, it.profileToken, it.profileSecret, it.shortToken, FirestoreLayout.ENVIRONMENT, customToken(it)) }) },
        Route("GET", "FirebaseCustomToken") { call -> json(FirebaseCustomToken(FirestoreLayout.ENVIRONMENT, customToken(identify(call)))) },
        Route("GET", "Login", open = true, handler = ::login),
        Route("POST", "v5/NewLogin", ::register),
        Route("POST", "v5/NewGoogleLogin", ::registerGoogle),
        Route("POST", "v5/CheckGoogleLogin", ::loginGoogle),
        Route("POST", "v5/NewOidcLogin", ::loginOidc),
        Route("GET", "Me/ResetPassword", ::resetPassword),
        Route("GET", "Me/ChangePassword", ::changePassword),
        Route("POST", "Me/Anonymize", ::anonymize),
        Route("POST", "Me/ConfirmMail", ::confirmMail),
        Route("POST", "Me/LinkCard", ::linkCard),
        Route("GET", "v2/Me") { call -> json(me(identify(call))) },
        Route("POST", "v2/Me", ::postMe),
        Route("POST", "Me/PushToken", ::pushToken),
        Route("GET", "AccountProperties/Config") { json(accountProperties) },
        Route("GET", "AccountProperties/Values") { call -> json<Map<String, List<String>>>(identify(call).properties) },
        Route("POST", "AccountProperties/Values", ::postProperties),
        Route("POST", "v2/UserProfileImage", ::postProfileImage),
        Route("DELETE", "v2/UserProfileImage") { call -> identify(call).me.UserInfo.ProfileImageUrl = null; empty() },
        Route("POST", "v2/UploadLog", ::uploadLog),
    )

    // ---- identities and the Authorization header ----

    private fun newIdentity(call: Call): Identity {
        val languages = layout.languages
        val language = call.acceptLanguage?.split(',')?.map { it.substringBefore(';').trim() }
            ?.firstOrNull { it in languages } ?: languages.first()
        val identity = Identity(nextUserId.getAndIncrement(), randomHex(32), language)
        identity.me.ActionPoints = (seed.section("Identity")["ActionPoints"] as? Long ?: 0).toInt()
        identities += identity
        openSupportChat(identity)
        writeProfile(identity)
        return identity
    }

    /** The identity named by the Authorization header: "0<apiKey>" or "usr=<username>&pwd=<md5>" (Backend.auth). */
    fun identify(call: Call, status: Int = 401): Identity {
        val header = call.authorization ?: throw ApiFailure(401, 22, "Authorization is missing")
        val identity = if (header.startsWith("usr=") && header.contains("&pwd=")) {
            val username = header.substring(4, header.lastIndexOf("&pwd="))
            val password = header.substring(header.lastIndexOf("&pwd=") + 5)
            byUsername(username)?.takeIf { it.passwordMd5 != null && it.passwordMd5 == password }
        } else if (header.startsWith("0")) {
            identities.firstOrNull { it.apiKey == header.substring(1) }
        } else null
        return identity ?: throw ApiFailure(status, if (status == 401) 22 else 3, "Unknown identity or wrong username or password")
    }

    private fun byUsername(username: String) = identities.firstOrNull { it.username.equals(username, ignoreCase = true) }

    fun byUserId(userId: Long) = identities.firstOrNull { it.userId == userId }

    /** A Firebase custom token (an unsigned JWT) whose uid is the identity's user id. */
    private fun customToken(identity: Identity): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(claims: Map<String, Any?>) = encoder.encodeToString(treeAdapter.toJson(claims).toByteArray())
        // Firebase Authentication accepts only custom tokens signed with a service account key
        // (RS256) that also carry the iss, sub, aud and exp claims, so it would refuse this token.
        // The FirebaseAuth stub here accepts it because it checks no signature and reads only the
        // uid claim from the middle part.
        return part(mapOf("alg" to "none", "typ" to "JWT")) + "." +
            part(mapOf("uid" to identity.userId.toString(), "iat" to System.currentTimeMillis() / 1000)) + "."
    }

    /** The identity's Me, with the popup alert the backend currently announces. */
    private fun me(identity: Identity): Me = identity.me.apply { PopupAlert = standIn.popupAlert }

    private fun login(identity: Identity, issuedActionPoints: Int? = null): Reply = json(
        Login(identity.apiKey, me(identity), identity.profileToken, identity.profileSecret, identity.shortToken,
            FirestoreLayout.ENVIRONMENT, customToken(identity), issuedActionPoints)
    )

    // ---- logins and registrations ----

    /** GET Login: only an account's own credentials; anything else is refused with 403 (a 401 would make the app retry with its anonymous key). */
    private fun login(call: Call): Reply {
        val identity = identify(call, status = 403)
        if (!identity.isRegistered) throw ApiFailure(403, 3, "Wrong username or password")
        return login(identity)
    }

    /** v5/NewLogin: the calling (anonymous) identity becomes an account; a phone number needs the code sent to it first. */
    private fun register(call: Call): Reply {
        val identity = identify(call)
        val username = call.required("uname").trim()
        val password = call.required("pwd")
        if (!Regex("[0-9a-f]{32}").matches(password)) throw ApiFailure(400, 1, "The password is not sent as its md5")
        val fields = call.body<Map<String, List<String>>>()
        checkPhone(fields)
        return login(identity, createAccount(identity, username, call.query("referrer"), fields) { passwordMd5 = password })
    }

    private fun registerGoogle(call: Call): Reply {
        val identity = identify(call)
        val token = tokenClaims(call.required("token"))
        if (identities.any { it.googleId == token["sub"] }) throw ApiFailure(409, 2, "This Google account is already registered")
        val fields = call.body<Map<String, List<String>>>()
        checkPhone(fields)
        return login(identity, createAccount(identity, token["email"] as String, call.query("referrer"), names(token) + fields) { googleId = token["sub"] as String })
    }

    private fun loginGoogle(call: Call): Reply {
        val token = tokenClaims(call.required("token"))
        val identity = identities.firstOrNull { it.googleId == token["sub"] } ?: throw ApiFailure(404, 4, "No account for this Google account")
        return login(identity)
    }

    /** v5/NewOidcLogin: logs in the account of the token's subject, or registers the calling identity with it. */
    private fun loginOidc(call: Call): Reply {
        val token = tokenClaims(call.required("idToken"))
        identities.firstOrNull { it.oidcId == token["sub"] }?.let { return login(it) }
        val identity = identify(call)
        return login(identity, createAccount(identity, token["email"] as String, call.query("referrer"), names(token)) { oidcId = token["sub"] as String })
    }

    private fun createAccount(identity: Identity, username: String, referrer: String?, fields: Map<String, List<String>>, credentials: Identity.() -> Unit): Int? {
        if (identity.isRegistered) throw ApiFailure(409, 5, "This identity is already registered")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(username)) throw ApiFailure(400, 1, "Not an e-mail address: $username")
        if (byUsername(username) != null) throw ApiFailure(409, 2, "$username is already registered")
        identity.username = username
        identity.credentials()
        identity.referrer = referrer?.ifEmpty { null }
        val info = identity.me.UserInfo
        fields["FirstName"]?.firstOrNull()?.let { info.FirstName = it }
        fields["Surname"]?.firstOrNull()?.let { info.Surname = it }
        fields["Gender"]?.firstOrNull()?.toIntOrNull()?.let { info.Gender = it }
        fields.filterKeys { id -> accountProperties.any { it.Id == id } }.forEach { (id, value) -> identity.properties[id] = value }
        identity.me.IsRegistered = true
        identity.me.ClubState = 3 // a member of the loyalty club: the points shop sells to members
        // Staff accounts (an address of one of the seed's developer domains) get the app's developer tools.
        identity.me.IsDeveloper = username.substringAfter('@').lowercase() in (seed.section("Identity")["DeveloperDomains"] as? List<*>).orEmpty()
        val points = (seed.section("Identity")["RegistrationActionPoints"] as? Long ?: 0).toInt()
        identity.me.ActionPoints += points
        if (seed.section("Identity")["DoubleOptIn"] == true) {
            identity.me.DoubleOptInState = 1
            mailLink(identity, "Confirm your e-mail address", "confirm")
        }
        writeProfile(identity)
        return points.takeIf { it > 0 }
    }

    /** A phone number is verified by a code sent to it: 49 until a code is given, 51 for a wrong one, 52 after three wrong ones. */
    private fun checkPhone(fields: Map<String, List<String>>) {
        val phone = fields["PhoneNumber"]?.firstOrNull()?.takeIf { it.isNotBlank() } ?: return
        if (seed.section("Identity")["PhoneVerification"] != true) return
        val code = fields["VerificationCode"]?.firstOrNull()
        val sent = verificationCodes[phone]
        when {
            code == null || sent == null -> {
                val newCode = (1..6).joinToString("") { RANDOM.nextInt(10).toString() }
                verificationCodes[phone] = newCode
                standIn.mail(phone, "Verification code", newCode)
                throw ApiFailure(400, 49, "A verification code was sent to $phone")
            }
            code != sent -> {
                val attempts = wrongCodes.merge(phone, 1, Int::plus)!!
                if (attempts >= 3) {
                    verificationCodes.remove(phone)
                    wrongCodes.remove(phone)
                    throw ApiFailure(429, 52, "Too many wrong verification codes")
                }
                throw ApiFailure(400, 51, "Wrong verification code")
            }
            else -> wrongCodes.remove(phone)
        }
    }

    /** The claims of a JWT id token (Google or OpenID Connect), with sub and email; the stand-in can't check its signature. */
    @Suppress("UNCHECKED_CAST")
    private fun tokenClaims(token: String): Map<String, Any?> {
        val claims = runCatching { treeAdapter.fromJson(String(Base64.getUrlDecoder().decode(token.split('.')[1].trimEnd('=')))) as Map<String, Any?> }.getOrNull()
        if (claims?.get("sub") !is String || claims["email"] !is String) throw ApiFailure(400, 1, "Not an id token")
        return claims
    }

    private fun names(token: Map<String, Any?>) =
        mapOf("FirstName" to listOfNotNull(token["given_name"] as String?), "Surname" to listOfNotNull(token["family_name"] as String?))

    // ---- the account ----

    /** Mails the account a link with a new token to the brand's web site (which the stand-in doesn't serve). */
    private fun mailLink(identity: Identity, subject: String, page: String) {
        identity.mailToken = randomHex(24)
        standIn.mail(identity.username!!, subject, "${BackendStandIn.WEB_URL}$page?token=${identity.mailToken}")
    }

    private fun resetPassword(call: Call): Reply {
        val identity = byUsername(call.required("uname"))?.takeIf { it.passwordMd5 != null } ?: throw ApiFailure(404, 4, "Unknown user")
        mailLink(identity, "Reset your password", "reset-password")
        return empty()
    }

    private fun changePassword(call: Call): Reply {
        val identity = identify(call)
        val password = call.required("newPwd")
        if (identity.passwordMd5 == null) throw ApiFailure(409, 7, "This account has no password")
        if (!Regex("[0-9a-f]{32}").matches(password)) throw ApiFailure(400, 1, "The password is not sent as its md5")
        identity.passwordMd5 = password
        return empty()
    }

    /** Me/Anonymize: the account's personal data are dropped and its keys no longer work. */
    private fun anonymize(call: Call): Reply {
        val identity = identify(call)
        if (!identity.username.equals(call.required("uname"), ignoreCase = true) ||
            (identity.passwordMd5 != null && identity.passwordMd5 != call.required("pwd"))) {
            throw ApiFailure(403, 3, "Wrong username or password")
        }
        identities -= identity
        layout.profile(identity.userId).set(emptyMap<String, Any?>())
        return empty()
    }

    private fun confirmMail(call: Call): Reply {
        val identity = identify(call)
        if (identity.me.DoubleOptInState != 1) throw ApiFailure(409, 8, "The e-mail address is confirmed already")
        identity.me.DoubleOptInEmailRetryCount = (identity.me.DoubleOptInEmailRetryCount ?: 0) + 1
        mailLink(identity, "Confirm your e-mail address", "confirm")
        return json(me(identity))
    }

    /** Me/LinkCard: a card of the seed, not linked to anyone else, brings its balance into the consumer profile. */
    private fun linkCard(call: Call): Reply {
        val identity = identify(call)
        val request = call.body<LinkCard>()
        val token = request.Token.filter { !it.isWhitespace() }
        val card = seed.list("Cards").firstOrNull { it["Token"] == token } ?: throw ApiFailure(404, 30, "Unknown card")
        if (identities.any { it !== identity && token in it.cards }) throw ApiFailure(409, 31, "The card is linked to another account")
        if (card["PIN"] != null && card["PIN"] != request.PIN) throw ApiFailure(403, 32, "Wrong PIN")
        if (token !in identity.cards) {
            identity.cards += token
            identity.balances[card["BalanceProviderId"] as Long] = (identity.balances[card["BalanceProviderId"] as Long] ?: 0) + (card["Balance"] as Long)
        }
        writeProfile(identity)
        return json(me(identity))
    }

    private fun postMe(call: Call): Reply {
        val identity = identify(call)
        val info = call.body<MeRequest>().UserInfo ?: return json(me(identity))
        identity.me.UserInfo.apply {
            FirstName = info.FirstName
            Surname = info.Surname
            Street = info.Street
            PostalIndex = info.PostalIndex
            City = info.City
            Gender = info.Gender
            Birthday = info.Birthday
            info.FavoriteStoreIds?.let { FavoriteStoreIds = LinkedHashSet(it) }
            info.UnlockedStoreIds?.let { UnlockedStoreIds = LinkedHashSet(it) }
        }
        return json(me(identity))
    }

    private fun pushToken(call: Call): Reply {
        identify(call).pushToken = call.text()
        return json(pushTokenIds.getAndIncrement())
    }

    /** Saves the values; a property with a reward gives its points the first time it gets a value. */
    private fun postProperties(call: Call): Reply {
        val identity = identify(call)
        val newPoints = ArrayList<NewPoints>()
        for ((id, value) in call.body<Map<String, List<String>>>()) {
            // The fixed fields of the profile form (EditFragment) come with the properties.
            val info = identity.me.UserInfo
            when (id) {
                "FirstName" -> { info.FirstName = value.firstOrNull(); continue }
                "Surname" -> { info.Surname = value.firstOrNull(); continue }
                "Gender" -> { value.firstOrNull()?.toIntOrNull()?.let { info.Gender = it }; continue }
            }
            val property = accountProperties.firstOrNull { it.Id == id } ?: throw ApiFailure(400, 6, "Unknown account property $id")
            val before = identity.properties[id].orEmpty()
            if (before.isNotEmpty() && before != value && !property.IsUpdatable) throw ApiFailure(400, 6, "${property.Text} can't be changed")
            identity.properties[id] = value
            val reward = property.RewardInActionPoints
            if (before.all { it.isBlank() } && value.any { it.isNotBlank() } && reward != null && reward > 0) {
                identity.me.ActionPoints += reward
                newPoints += NewPoints(reward)
            }
        }
        return json(newPoints.toTypedArray())
    }

    private fun postProfileImage(call: Call): Reply {
        val identity = identify(call)
        val image = call.parts().values.firstOrNull() ?: throw ApiFailure(400, 1, "No image")
        val url = standIn.storeImage(image.bytes)
        identity.me.UserInfo.ProfileImageUrl = url
        return json(url)
    }

    private fun uploadLog(call: Call): Reply {
        val parts = call.parts()
        standIn.logs += BackendStandIn.UploadedLog(
            identify(call).userId,
            parts["User-Contact"]?.bytes?.let(::String), parts["User-Comment"]?.bytes?.let(::String),
            parts["Device-Info"]?.bytes?.let(::String), parts.values.lastOrNull()?.bytes?.let(::String).orEmpty()
        )
        return empty()
    }

    // ---- the consumer profile: <env>/invariant/ConsumerProfiles/<userId> ----

    /** Writes the identity's consumer profile in the shape of the app's ConsumerProfile. */
    fun writeProfile(identity: Identity) {
        if (identity !in identities) return
        val tags = seed.section("Identity")
        layout.set(layout.profile(identity.userId), mapOf(
            "UnreadMessages" to identity.unreadMessages,
            "Cards" to identity.cards.map { mapOf("Token" to it, "Url" to seed.list("Cards").firstOrNull { card -> card["Token"] == it }?.get("Url")) },
            "VytalQrCodeContent" to null,
            "TagIds" to (tags["TagIds"] as? List<*>).orEmpty() + if (identity.isRegistered) (tags["RegisteredTagIds"] as? List<*>).orEmpty() else emptyList(),
            "Balances" to balanceProviders(identity),
            "FavoriteProducts" to identity.favoriteProducts.map { (storeId, productIds) -> mapOf("StoreId" to storeId, "ProductIds" to productIds.toList()) },
            "LockedAppFeatures" to identity.overduePreorderIds.takeIf { it.isNotEmpty() }
                ?.let { listOf(mapOf("Type" to 3, "ContentItemId" to seed.section("Identity")["UnpaidBasketContentItemId"], "PreorderIds" to it.toList())) }
                .orEmpty(),
        ))
    }

    /** The balance providers (BalanceProvider) with the identity's balances; only with a linked card. */
    fun balanceProviders(identity: Identity): List<Map<String, Any?>> =
        if (identity.cards.isEmpty()) emptyList()
        else seed.list("BalanceProviders").map {
            it + ("Balance" to mapOf("Amount" to (identity.balances[it["BalanceProviderId"] as Long] ?: 0L), "CurrencyCode" to "EUR"))
        }

    /** A support chat per identity; each message the user writes there is answered and counted as unread until the app reads it. */
    private fun openSupportChat(identity: Identity) {
        val chat = seed.section("SupportChat")
        val channel = layout.profile(identity.userId).collection("Chats").document("support")
        val messages = channel.collection("Messages")
        layout.set(channel, mapOf("Name" to chat["Name"], "LastModified" to Timestamp.now(), "LastMessage" to chat["Welcome"]))
        messages.add(supportMessage(chat["Welcome"] as String))
        messages.addSnapshotListener(EventListener<QuerySnapshot> { snapshot, _ ->
            snapshot ?: return@EventListener
            synchronized(standIn) {
                for (change in snapshot.documentChanges) {
                    val message = change.document
                    if (change.type != DocumentChange.Type.ADDED || message.get("SenderId") != identity.userId.toString()) continue
                    if (!identity.answeredMessageIds.add(message.id)) continue
                    val answer = (chat["Answer"] as String).replace("{name}", message.get("SenderName") as? String ?: "")
                        .replace("{text}", message.get("Text") as? String ?: "")
                    messages.add(supportMessage(answer))
                    channel.update(mapOf("LastModified" to Timestamp.now(), "LastMessage" to answer))
                }
                val unread = snapshot.documents.count { it.get("SenderId") != identity.userId.toString() && (it.get("ReadState") as? Number)?.toInt() == 0 }
                if (unread != identity.unreadMessages) {
                    identity.unreadMessages = unread
                    writeProfile(identity)
                }
            }
        })
    }

    private fun supportMessage(text: String) = mapOf(
        "Text" to text, "SenderId" to "0", "SenderName" to seed.section("SupportChat")["SenderName"],
        "Timestamp" to Timestamp(Date()), "ReadState" to 0,
    )
}

private val RANDOM = SecureRandom()

internal fun randomHex(length: Int): String = (1..length).joinToString("") { "0123456789abcdef"[RANDOM.nextInt(16)].toString() }

internal fun md5(text: String): String = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
