/*
 * Holds the layout resource ID for the token manager card view.
 */
package io.dranotro.payment.common.tokenmanager;

public final class R$layout {
  public static int token_manager_card = 2131558789;
}
