/*
 * Holds string resource IDs for managing saved payment tokens: cancel, delete, delete-card alert,
 * manage and new card labels.
 */
package io.dranotro.payment.common.tokenmanager;

public final class R$string {
  public static int cancel = 2131951750;

  public static int delete = 2131951942;

  public static int payment_token_alert_delete_card = 2131952571;

  public static int payment_token_manage = 2131952574;

  public static int payment_token_new_card = 2131952575;
}
