/*
 * Stores the given ContentRepository in the RegisterFormFragment's package-visible field as is,
 * with no null check.
 */
package io.dranotro.account;

import io.dranotro.repositories.ContentRepository;

public final class RegisterFormFragment_MembersInjector {
  public static void injectContentRepository(RegisterFormFragment instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }
}
