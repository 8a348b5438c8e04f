/*
 * Confirms and performs a shop purchase paid with action points, as called from OfferFragment in
 * shop mode. The cached user is checked before anything is asked: without one, or with a club
 * state other than 3, the purchase is refused, and with too few points the shortfall is reported.
 * Otherwise a yes/no dialog starts the buy call inside a background dialog.
 */
package com.dranotro.android.offers;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dranotro.android.R;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.Me;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.worker.Worker;

public final class OfferUtils {

  public static void showShopConfirmDialog(
      @NonNull Context context, final long couponId, final int priceInActionPoints) {
    final Me me = Contexts.getBackend(context).getCachedMe();

    if (me == null || me.ClubState != 3) {
      Toast.makeText(context, R.string.shop_purchase_not_valid, Toast.LENGTH_SHORT)
          .show();
    } else if (me.ActionPoints < priceInActionPoints) {
      // A price of 50 with 30 points gives 20 missing, and that count also picks the plural form.
      int missingActionPoints = priceInActionPoints - me.ActionPoints;
      String text = context.getResources()
          .getQuantityString(
              R.plurals.action_points_missing, missingActionPoints, missingActionPoints);
      Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(context)
          .setTitle(R.string.shop_purchase_confirm_title)
          .setMessage(
              context
                  .getResources()
                  .getQuantityString(
                      R.plurals.shop_purchase_confirm_message,
                      priceInActionPoints,
                      priceInActionPoints))
          .setPositiveButton(
              R.string.yes,
              (dialog, which) ->
                  new BackgroundDialog<Void>(context) {
                    @Override
                    protected Void loadInBackground() throws Exception {
                      return Calls.unwrap(Contexts.getBackend(mContext)
                          .getApi()
                          .postClubBuyItem(couponId));
                    }

                    @Override
                    protected void onResult(Void result) {
                      Toast.makeText(mContext, R.string.shop_purchase_success, Toast.LENGTH_LONG)
                          .show();
                      // render points immediately
                      me.ActionPoints -= priceInActionPoints;
                      // The cached balance is lowered before the event is posted, so an
                      // OfferFragment rerunning updateDetails shows the new points on its circle.
                      // The worker then requests background work named Volatiles and Me.
                      Utils.getBus().post(new DatabaseUpdateEvent());
                      Worker.async(mContext, "Volatiles", "Me");
                    }
                  })
          .setNegativeButton(R.string.no, null);

      builder.show();
    }
  }
}
