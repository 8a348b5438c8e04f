// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: the HTTP server.
package io.dranotro.backendstandin

import android.content.Context
import com.dranotro.android.utils.backend.content.NewsItem
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.dranotro.model.PopupAlert
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The backend the app talks to (AppsApi and the payment APIs it extends), as an HTTP server on
 * 127.0.0.1 at a free port, serving the app's paths under /cons/api/. It answers from the seed file
 * and from what the app sends it, and writes the Firestore documents the real backend would write.
 * Payments through a payment service are declined unless a test sets [paymentsSucceed].
 *
 * Start it with [start] (or use [shared], one per process) and point the app at it with [pointApp]
 * before the app's Backend is first used; tests can use [BackendRule], which does both.
 */
class BackendStandIn private constructor(seedFile: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName(HOST), 0), 0)

    /** The API URL the app is pointed at, e.g. "http://127.0.0.1:41234/cons/api/". */
    val baseUrl = "http://$HOST:${server.address.port}$BASE_PATH"

    /** Billing: payments through a payment service are declined unless this is true. Only tests set it. */
    @Volatile
    var paymentsSucceed = false

    /** The popup alert every Me carries (Me.PopupAlert); the seed's "PopupAlert", if any, at start. */
    @Volatile
    var popupAlert: PopupAlert? = null

    /** News published besides the seed's (tests only), e.g. one with ShowPopover; the feeds serve them with the seed's. */
    val publishedNews: MutableList<NewsItem> = CopyOnWriteArrayList()

    /** Every request that reached the stand-in, in order (method, path and query below /cons/api/, body, status). */
    val requests: MutableList<Request> = CopyOnWriteArrayList()

    class Request(val method: String, val path: String, val body: String, val status: Int)

    /** What the stand-in sent by mail or SMS (confirmation and reset links, receipts, verification codes). */
    val mails: MutableList<Mail> = CopyOnWriteArrayList()

    /** Diagnostic logs uploaded by the app (v2/UploadLog). */
    val logs: MutableList<UploadedLog> = CopyOnWriteArrayList()

    class Mail(val to: String, val subject: String, val text: String)

    class UploadedLog(val userId: Long, val contact: String?, val comment: String?, val deviceInfo: String?, val log: String)

    private val seed = Seed.load(seedFile)
    private val images = HashMap<String, ByteArray>()
    private val layout = FirestoreLayout(seed, MasterData.tree(seed))
    internal val accounts = Accounts(this, seed, layout)
    internal val loyalty = Loyalty(this, seed, accounts)
    internal val preorders = Preorders(this, seed, layout, accounts)
    private val routes: List<Route> = accounts.routes + Content(this, seed, accounts, loyalty).routes + loyalty.routes +
        preorders.routes + Billing(this, seed, accounts, preorders).routes +
        Route("GET", "Images/{id}", open = true) { call -> images[call.param("id")]?.let { Reply(200, it, "image/jpeg") } ?: throw ApiFailure(404, null, "No such image") }

    private val seedPopupAlert = seed.section("PopupAlert").takeIf { it.isNotEmpty() }?.let { modelOf(PopupAlert::class.java, seed.restOf(it)) }

    init {
        popupAlert = seedPopupAlert
        layout.writeSeed(preorders.menus)
        server.executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "backend-stand-in").apply { isDaemon = true } }
        server.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Lets the time to pay of every unpaid preorder run out now: their owners' apps lock until they are paid. */
    fun passPaymentDeadlines() = synchronized(this) { preorders.passPaymentDeadlines() }

    /** Lets the pick-up time of every preorder come now: the kitchen has them ready, in their pick-up state. */
    fun passPickUpTimes() = synchronized(this) { preorders.passPickUpTimes() }

    /** Back to the seed's settings: payments declined, the seed's popup alert, no published news. */
    fun resetSettings() {
        paymentsSucceed = false
        popupAlert = seedPopupAlert
        publishedNews.clear()
    }

    internal fun mail(to: String, subject: String, text: String) {
        mails += Mail(to, subject, text)
    }

    /** Keeps an uploaded image and returns the URL it is served at. */
    internal fun storeImage(bytes: ByteArray): String {
        val id = randomHex(16)
        images[id] = bytes
        return "${baseUrl}Images/$id"
    }

    private fun handle(exchange: HttpExchange) {
        val rawPath = exchange.requestURI.rawPath
        val reply = if (!rawPath.startsWith(BASE_PATH)) {
            failure(ApiFailure(404, null, "Not found: $rawPath"))
        } else {
            val path = rawPath.removePrefix(BASE_PATH).trimEnd('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val match = routes.firstNotNullOfOrNull { route -> route.match(exchange.requestMethod, path)?.let { route to it } }
            val call = Call(exchange, match?.second.orEmpty())
            try {
                match ?: throw ApiFailure(404, null, "Not found: ${exchange.requestMethod} $rawPath")
                synchronized(this) {
                    if (!match.first.open) accounts.identify(call)
                    match.first.handler(call)
                }
            } catch (e: ApiFailure) {
                failure(e)
            } catch (e: Exception) {
                System.err.println("Backend stand-in: ${exchange.requestMethod} ${exchange.requestURI} failed: $e")
                e.printStackTrace()
                failure(ApiFailure(500, null, e.toString()))
            }.also { reply ->
                val query = exchange.requestURI.query?.let { "?$it" }.orEmpty()
                requests += Request(exchange.requestMethod, rawPath.removePrefix(BASE_PATH) + query, String(call.body), reply.status)
            }
        }
        val body = reply.body
        val etag = body?.let { "\"${md5(String(it))}\"" }
        if (exchange.requestMethod == "GET" && reply.status == 200 && etag != null) {
            exchange.responseHeaders.add("ETag", etag)
            exchange.responseHeaders.add("Cache-Control", "no-cache")
            if (exchange.requestHeaders.getFirst("If-None-Match") == etag) {
                exchange.sendResponseHeaders(304, -1)
                return
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(reply.status, body.size.toLong())
            exchange.responseBody.write(body)
        }
    }

    companion object {
        const val HOST = "127.0.0.1"
        const val BASE_PATH = "/cons/api/"

        /** The brand's web site that mailed links and receipt PDFs point to; the stand-in doesn't serve it. */
        const val WEB_URL = "https://dranotro.example/"

        /** Starts a stand-in on 127.0.0.1 at a free port, with the seed of stubs/backend/seed.json. */
        @JvmStatic
        @JvmOverloads
        fun start(seedFile: File = Seed.defaultFile()): BackendStandIn = BackendStandIn(seedFile)

        /**
         * One stand-in for the whole process, started on first use. The app keeps one Backend per
         * process, built with the API URL it finds first, so runs and tests in one process share this.
         */
        @JvmStatic
        val shared: BackendStandIn by lazy { start() }

        /**
         * Points the app at [baseUrl] the way its developer dialog does (DeveloperUtils.showUrlInputDialog and
         * Backend.setBackendType(Local)): API_URL and API_URL_DEVELOPMENT in the global preferences
         * "<package>_preferences", and the stored Firestore environment dropped. The app's Backend reads
         * API_URL when it is first built, so this must run before that.
         */
        @JvmStatic
        fun pointApp(context: Context, baseUrl: String) {
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).edit()
                .putString("com.dranotro.android.API_URL_DEVELOPMENT", baseUrl)
                .putString("com.dranotro.android.API_URL", baseUrl)
                .remove("io.dranotro.ENVIRONMENT")
                .commit()
        }
    }
}
