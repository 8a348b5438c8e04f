/*
 * Static setters each write one dependency straight into a BaseHomeFragment field: the consumer
 * profile manager, the pre-auth repository or the preorder repository. They assign whatever is
 * passed, null included, with no checks, and rely on those fields being visible from this package.
 */
package io.dranotro.home;

import io.dranotro.firebase.ConsumerProfileManager;
import io.dranotro.repositories.PreAuthRepository;
import io.dranotro.repositories.PreorderRepository;

public final class BaseHomeFragment_MembersInjector {
  public static void injectConsumerProfileManager(BaseHomeFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }

  public static void injectPreAuthRepository(BaseHomeFragment instance,
      PreAuthRepository preAuthRepository) {
    instance.preAuthRepository = preAuthRepository;
  }

  public static void injectPreorderRepository(BaseHomeFragment instance,
      PreorderRepository preorderRepository) {
    instance.preorderRepository = preorderRepository;
  }
}
