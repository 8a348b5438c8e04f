/*
 * Two static setters write the consumer profile manager and the content repository into
 * BasketFragment's fields. Each value is assigned exactly as passed, with no null check, and the
 * two calls need no particular order.
 */
package io.dranotro.menu.preorder;

import io.dranotro.firebase.ConsumerProfileManager;
import io.dranotro.repositories.ContentRepository;

public final class BasketFragment_MembersInjector {
  public static void injectConsumerProfileManager(BasketFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }

  public static void injectContentRepository(BasketFragment instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }
}
