package com.dranotro.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import io.dranotro.backendstandin.BackendStandIn
import org.robolectric.Robolectric

/**
 * The real DranotroApp, started the way Android starts it, for runs and tests under Robolectric (robolectric.properties
 * names it). It does only the host's part that Robolectric leaves out: the backend stand-in runs and the app is pointed
 * at it before the app starts, and the content providers of the manifest (Firebase's init provider, androidx.startup
 * with WorkManager, the payment providers, ...) are created, in their init order, before Application.onCreate.
 */
class HostedDranotroApp : DranotroApp() {
    override fun onCreate() {
        BackendStandIn.pointApp(this, BackendStandIn.shared.baseUrl)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        super.onCreate()
    }
}
