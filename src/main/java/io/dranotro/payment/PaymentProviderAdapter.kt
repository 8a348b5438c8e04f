/*
 * Binds option and provider pairs to rows of the selection dialog, using the payment_provider
 * layout for the main view and payment_provider_dropdown for the dropdown view. Both views go
 * through one private fillView, which differs only in whether the icon, the name or both are
 * shown.
 */
package io.dranotro.payment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dranotro.android.R
import io.dranotro.common.adapters.ListAdapter
import io.dranotro.common.loadUrl
import io.dranotro.model.payment.PaymentOption
import io.dranotro.payment.common.Provider

class PaymentProviderAdapter(context: Context, items: List<Pair<PaymentOption, Provider>>) : ListAdapter<Pair<PaymentOption, Provider>>(context, R.layout.payment_provider, items, R.layout.payment_provider_dropdown) {
	override fun hasStableIds(): Boolean = true

	/**
	 * Stable ids come from PaymentOptionId, so they stay distinct only if the options have
	 * distinct ids.
	 */
	override fun getItemId(position: Int): Long = getItem(position).first.PaymentOptionId

	override fun fillView(context: Context, view: View, item: Pair<PaymentOption, Provider>) = fillView(view, item.first, true)

	override fun fillDropDownView(context: Context, view: View, item: Pair<PaymentOption, Provider>) = fillView(view, item.first, false)

	/**
	 * The provider half of the pair is never read here, and only the PaymentOption drives what is
	 * shown.
	 */
	private fun fillView(view: View, paymentOption: PaymentOption, isMainView: Boolean) {
		val image = view.findViewById<ImageView>(R.id.image)!!
		// The icon is loaded even when it will be hidden, with ic_no_image as the placeholder and
		// an empty transformation array.
		image.loadUrl(paymentOption.IconUrl, placeholder = R.drawable.ic_no_image, transformations = arrayOf())
		val name = view.findViewById<TextView>(R.id.name)!!.apply { text = paymentOption.Name }
		// The main view shows exactly one of icon or name: the icon when IconUrl is non-empty,
		// otherwise the name. Null and "" both count as empty, and the dropdown always shows both.
		if (isMainView) {
			image.visibility = if (paymentOption.IconUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
			name.visibility = if (paymentOption.IconUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
		} else {
			image.visibility = View.VISIBLE
			name.visibility = View.VISIBLE
		}
	}
}
