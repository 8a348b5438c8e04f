/*
 * Binds each row of a barcode-scan cursor to a scans_adapter list row, and the integer type column
 * picks the branch. Rows of type 0 show a placeholder picture and pending text. Types 1, 2, 3 and
 * 5 load the picture URL and lp_name. Only types 1 and 3 parse the JSON scan_result into coupon,
 * points and payment hints. The layout id passed to BaseScansAdapter and the holder from
 * createViewHolder give bindView its views, and setHighlight runs last on each bound row, whatever
 * its type.
 */
package io.dranotro.transactions

import android.content.Context
import android.database.Cursor
import android.view.View
import com.dranotro.android.R
import com.dranotro.android.databinding.ScansAdapterBinding
import com.dranotro.android.utils.Utils
import com.dranotro.android.utils.backend.content.BarcodeScan
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapter
import io.dranotro.common.clearUrl
import io.dranotro.common.format
import io.dranotro.common.loadUrl
import io.dranotro.common.toLocalDateTime
import io.dranotro.moshi.Lexi
import io.dranotro.moshi.fromJsonNonNull
import java.time.ZoneOffset

class ScansAdapter(
    context: Context
) : BaseScansAdapter<ScansAdapter.ViewHolder>(context, R.layout.scans_adapter) {

    /**
     * One Moshi adapter for BarcodeScan is built for each list adapter and reused for every row it
     * binds, instead of being built on each bind.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val adapter: JsonAdapter<BarcodeScan> = Lexi.Moshi.adapter()

    override fun createViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder, context: Context, cursor: Cursor) {
        // The stored long timestamp is turned into a local date-time at a zero UTC offset before
        // it is formatted.
        val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
        holder.binding.timestamp.text = timestamp.toLocalDateTime(ZoneOffset.UTC).format()

        when (cursor.getInt(cursor.getColumnIndexOrThrow("type"))) {
            // scan not sent yet
            0 -> {
                // The picture is hidden with INVISIBLE rather than GONE, so it keeps its layout
                // space, and its URL is cleared so a reused row does not keep showing an earlier
                // scan's image; the dummy view shows in its place.
                holder.binding.picture.visibility = View.INVISIBLE
                holder.binding.picture.clearUrl()
                holder.binding.pictureDummy.visibility = View.VISIBLE
                holder.binding.text.setText(R.string.pending_qr)
                holder.binding.description.visibility = View.VISIBLE
                holder.binding.description.setText(R.string.scan_not_sent)
                // Hints and the new badge are hidden here because the row view may be reused from
                // an earlier binding that showed them.
                holder.binding.hints.visibility = View.GONE
                holder.binding.isNew.visibility = View.GONE
            }
            1, 2, 3, 5 -> {
                val pictureUrl = cursor.getString(cursor.getColumnIndexOrThrow("picture_url"))
                holder.binding.picture.visibility = View.VISIBLE
                holder.binding.picture.loadUrl(pictureUrl, R.drawable.ic_no_image)
                holder.binding.pictureDummy.visibility = View.GONE
                holder.binding.text.text = cursor.getString(cursor.getColumnIndexOrThrow("lp_name"))

                // types 2 and 5 have no loaded scan result yet
                if (cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 2 ||
                    cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 5
                ) {
                    holder.binding.description.visibility = View.VISIBLE
                    holder.binding.description.setText(R.string.scan_not_loaded)
                    holder.binding.hints.visibility = View.GONE
                } else {
                    // Only types 1 and 3 reach this branch: the description is hidden and the hint
                    // area shown, and each hint below is then shown or hidden by its own data.
                    holder.binding.description.visibility = View.GONE
                    holder.binding.hints.visibility = View.VISIBLE

                    val scan = adapter.fromJsonNonNull(cursor.getString(cursor.getColumnIndexOrThrow("scan_result")))

                    if (!scan.RedeemedCoupons.isNullOrEmpty()) {
                        // The cashback of all redeemed coupons is summed, so coupons yielding 1.5
                        // and 2.0 show formatCurrency(3.5); a null or empty list hides this hint.
                        val cashback = scan.RedeemedCoupons.sumOf { it.getRedeemedCashback() }
                        holder.binding.hintCoupons.visibility = View.VISIBLE
                        holder.binding.hintCoupons.text = Utils.formatCurrency(cashback)
                    } else {
                        holder.binding.hintCoupons.visibility = View.GONE
                    }

                    if (!scan.NewLoyaltyPoints.isNullOrEmpty()) {
                        val cashback = scan.NewLoyaltyPoints.sumOf { it.RedeemedCashback }
                        val points = scan.NewLoyaltyPoints.sumOf { it.NewPoints }
                        holder.binding.hintPoints.visibility = View.VISIBLE
                        // Any positive summed cashback wins over the point count. With entries of
                        // 10 and 5 points and zero cashback, the row shows the points icon and 15
                        // passed through plus_s; with cashback of 0.8 it shows the cashback icon
                        // and the formatted 0.8.
                        if (cashback > 0) {
                            holder.binding.hintPoints.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hint_points_cashback, 0, 0, 0)
                            holder.binding.hintPoints.text = Utils.formatCurrency(cashback)
                        } else {
                            holder.binding.hintPoints.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hint_points, 0, 0, 0)
                            holder.binding.hintPoints.text = context.getString(R.string.plus_s, points.toString())
                        }
                    } else {
                        holder.binding.hintPoints.visibility = View.GONE
                    }

                    // A ProviderId of 0 is treated the same as missing payment options, so the
                    // payment hint is hidden.
                    if (scan.PaymentOptions != null && scan.PaymentOptions.ProviderId != 0L) {
                        holder.binding.hintPayment.visibility = View.VISIBLE
                        holder.binding.hintPayment.text = Utils.formatCurrency(scan.PaymentOptions.Amount)
                    } else {
                        holder.binding.hintPayment.visibility = View.GONE
                    }
                }

                // The new badge shows for types 1 and 5 only, whether or not the scan result was
                // parsed above.
                holder.binding.isNew.visibility = if (
                    cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 1 ||
                    cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 5
                ) View.VISIBLE else View.GONE
            }
        }

        setHighlight(holder.binding.root, cursor)
    }

    class ViewHolder(view: View) {
        val binding = ScansAdapterBinding.bind(view)
    }

}
