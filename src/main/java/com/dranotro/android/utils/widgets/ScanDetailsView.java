/*
 * Builds a receipt-style breakdown of a scanned transaction. It shows one row per position, then
 * VAT rows, a total row and, when pictures are enabled, returns, payment methods and tip. initFor
 * does all the work in one pass: position rows go into the positions container through
 * addPositionView, return rows go into the returns container through addReturnView, and every
 * footer row is appended to the bottom container. The binding and inflater created in the
 * constructor are shared by all three methods. Rows are only ever added, so calling initFor twice
 * on the same view appends a second set of rows instead of replacing the first.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotro.android.R;
import com.dranotro.android.databinding.ScanDetailsBinding;
import com.dranotro.android.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.dranotro.common.Dates;
import io.dranotro.model.transaction.PaymentMethod;
import io.dranotro.model.transaction.Position;
import io.dranotro.model.transaction.Return;
import io.dranotro.model.transaction.ScanDetails;
import io.dranotro.model.transaction.Transaction;
import io.dranotro.model.transaction.Vat;

import java.time.ZoneOffset;
import java.util.Map;
import java.util.TreeMap;

public final class ScanDetailsView extends LinearLayout {
    private final LayoutInflater mInflater;
    private final ScanDetailsBinding binding;

    public ScanDetailsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.mInflater = LayoutInflater.from(context);

        // Inflating into this view makes the positions, returns and bottom containers available to
        // initFor and its helpers.
        this.binding = ScanDetailsBinding.inflate(this.mInflater, this);

        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * With showPictures false the view runs in compact mode: only positions, VAT rows and the
     * total row are built, and tip is ignored. The tip row is only added when showPictures is true
     * and tip is above zero.
     */
    public void initFor(final ScanDetails scanDetails, final double tip, final boolean showPictures) {
        final Transaction transaction = scanDetails.getTransaction();

        // If at least one position has a non-empty image URL, every position row uses the picture
        // layout so the rows line up. Rows without an image then keep showing their amount in the
        // picture slot.
        boolean hasImages = false;
        if (showPictures) {
            for (int j = 0, posCtn = transaction.getPositions().size(); j < posCtn; j++) {
                if (!TextUtils.isEmpty(transaction.getPositions().get(j).getImageUrl())) {
                    hasImages = true;

                    break;
                }
            }
        }

        // This counts units, not rows: positions with amounts 2 and 3 put 5 into the positions
        // header.
        int positionAmountSum = 0;
        for (int i = 0, posCount = transaction.getPositions().size(); i < posCount; i++) {
            final Position position = transaction.getPositions().get(i);

            this.addPositionView(position, hasImages);

            positionAmountSum += position.getAmount();
        }

        // The sum of all VAT amounts decides below whether the net and VAT fields of the total row
        // are filled.
        double vatSum = 0.0;
        if ((transaction.getTotalVat() != null) && !transaction.getTotalVat().isEmpty()) {
            // The VAT header row is only added when there is at least one VAT entry, so a
            // transaction without VAT gets just the total row.
            this.binding.bottom.addView(this.mInflater.inflate(R.layout.scan_details_footer_vat_header, this.binding.bottom, false));

            for (int i = 0, vatCount = transaction.getTotalVat().size(); i < vatCount; i++) {
                final Vat vat = transaction.getTotalVat().get(i);
                vatSum += vat.getVatAmount();

                final View view = this.mInflater.inflate(R.layout.scan_details_footer_vat, this.binding.bottom, false);

                ((TextView) view.findViewById(R.id.vat_in_percent)).setText(this.getContext()
                        .getString(R.string.percent_s, Utils.formatDecimal(vat.getVatInPercent())));

                final TextView txtVatNet = view.findViewById(R.id.vat_net);
                // Net is derived as gross minus VAT, e.g. 11.90 − 1.90 = 10.00. Without a gross
                // amount, both the net and gross cells show a dash.
                if (vat.getGrossAmount() != null) {
                    txtVatNet.setText(Utils.formatCurrency(vat.getGrossAmount() - vat.getVatAmount()));
                } else {
                    txtVatNet.setText("–");
                }

                ((TextView) view.findViewById(R.id.vat_amount)).setText(Utils.formatCurrency(vat.getVatAmount()));

                final TextView txtVatGross = view.findViewById(R.id.vat_gross);
                if (vat.getGrossAmount() != null) {
                    txtVatGross.setText(Utils.formatCurrency(vat.getGrossAmount()));
                } else {
                    txtVatGross.setText("–");
                }

                this.binding.bottom.addView(view);
            }
        }

        final View totalView = this.mInflater.inflate(R.layout.scan_details_footer_total, this.binding.bottom, false);

        // When the VAT sum is zero the net and VAT cells keep whatever the layout defines, and
        // only gross is set. Otherwise net total is total value minus VAT sum, e.g. 20.00 − 3.19 =
        // 16.81.
        if (vatSum > 0.0) {
            final TextView txtTotalNet = totalView.findViewById(R.id.total_net);
            txtTotalNet.setText(Utils.formatCurrency(transaction.getTotalValue() - vatSum));

            final TextView txtTotalVat = totalView.findViewById(R.id.total_vat);
            txtTotalVat.setText(Utils.formatCurrency(vatSum));
        }

        final TextView totalGrossView = totalView.findViewById(R.id.total_gross);
        totalGrossView.setText(Utils.formatCurrency(transaction.getTotalValue()));

        this.binding.bottom.addView(totalView);

        if (showPictures) {
            this.binding.positionsHeader.setText(this.getContext().getString(R.string.positions_d, positionAmountSum));

            // The returns header and list only become visible when there is at least one return;
            // otherwise they stay as the layout defines them.
            if ((transaction.getReturns() != null) && !transaction.getReturns().isEmpty()) {
                this.binding.returnsHeader.setVisibility(View.VISIBLE);
                this.binding.returnsHeader.setText(this.getContext().getString(R.string.returns_d, transaction.getReturns().size()));

                this.binding.returns.setVisibility(View.VISIBLE);

                for (int i = 0, returnCount = transaction.getReturns().size(); i < returnCount; i++) {
                    this.addReturnView(transaction.getReturns().get(i));
                }
            }

            if ((transaction.getPaymentMethods() != null) && !transaction.getPaymentMethods().isEmpty()) {
                for (int i = 0, methodCount = transaction.getPaymentMethods().size(); i < methodCount; i++) {
                    final PaymentMethod method = transaction.getPaymentMethods().get(i);

                    final View paymentMethodView = this.mInflater.inflate(R.layout.scan_details_footer_payment_method,
                            this.binding.bottom, false);

                    ((TextView) paymentMethodView.findViewById(R.id.name)).setText(method.getName());
                    ((TextView) paymentMethodView.findViewById(R.id.amount)).setText(Utils.formatCurrency(method.getAmount()));

                    this.binding.bottom.addView(paymentMethodView);
                }
            }

            if (tip > 0.0) {
                // The tip row is attached immediately (attachToRoot true), so it is looked up
                // through the bottom container rather than through a returned row. The shown total
                // is total value plus tip, e.g. 20.00 + 2.00 = 22.00.
                this.mInflater.inflate(R.layout.scan_details_footer_tip, this.binding.bottom, true);

                ((TextView) this.binding.bottom.findViewById(R.id.tip)).setText(Utils.formatCurrency(tip));

                ((TextView) this.binding.bottom.findViewById(R.id.total_amount))
                        .setText(Utils.formatCurrency(transaction.getTotalValue() + tip));
            }
        } else {
            // Compact mode hides the positions header and drops the container padding.
            this.binding.positionsHeader.setVisibility(View.GONE);

            this.binding.positions.setPadding(0, 0, 0, 0);

            this.binding.bottom.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * showPictureLayout comes from initFor and applies to every row alike. If it is true, the
     * amount is shown in the picture slot until an image loads. If it is false, the whole picture
     * container is hidden.
     */
    private void addPositionView(final Position position, boolean showPictureLayout) {
        final View view = this.mInflater.inflate(R.layout.scan_details_position, this.binding.positions, false);

        if (showPictureLayout) {
            final TextView txtAmount = view.findViewById(R.id.scan_details_position_amount);
            txtAmount.setText(String.valueOf(position.getAmount()));

            if (!TextUtils.isEmpty(position.getImageUrl())) {
                final ImageView imgPicture = view.findViewById(R.id.scan_details_position_picture);

                // Only a successful load swaps the amount for the image; on error the callback
                // does nothing, so the amount stays visible.
                Picasso.get()
                        .load(position.getImageUrl())
                        .into(imgPicture, new Callback() {
                            @Override
                            public void onSuccess() {
                                txtAmount.setVisibility(View.GONE);
                                imgPicture.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
        } else {
            view.findViewById(R.id.scan_details_position_picture_container).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.scan_details_position_name)).setText(position.getName());

        // The info text starts with the formatted product id, followed by one line per product
        // property. Properties are copied into a TreeMap so they appear sorted by key, each as
        // "key: value", or just the key when the value is empty.
        final StringBuilder info = new StringBuilder(this.getContext().getString(R.string.product_id_s,
                position.getProductId()));

        if (position.getProductProps() != null) {
            for (final Map.Entry<String, String> prop : new TreeMap<>(position.getProductProps()).entrySet()) {
                // The newline is only added when something precedes it, which covers a product id
                // string that formats to empty.
                if (info.length() > 0) {
                    info.append('\n');
                }

                info.append(prop.getKey());

                if (!TextUtils.isEmpty(prop.getValue())) {
                    info.append(':').append(' ').append(prop.getValue());
                }
            }
        }

        final TextView txtInfo = view.findViewById(R.id.scan_details_position_info);
        // With an empty product id line and no properties, the info field is hidden instead of
        // left blank.
        if (info.length() == 0) {
            txtInfo.setVisibility(View.GONE);
        } else {
            txtInfo.setText(info.toString());
        }

        ((TextView) view.findViewById(R.id.scan_details_position_price)).setText(
                Utils.formatCurrency(position.getAmount() * position.getCurrentGrossPrice()));

        ((TextView) view.findViewById(R.id.scan_details_position_price_calc)).setText(
                String.format("%1$s × %2$s", position.getAmount(),
                        Utils.formatCurrency(position.getCurrentGrossPrice())));

        final TextView txtVat = view.findViewById(R.id.scan_details_position_vat);
        if (position.getVatInPercent() != null) {
            txtVat.setText(this.getContext()
                    .getString(R.string.vat_s, Utils.formatDecimal(position.getVatInPercent())));
        } else {
            txtVat.setVisibility(View.GONE);
        }

        this.binding.positions.addView(view);
    }

    /**
     * Return rows reuse the position view ids inside a separate return layout. The info line joins
     * the product id and the return date, with the timestamp converted using UTC.
     */
    private void addReturnView(final Return entry) {
        final View view = this.mInflater.inflate(R.layout.scan_details_return, this.binding.returns, false);

        ((TextView) view.findViewById(R.id.scan_details_position_name)).setText(entry.getName());

        final StringBuilder info = new StringBuilder(this.getContext().getString(R.string.product_id_s,
                entry.getProductId()));
        if (info.length() > 0) {
            info.append('\n');
        }
        info.append(this.getContext().getString(R.string.return_s,
                Dates.formatDate(Dates.toLocalDateTime(entry.getTimestamp(), ZoneOffset.UTC))));

        ((TextView) view.findViewById(R.id.scan_details_position_info)).setText(info.toString());

        ((TextView) view.findViewById(R.id.scan_details_position_price)).setText(
                Utils.formatCurrency(entry.getRefundValue() * -1.0));

        final TextView txtVat = view.findViewById(R.id.scan_details_position_vat);
        if (entry.getVatInPercent() != null) {
            txtVat.setText(this.getContext()
                    .getString(R.string.vat_s, Utils.formatDecimal(entry.getVatInPercent())));
        } else {
            txtVat.setVisibility(View.GONE);
        }

        this.binding.returns.addView(view);
    }
}
