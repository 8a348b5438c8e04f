/*
 * Declares the single method through which an UnpaidBasketLockActivity receives its injected
 * members.
 */
package io.dranotro.menu.preorder;

public interface UnpaidBasketLockActivity_GeneratedInjector {
  void injectUnpaidBasketLockActivity(UnpaidBasketLockActivity unpaidBasketLockActivity);
}
