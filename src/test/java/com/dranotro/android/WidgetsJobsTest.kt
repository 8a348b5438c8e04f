package com.dranotro.android

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.RemoteViews
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.appwidget.AppWidgetMenuConfigureActivity
import com.dranotro.android.appwidget.AppWidgetMenuProvider
import com.dranotro.android.appwidget.AppWidgetMenuService
import com.dranotro.android.appwidget.AppWidgetQrProvider
import com.dranotro.android.stores.StoresFragment
import com.dranotro.android.utils.backend.content.MenuStub
import io.dranotro.home.BaseHomeFragment
import io.dranotro.menu.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 10-12: launcher shortcuts, the menu widget and the payment-code widget, entered as the launcher does. */
@RunWith(RobolectricTestRunner::class)
class WidgetsJobsTest {
    /** A widget the launcher placed (size from the provider's info) and the update it broadcasts. */
    private fun place(provider: Class<out AppWidgetProvider>, id: Int): View? {
        val manager = AppWidgetManager.getInstance(AppRun.context)
        val size = (110 * AppRun.context.resources.displayMetrics.density).toInt()
        shadowOf(manager).addBoundWidget(id, AppWidgetProviderInfo().apply {
            this.provider = ComponentName(AppRun.context, provider); minWidth = size; minHeight = size
        })
        // Delivered to this provider only, as the system does (Robolectric would hand it to every provider).
        provider.getDeclaredConstructor().newInstance().onReceive(AppRun.context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setClass(AppRun.context, provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        AppRun.idle()
        return shadowOf(manager).getViewFor(id)
    }

    @Test
    fun shortcutsOpenTheirScreens() {
        AppRun.onboarded()
        AppRun.start()
        val shortcuts = AppRun.context.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.associateBy { it.id }
        assertTrue(AppRun.currentFragment(AppRun.start(shortcuts.getValue("shortcutStores").intent)) is StoresFragment)
        assertTrue(AppRun.currentFragment(AppRun.start(shortcuts.getValue("shortcutMenu").intent)) is MenuFragment)
        AppRun.start(shortcuts.getValue("shortcutUnlock").intent)
        assertTrue(Screens.texts((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).containsAll(listOf("Scan QR code", "Enter PIN")))
        // A screen the app doesn't have leaves the start screen.
        val wrong = Intent(shortcuts.getValue("shortcutStores").intent).putExtra("com.dranotro.android.START_FRAGMENT", "io.dranotro.NoSuchFragment")
        assertTrue(AppRun.currentFragment(AppRun.start(wrong)) is BaseHomeFragment)
    }

    @Test
    fun menuWidgetIsConfiguredListedAndOpened() {
        AppRun.onboarded()
        AppRun.start()
        fun widget(id: Int, menu: String) {
            place(AppWidgetMenuProvider::class.java, id)
            val configure = Robolectric.buildActivity(AppWidgetMenuConfigureActivity::class.java,
                Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
            AppRun.idle()
            // The menus, nearest first: [menu] is chosen.
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { list ->
                val index = (0 until list.count).first { (list.adapter.getItem(it) as MenuStub).Name == menu }
                list.performItemClick(list, index, list.adapter.getItemId(index))
            }
            AppRun.idle()
            configure.findViewById<View>(R.id.save)!!.performClick()
            assertEquals("Please choose at least one category.", ShadowToast.getTextOfLatestToast())
            configure.findViewById<ListView>(R.id.list)!!.setItemChecked(0, true)
            configure.findViewById<View>(R.id.save)!!.performClick()
            assertTrue(configure.isFinishing)
            // The launcher binds the list service; a tapped row opens the product in the app.
            val factory = Robolectric.setupService(AppWidgetMenuService::class.java)
                .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
            factory.onCreate()
            AppRun.idle()
            assertTrue(factory.count > 0)
            // Applied as the launcher's list applies its rows; the row's fill-in intent completes the widget's template.
            val row = factory.getViewAt(0)!!.also { it.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(AppRun.context, null)
            val fillIn = (row.getTag(fillInIntentTag) as RemoteViews.RemoteResponse).getLaunchOptions(row).first
            val opened = AppRun.start(Intent(AppRun.context, SplashActivity::class.java).putExtras(fillIn))
            assertEquals(fillIn.getStringExtra("com.dranotro.android.START_FRAGMENT"), AppRun.currentFragment(opened)!!.javaClass.name)
        }
        widget(7, "Lunch") // the canteen's dated lunch menu
        widget(8, "Marketplace") // an undated menu
    }

    @Test
    fun qrWidgetShowsThePaymentCode() {
        AppRun.onboarded()
        AppRun.start() // the app's identity, whose profile token and secret make the code
        val code = place(AppWidgetQrProvider::class.java, 9)!!.findViewById<ImageView>(R.id.qr_code)!!
        // A square as large as the widget's smaller side.
        val size = (110 * AppRun.context.resources.displayMetrics.density).toInt()
        assertEquals(size, (code.drawable as BitmapDrawable).bitmap.width)
    }

    private val fillInIntentTag = android.content.res.Resources.getSystem().getIdentifier("fillInIntent", "id", "android")
}
