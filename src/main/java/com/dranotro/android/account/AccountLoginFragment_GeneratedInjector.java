/*
 * Declares the single injection hook that fills an AccountLoginFragment's dependencies.
 */
package com.dranotro.android.account;

public interface AccountLoginFragment_GeneratedInjector {
  void injectAccountLoginFragment(AccountLoginFragment fragment);
}
