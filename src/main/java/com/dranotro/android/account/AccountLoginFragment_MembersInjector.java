/*
 * Static helpers that each write one injected dependency, the consumer profile manager or the
 * content repository, straight into an AccountLoginFragment field; each call must come before the
 * fragment uses that field.
 */
package com.dranotro.android.account;

import io.dranotro.firebase.ConsumerProfileManager;
import io.dranotro.repositories.ContentRepository;

public final class AccountLoginFragment_MembersInjector  {
	public static void injectConsumerProfileManager(AccountLoginFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }

  public static void injectContentRepository(AccountLoginFragment instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }
}
