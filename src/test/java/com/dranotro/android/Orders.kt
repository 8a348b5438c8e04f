package com.dranotro.android

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import io.dranotro.account.CardScannerFragment
import io.dranotro.model.payment.PaymentOption
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId

/** Shared steps of the menu, basket and payment tests: the lunch menu, a linked card, ordering and paying. */
object Orders {
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The canteen's day: the menus' and the seed's time zone. */
    val today: LocalDate get() = LocalDate.now(ZoneId.of("Europe/Berlin"))

    /**
     * The drawer's menu item in [app] (by default a new start); without a regular haunt the menu selector asks for the
     * menu (Campus Canteen's lunch), shown for today.
     */
    fun openLunch(app: SplashActivity = AppRun.run { onboarded(); start() }): SplashActivity {
        app.findViewById<View>(R.id.drawer_item_menu)!!.performClick()
        AppRun.idle()
        Views.tap(dialog().listView, "Lunch")
        // Today's day: after the menu's ShowNextDayTime (15:00) it opens on the next day.
        Views.tap(app.findViewById(R.id.week_pager)!!, today.dayOfMonth.toString())
        return app
    }

    /** Registers and links [card] through the home's card-link quick action, as its camera reads the card. */
    fun startWithCard(card: String): SplashActivity {
        AppRun.onboarded()
        val app = AppRun.start()
        Screens.click(app, "Link customer card") // the home's balance card
        AppRun.register(app, "card${System.nanoTime()}@example.com")
        (AppRun.currentFragment(app) as? CardScannerFragment)?.onDecode("https://card-portal.example/cc/$card")
            ?: app.findViewById<EditText>(R.id.token)!!.setText(card)
        AppRun.idle()
        app.findViewById<View>(R.id.link)!!.performClick()
        AppRun.idle()
        return app
    }

    /** Puts [product] of the menu on screen into the basket from its details and opens the basket from the basket bar. */
    fun basketWith(app: SplashActivity, product: String) {
        Views.tap(app, product)
        Views.tap(app, "Add to basket")
        app.onBackPressedDispatcher.onBackPressed()
        AppRun.idle()
        app.findViewById<View>(R.id.basket)!!.performClick()
        AppRun.idle()
    }

    /** Orders the basket on screen in the name of [firstName] [lastName], with a new e-mail address. */
    fun order(app: SplashActivity, firstName: String, lastName: String) {
        app.findViewById<EditText>(R.id.first_name)!!.setText(firstName)
        app.findViewById<EditText>(R.id.last_name)!!.setText(lastName)
        app.findViewById<EditText>(R.id.email)!!.setText("${firstName.lowercase()}${System.nanoTime()}@example.com")
        Screens.click(app, "ORDER NOW")
    }

    /** Picks [option] by its name in the payment method dialog (a card option may show only its icon there). */
    fun choosePayment(app: Activity, option: String) {
        while (shadowOf(app).nextStartedActivityForResult != null) Unit // what was started before
        val list = dialog().listView
        @Suppress("UNCHECKED_CAST")
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Pair<PaymentOption, *>).first.Name == option }
        list.performItemClick(list.adapter.getView(index, null, list), index, 0)
        AppRun.idle()
    }

    /**
     * Lets the provider's activity that [app] starts (for an order, once it is placed) run, [meanwhile] acting in it,
     * and hands its result back as the system does.
     */
    fun runProvider(app: Activity, meanwhile: (Activity) -> Unit = {}) {
        Views.until { shadowOf(app).peekNextStartedActivityForResult() != null }
        val started = shadowOf(app).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val provider = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
        AppRun.idle()
        meanwhile(provider)
        shadowOf(app).receiveResult(started.intent, shadowOf(provider).resultCode, shadowOf(provider).resultIntent)
        AppRun.idle()
    }

    /** Pays with [option]: picks it and lets its provider run. */
    fun pay(app: Activity, option: String) {
        choosePayment(app, option)
        runProvider(app)
    }
}
