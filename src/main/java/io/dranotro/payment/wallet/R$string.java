/*
 * Holds string resource IDs for wallet balance text: linking a card, charging the balance with
 * cancel and confirm labels, insufficient balance, and needing a card with an explanation.
 */
package io.dranotro.payment.wallet;

public final class R$string {
  public static int card_link = 2131951751;

  public static int payment_balance_charge = 2131952531;

  public static int payment_balance_charge_cancel = 2131952532;

  public static int payment_balance_charge_confirm = 2131952533;

  public static int payment_balance_insufficient = 2131952534;

  public static int payment_balance_need_card = 2131952535;

  public static int payment_balance_need_card_explanation = 2131952536;
}
