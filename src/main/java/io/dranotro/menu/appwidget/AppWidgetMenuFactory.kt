/*
 * Fills a home-screen widget's list with products from a subscribed menu. onCreate looks up two
 * ids for this widget and, only if both are positive, starts a MenuSubscriber whose callback
 * rebuilds the shared products list, sets the header texts and asks the widget to reload its list.
 * getCount, getViewAt and getItemId all read that same list, whose entries pair a category id with
 * a product. onDestroy disposes the subscriber.
 */
package io.dranotro.menu.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.dranotro.android.R
import com.dranotro.android.appwidget.AppWidgetMenuConfigureActivity
import io.dranotro.common.formatTemplate
import io.dranotro.firebase.MenuSubscriber
import io.dranotro.menu.getDetailsFragment
import io.dranotro.menu.orDefault
import io.dranotro.model.menu.MenuMeta
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.Pair

class AppWidgetMenuFactory(private val context: Context, intent: Intent):
        RemoteViewsService.RemoteViewsFactory {

    /**
     * Falls back to 0 when the intent carries no widget id.
     */
    private val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
    private var menuSubscriber: MenuSubscriber? = null
    private var menu: MenuResponse? = null

    /**
     * Rows follow category order, then each category's visible product order, and stay until the
     * next callback replaces them.
     */
    private val products = mutableListOf<Pair<Long, Product>>()

    override fun onCreate() {
        products.clear()
        val widgetIds = AppWidgetMenuConfigureActivity
                .getAppWidgetIds(context, appWidgetId)
        val menuCardId: Long = widgetIds.first
        // If either id is zero or negative, no subscriber is started, so the list stays empty.
        if (menuCardId <= 0 || widgetIds.second <= 0) {
            return
        }
        menuSubscriber = MenuSubscriber(context, menuCardId, LocalDate.now()) { _, menu ->
            this.menu = menu
            // Clearing before refilling keeps a repeated callback from duplicating rows.
            products.clear()

            val views = RemoteViews(context.packageName, R.layout.app_widget_menu)
            if (menu != null) {
                val defaultDate = menu.getDefaultDate()
                val categoryIds = AppWidgetMenuConfigureActivity.getAppWidgetCategoryIds(context, appWidgetId)
                // Only categories whose Id is among the widget's chosen category ids add rows, so
                // an empty selection leaves the list empty.
                products.addAll(
                        menu.getCategories(defaultDate).orEmpty()
                                .filter { it.Id in categoryIds }
                                .flatMap { category ->
                                    category.getVisibleProducts(menu.zoneId).map { category.Id to it }
                                }
                )
                views.setTextViewText(R.id.menu_date, if (defaultDate != null) {
                    // The day difference picks the label: 0 gives today, 1 gives tomorrow, and any
                    // other value, such as -1 for yesterday or 5, falls to the formatted date.
                    when (ChronoUnit.DAYS.between(LocalDate.now(), defaultDate)) {
                        0L -> context.getString(R.string.today)
                        1L -> context.getString(R.string.tomorrow)
                        else -> defaultDate.formatTemplate("EEddMM")
                    }
                } else {
                    context.getString(R.string.menu)
                })
                views.setTextViewText(R.id.menu_name, menu.Name)
                // Makes the collection view query this factory again, so the rebuilt rows appear.
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.menu_list)
            } else {
                // On a null menu the list was just cleared, so no rows show and the error text
                // fills the empty view.
                views.setTextViewText(R.id.empty, context.getString(R.string.menu_widget_error))
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.menu_list)
            }
            // Pushes the header or error text set above to the widget.
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Reloading is driven by the subscriber callback, so nothing happens here.
     */
    override fun onDataSetChanged() { }

    override fun onDestroy() {
        menuSubscriber?.dispose()
        menuSubscriber = null
    }

    override fun getCount(): Int {
        return products.size
    }

    override fun getViewAt(position: Int): RemoteViews? {
        // Expects a position below getCount.
        val (_, product) = products[position]
        val views = RemoteViews(context.packageName, R.layout.app_widget_menu_item)
        views.setTextViewText(R.id.menu_product_name, product.Name)

        val itemIntent = Intent()
        val fragment = getDetailsFragment(product, menu?.DisplayOptions ?: 0)
        itemIntent.putExtra("com.dranotro.android.START_FRAGMENT", fragment.java.name)
        // Products are only added inside the callback after menu is set, so any row that exists
        // here has a non-null menu.
        // An undated menu (marketplace) has no default date; its details open on today, as from the menu screen.
        itemIntent.putExtra("com.dranotro.android.MENU_META", MenuMeta(menu!!.MenuCardId, menu!!.getDefaultDate().orDefault(menu),
                products[position].first,
                product.Id))
        // Only the product name view receives the fill-in intent.
        views.setOnClickFillInIntent(R.id.menu_product_name, itemIntent)
        return views
    }

    override fun getLoadingView(): RemoteViews? {
        // Null lets the host show its default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        // The product Id serves as the row id, consistent with hasStableIds returning true.
        return products[position].second.Id
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
