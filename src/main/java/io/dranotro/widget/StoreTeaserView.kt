/*
 * Shows a one-line teaser for a set of stores. setStoreIds parses comma-separated ids and queries
 * the stores table for the ones that are unlocked or need no unlocking. It shows the first row's
 * picture and name, with a plural "and more" count for the remaining rows. The view hides itself
 * when no ids parse or no rows match, and its icon image is cleared whenever it is not visible.
 */
package io.dranotro.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dranotro.android.R
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.databinding.ViewStoreTeaserBinding
import io.dranotro.common.clearUrl
import io.dranotro.common.loadUrl

class StoreTeaserView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = ViewStoreTeaserBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        setGravity(Gravity.CENTER_VERTICAL)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Clearing the icon whenever the view is hidden drops the loaded picture, so a stale image
        // does not stay in the view.
        if (binding.root.visibility != VISIBLE) {
            binding.icon.clearUrl()
        }
    }

    fun setStoreIds(storeIds: String?) {
        // Unparsable entries are dropped: "3, x,7" gives [3, 7], and null gives an empty list. The
        // parsed values are Longs, so they are written into the IN clause directly.
        val ids = storeIds?.split(',')?.mapNotNull { it.trim().toLongOrNull() }.orEmpty()
        if (ids.isEmpty()) {
            binding.root.visibility = GONE
        } else {
            """
            SELECT s.lp_name, s.picture_url, ${DatabaseHelper.buildDistanceCalculation(context)} AS distance
            FROM stores s
            WHERE s._id IN (${ids.joinToString(",")}) AND (s.unlock_mode = 0 OR s.is_unlocked > 0)
            ORDER BY distance DESC
        """.trimIndent().let { query ->
                DatabaseHelper.query(context, query).use {
                    // Only the first row is shown, and the rest are counted. Example: 3 matching
                    // rows give count 2, which produces the plural with the name and 2.
                    if (it.moveToFirst()) {
                        binding.root.visibility = VISIBLE
                        setInfos(
                                it.getString(it.getColumnIndex("picture_url")),
                                it.getString(it.getColumnIndex("lp_name")),
                                it.count - 1,
                                null
                        )
                    } else {
                        binding.root.visibility = GONE
                    }
                }
            }
        }
    }

    fun setInfos(pictureUrl: String?, name: String?, count: Int, distanceText: String?) {
        binding.icon.loadUrl(pictureUrl, R.drawable.ic_no_image)
        // When count is 0 or less, the name is shown on its own.
        binding.name.text = if (count > 0) resources.getQuantityString(R.plurals.and_more, count, name, count) else name
        // An empty or null distanceText hides the distance field. setStoreIds always passes null,
        // so no distance is shown from that path.
        binding.distance.visibility = if (distanceText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.distance.text = distanceText
    }
}
