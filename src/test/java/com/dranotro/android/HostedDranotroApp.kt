package com.dranotro.android

import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import android.provider.Settings
import android.content.pm.PackageManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.squareup.otto.Bus
import io.dranotro.backendstandin.BackendStandIn
import io.dranotro.bus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The real DranotroApp, started the way Android starts it, for runs and tests under Robolectric (robolectric.properties
 * names it). It does only the host's part that Robolectric leaves out: the backend stand-in runs and the app is pointed
 * at it before the app starts, and the content providers of the manifest (Firebase's init provider, androidx.startup
 * with WorkManager, the payment providers, ...) are created, in their init order, before Application.onCreate; and,
 * as each start is a new process on Android, the process-wide state of an earlier test's app is dropped (newProcess).
 */
class HostedDranotroApp : DranotroApp() {
    override fun onCreate() {
        // The VM is Android's, as on a device: Retrofit then hands its callbacks to the main thread (it tells Android
        // by this name), where the app's callbacks touch their views.
        System.setProperty("java.vm.name", "Dalvik")
        newProcess()
        BackendStandIn.pointApp(this, BackendStandIn.shared.baseUrl)
        // As on a device, the app runs in the process named after its package (WorkManager runs work only there), and
        // the default network is connected and validated (WorkManager's network constraint needs both).
        applicationInfo.processName = applicationInfo.processName ?: packageName
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Animations off, as on a test device: the images of the stand-in's URLs never load, and Compose's endless
        // placeholder shimmer would otherwise keep the looper running frames for ever.
        Settings.Global.putFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // A spinner's selection listener runs as on Android (on layout, on a change), not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // Firebase Sessions binds the service its library's manifest declares; Android creates it for the binding,
        // Robolectric would hand the client a null binder (and its first message would end the process).
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val sessions = Intent(this, service).setAction(Process.myPid().toString()).setPackage(packageName)
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(sessions, sessions.component,
            Robolectric.buildService(service, sessions).create().get().onBind(sessions))
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        super.onCreate()
    }

    /**
     * Android starts each app in a new process; Robolectric starts each test's app in the same JVM. So the
     * process-wide state the app and its libraries keep from an earlier test's app is dropped first: the app's
     * singletons, the log file's stream, the registered payment providers, the Otto bus's subscribers and producers,
     * Picasso's singleton and the client's sign-in.
     */
    private fun newProcess() {
        fun reset(owner: String, field: String, value: Any? = null) =
            Class.forName(owner).getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        listOf("backendInstance", "googleServicesClientInstance", "markwonInstance").forEach { reset("io.dranotro.common.Contexts", it) }
        reset("com.dranotro.android.content.Database", "sInstance")
        reset("io.dranotro.firebase.FirebaseUtils", "signInInProgress", false)
        reset("com.squareup.picasso.Picasso", "singleton")
        Class.forName("io.dranotro.menu.preorder.Basket").let { basket ->
            (basket.getDeclaredField("basketListener").apply { isAccessible = true }.get(null) as ListenerRegistration?)?.remove()
            listOf("basketListener", "visibleBasket", "tableMeta").forEach { reset(basket.name, it) }
        }
        Class.forName("io.dranotro.log.L").getDeclaredField("logStream").apply { isAccessible = true }.let { stream ->
            (stream.get(null) as java.io.Closeable?)?.close()
            stream.set(null, null)
        }
        (Class.forName("io.dranotro.payment.common.Payment").getDeclaredField("cache").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
        listOf("handlersByType", "producersByType").forEach {
            (Bus::class.java.getDeclaredField(it).apply { isAccessible = true }.get(bus) as MutableMap<*, *>).clear()
        }
        FirebaseAuth.getInstance().let { auth ->
            (FirebaseAuth::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(auth) as MutableSet<*>).clear()
            auth.signOut()
        }
    }
}
