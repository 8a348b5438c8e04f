/*
 * Shows a small preview of whatever a content item points at: a store card, an offer card, a
 * survey row, an event start date or a single link line. Callers pass either a cursor row, which
 * is first copied into a NewsItem, or a ready ContentItem. init then hides every section and turns
 * on only those the item's Type asks for. Types 1 to 3 read the local database, so the view
 * registers on the bus and rebuilds its card on each DatabaseUpdateEvent until it is detached or
 * initialised again. Clicks and bus events read both lateinit fields, so init must run before
 * either can arrive.
 */
package io.dranotro.widget

import android.content.Context
import android.database.Cursor
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.dranotro.android.R
import com.dranotro.android.content.Database
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.databinding.OffersAdapterBinding
import com.dranotro.android.databinding.ViewContentReferenceBinding
import com.dranotro.android.offers.OffersAdapter
import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.content.ContentItem
import com.dranotro.android.utils.backend.content.NewsItem
import com.dranotro.android.utils.otto.DatabaseUpdateEvent
import com.dranotro.android.utils.widgets.StoresPager
import com.squareup.otto.Subscribe

import io.dranotro.bus
import io.dranotro.common.format
import io.dranotro.common.loadUrl
import io.dranotro.common.toLocalDateTime
import io.dranotro.content.customReferencedItemId
import io.dranotro.content.jumpToReference
import io.dranotro.model.content.Event
import io.dranotro.model.content.General
import io.dranotro.model.content.Survey

import java.time.ZoneOffset
import java.util.Date

