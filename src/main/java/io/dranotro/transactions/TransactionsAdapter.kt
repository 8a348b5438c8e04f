/*
 * Binds each row of a transaction-history cursor to a transactions_adapter list row, and the
 * integer type column picks the branch. Type 0 shows a pending scan with every optional view
 * hidden. Types 1 to 5 show the store name; type 4 rows also parse scan_result as a
 * BalanceTransaction to get their type label and whether they are credits. Binding a type 2 or 5
 * row asks HistoryService to load that row by _id and shows the loading view. Amount styling goes
 * through prepareAmountView, and setHighlight runs last on each bound row.
 */
package io.dranotro.transactions

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dranotro.android.R
import com.dranotro.android.content.HistoryService
import com.dranotro.android.databinding.TransactionsAdapterBinding
import com.dranotro.android.utils.Utils
import com.dranotro.android.utils.backend.content.BalanceTransaction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapter
import io.dranotro.common.format
import io.dranotro.common.toLocalDateTime
import io.dranotro.moshi.Lexi
import io.dranotro.moshi.fromJsonNonNull
import java.time.ZoneOffset

class TransactionsAdapter(
    context: Context
) : BaseScansAdapter<TransactionsAdapter.ViewHolder>(context, R.layout.transactions_adapter) {

    @OptIn(ExperimentalStdlibApi::class)
    private val adapter: JsonAdapter<BalanceTransaction> = Lexi.Moshi.adapter()
    /**
     * Resolved once from the constructor context and reused for every row, together with the fixed
     * white highlight colour.
     */
    private val colorNormal = ContextCompat.getColor(context, R.color.grey_dark)
    private val colorHighlight = Color.WHITE

    override fun createViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder, context: Context, cursor: Cursor) {
        val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
        holder.binding.timestamp.text = timestamp.toLocalDateTime(ZoneOffset.UTC).format()

        when (cursor.getInt(cursor.getColumnIndexOrThrow("type"))) {
            // scan not sent yet
            0 -> {
                holder.binding.type.setText(R.string.transaction_type_scan)
                holder.binding.store.setText(R.string.pending_qr)
                // Every optional view is hidden for pending rows, since a reused row may still
                // show them from an earlier binding.
                holder.binding.amount.visibility = View.GONE
                holder.binding.actionPoints.visibility = View.GONE
                holder.binding.isNew.visibility = View.GONE
                holder.binding.loading.visibility = View.GONE
            }
            1, 2, 3, 4, 5 -> {
                // types 2 and 5 still need their details to be loaded
                if (cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 2 ||
                    cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 5) {
                    // The load is requested on every bind of a type 2 or 5 row, so binding the
                    // same row again calls HistoryService.load again with the same _id.
                    HistoryService.load(context, cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                }

                var isCredit = false
                if (cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 4) {
                    val transaction = adapter.fromJsonNonNull(cursor.getString(cursor.getColumnIndexOrThrow("scan_result")))
                    holder.binding.type.text = transaction.getTypeString(context)
                    // Only transaction Types 1 and 3 count as credits; for any other Type, and for
                    // every row that is not type 4, isCredit stays false.
                    isCredit = transaction.Type == 1 || transaction.Type == 3
                } else {
                    holder.binding.type.setText(R.string.transaction_type_scan)
                }
                holder.binding.store.text = cursor.getString(cursor.getColumnIndexOrThrow("lp_name"))

                // Types 1 and 5 show the new badge instead of an amount; types 2, 3 and 4 read and
                // show the amount column.
                if (cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 1 ||
                    cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 5) {
                    holder.binding.amount.visibility = View.GONE
                    holder.binding.isNew.visibility = View.VISIBLE
                } else {
                    var amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"))
                    var amountString = Utils.formatCurrency(amount)
                    holder.binding.amount.visibility = View.VISIBLE
                    // Only non-negative credits are wrapped with plus_s: a credit of 12.0 shows
                    // formatCurrency(12.0) passed through plus_s, while a credit of -3.0, or any
                    // debit, shows the plain formatted amount.
                    if (isCredit && amount >= 0) {
                        amountString = context.getString(R.string.plus_s, amountString)
                    }
                    holder.binding.amount.text = amountString
                    prepareAmountView(holder.binding.amount, isCredit)
                    holder.binding.isNew.visibility = View.GONE
                }

                // Action points above zero are shown through plus_s, so 20 gives plus_s applied to
                // "20"; zero or a negative value hides the view.
                val actionPoints = cursor.getInt(cursor.getColumnIndexOrThrow("action_points"))
                if (actionPoints > 0) {
                    holder.binding.actionPoints.visibility = View.VISIBLE
                    holder.binding.actionPoints.text = context.getString(R.string.plus_s, actionPoints.toString())
                } else {
                    holder.binding.actionPoints.visibility = View.GONE
                }

                holder.binding.loading.visibility = if (
                    cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 2 ||
                    cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 5
                ) View.VISIBLE else View.GONE
            }
        }

        setHighlight(holder.binding.root, cursor)
    }

    /**
     * Both branches set the text colour and the background, so a row reused from a credit loses
     * the white text and bg_amount background when it is bound to a debit.
     */
    private fun prepareAmountView(amount: TextView, isCredit: Boolean) {
        if (isCredit) {
            amount.setTextColor(colorHighlight)
            amount.setBackgroundResource(R.drawable.bg_amount)
        } else {
            amount.setTextColor(colorNormal)
            amount.background = null
        }
    }

    class ViewHolder(view: View) {
        val binding = TransactionsAdapterBinding.bind(view)
    }

}
