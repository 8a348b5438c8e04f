/*
 * Stores the given ContentRepository in the VerificationCodeFragment's package-visible field as
 * is, with no null check or copy.
 */
package io.dranotro.account;

import io.dranotro.repositories.ContentRepository;

public final class VerificationCodeFragment_MembersInjector {
  public static void injectContentRepository(VerificationCodeFragment instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }
}