class ContentReferenceView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = ViewContentReferenceBinding.inflate(LayoutInflater.from(context), this)

    private lateinit var activity: FragmentActivity
    /**
     * Replaced on every init call; reading it before the first init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: ContentItem

    init {
        orientation = VERTICAL

        // For types 5 to 7 the general line also carries the participate, profile or menu card
        // link, so the same reference jump serves them too.
        binding.general.setOnClickListener {
            item.jumpToReference(activity)
        }
        binding.survey.root.setOnClickListener {
            item.jumpToReference(activity)
        }
    }

    /**
     * Dropping the bus subscription here stops a view that is off screen from re-running queries
     * on database updates.
     */
    override fun onDetachedFromWindow() {
        unregister()
        super.onDetachedFromWindow()
    }

    /**
     * Reads only the row the cursor is on; it neither moves nor closes the cursor. Every listed
     * column must exist, or getColumnIndexOrThrow throws IllegalArgumentException.
     */
    fun init(activity: FragmentActivity, cursor: Cursor) {
        val item = NewsItem().apply {
            Type = cursor.getInt(cursor.getColumnIndexOrThrow("type"))
            ReferencedItemId = cursor.getLong(cursor.getColumnIndexOrThrow("reference_id"))
            AdditionalReferencedItemId = cursor.getLong(cursor.getColumnIndexOrThrow("additional_reference_id"))
            CustomReferencedItemId = cursor.getLong(cursor.getColumnIndexOrThrow("custom_reference_id"))
            GeneralNewsDetails = General(
                cursor.getString(cursor.getColumnIndexOrThrow("general_news_link_text")),
                cursor.getString(cursor.getColumnIndexOrThrow("general_news_link_url"))
            )
            SurveyDetails = Survey(
                cursor.getString(cursor.getColumnIndexOrThrow("survey_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("survey_icon_url"))
            )
            EventDetails = Event(
                cursor.getString(cursor.getColumnIndexOrThrow("event_url")),
                Date(cursor.getLong(cursor.getColumnIndexOrThrow("event_date")))
            )
            MenuCardLinkText = cursor.getString(cursor.getColumnIndexOrThrow("menu_card_link_text"))
        }

        init(activity, item)
    }

    private fun initStoreView() {
        val distanceCalculation = DatabaseHelper.buildDistanceCalculation(activity)
        // Only stores with unlock_mode 0 or a positive is_unlocked match, so a locked store gives
        // an empty cursor and the store section stays hidden.
        val sql = "SELECT s.*, $distanceCalculation AS distance" +
                " FROM stores s WHERE s._id = ? AND (s.unlock_mode = 0 OR s.is_unlocked > 0)"

        val cursor = Database.getInstance(activity).readableDatabase.rawQuery(sql, arrayOf(item.ReferencedItemId.toString()))
        if (!cursor.moveToFirst()) {
            L.e("Cursor is empty: Store ${item.ReferencedItemId}")
            cursor.close()
        } else {
            // The cursor is closed on both branches as soon as StoresPager has bound the first
            // row.
            binding.store.root.visibility = View.VISIBLE
            StoresPager.bindAdapterView(activity, binding.store, cursor)
            cursor.close()
        }
    }

    fun init(activity: FragmentActivity, item: ContentItem) {
        // Unregistering first keeps a reused view from keeping its subscription for the previous
        // item; types 1 to 3 register again below.
        unregister()
        this.activity = activity
        this.item = item

        // A reused view may still show sections from its previous item, so all of them are hidden
        // before the new Type picks any.
        binding.event.visibility = View.GONE
        binding.general.visibility = View.GONE
        binding.store.root.visibility = View.GONE
        binding.offer.visibility = View.GONE
        binding.survey.root.visibility = View.GONE

        when (item.Type) {
            // Types 1 to 3 subscribe and then build the card through updateDatabase(null), so the
            // first build and later refreshes take the same path.
            1 -> {
                bus.register(this)
                updateDatabase(null)
            }
            2 -> {
                bus.register(this)
                updateDatabase(null)
            }
            3 -> {
                bus.register(this)
                updateDatabase(null)
            }
            0 -> {
                val text = item.GeneralNewsDetails?.LinkText
                val url = item.GeneralNewsDetails?.LinkUrl
                // The link shows only when both text and URL are non-empty, though the URL is not
                // read here; the click goes through jumpToReference.
                if (!text.isNullOrEmpty() && !url.isNullOrEmpty()) {
                    binding.general.visibility = View.VISIBLE
                    binding.general.text = text
                }
            }
            4 -> {
                val url = item.SurveyDetails?.IconUrl

                binding.survey.root.visibility = View.VISIBLE
                binding.survey.picture.loadUrl(url, R.drawable.ic_no_image)
                binding.survey.name.text = item.SurveyDetails?.Name
                binding.survey.validTill.visibility = View.GONE
                binding.survey.answerSets.visibility = View.GONE
            }
            5 -> {
                val url = item.EventDetails?.RegistrationUrl
                // A missing event or date becomes 0, and only positive values show the start line.
                // For example, 86400000 becomes 1970-01-02T00:00 in UTC before it is formatted.
                val date = item.EventDetails?.EventDate?.time ?: 0L

                if (date > 0) {
                    binding.event.visibility = View.VISIBLE
                    binding.event.text = activity.getString(R.string.event_start, date.toLocalDateTime(ZoneOffset.UTC).format())
                }
                // Both the start line and the participate link can be visible at once.
                if (!url.isNullOrEmpty()) {
                    binding.general.visibility = View.VISIBLE
                    binding.general.setText(R.string.event_participate)
                }
            }
            6 -> {
                binding.general.visibility = View.VISIBLE
                binding.general.setText(R.string.complete_profile)
            }
            7 -> {
                binding.general.visibility = View.VISIBLE
                binding.general.text = item.MenuCardLinkText
            }
            else -> {
                // Type-Unknown
            }
        }
    }

    @Subscribe
    fun updateDatabase(event: DatabaseUpdateEvent?) {
        if (event != null) {
            L.d("Update Reference cause database changed")
        }

        post {
            when (item.Type) {
                1 -> {
                    initStoreView()
                }
                2 -> {
                    initOfferView("c_coupon_id")
                }
                3 -> {
                    initOfferView("b_bonus_level_id")
                }
            }
        }
    }

    /**
     * column is a WHERE fragment whose ? marks are filled in order from args. The orderBy subquery
     * picks one unlocked store for each offer, the first when sorted by the distance expression
     * descending, so each offer joins to a single store row. Hidden offers are filtered out, and
     * volatiles are matched when both the bonus-level and coupon ids are equal or both null.
     */
    private fun initOfferView(column: String, vararg args: String) {
        val distanceCalculation = DatabaseHelper.buildDistanceCalculation(activity)
        val orderBy =
            "(SELECT s._id FROM stores s JOIN storeofferlookup l ON s._id = l.store_id WHERE l.offer_id = o._id AND (s.unlock_mode = 0 OR s.is_unlocked > 0) ORDER BY $distanceCalculation DESC)"
        val sql = "SELECT o.*, v.*, s.lp_name, s.picture_url, $distanceCalculation AS distance, " +
                "(SELECT count(*) FROM storeofferlookup l WHERE o._id = l.offer_id) AS count_stores " +
                "FROM offers o LEFT JOIN volatiles v ON ((v.b_id IS NULL AND o.b_bonus_level_id IS NULL) OR v.b_id = o.b_bonus_level_id) AND ((v.c_id IS NULL AND o.c_coupon_id IS NULL) OR v.c_id = o.c_coupon_id) " +
                "JOIN storeofferlookup l ON o._id = l.offer_id " +
                "JOIN stores s ON l.store_id = s._id WHERE $column AND s._id = $orderBy AND ${DatabaseHelper.buildOffersHiddenQuery()} ORDER BY distance DESC"

        val cursor = Database.getInstance(activity).readableDatabase.rawQuery(sql, args)
        if (!cursor.moveToFirst()) {
            L.e("Cursor is empty: $column ${args.contentToString()}")
            cursor.close()
        } else {
            binding.offer.visibility = View.VISIBLE
            // Only the first row is bound into a holder wrapped around binding.offer, and the
            // cursor is closed right after.
            OffersAdapter.bindViewHolder(activity, false, true, OffersAdapter.ViewHolder(activity, true, OffersAdapterBinding.bind(binding.offer)), cursor)
            cursor.close()
        }
    }

    private fun initOfferView(column: String) {
        item.let {
            // With a custom reference, the volatiles row must match it too. For example, column
            // c_coupon_id and ReferencedItemId 42 give "o.c_coupon_id = ? AND v.c_custom_id = ?"
            // with args "42" and the custom id.
            if (it.customReferencedItemId != null) {
                initOfferView("o.$column = ? AND v.c_custom_id = ?", it.ReferencedItemId.toString(), it.customReferencedItemId.toString())
            } else {
                initOfferView("o.$column = ?", it.ReferencedItemId.toString())
            }
        }
    }

    private fun unregister() {
        // Any exception from unregistering a view that is not currently registered is ignored, so
        // this can run on every init and detach.
        try {
            bus.unregister(this)
        } catch (ignored: Exception) {
        }
    }
}
