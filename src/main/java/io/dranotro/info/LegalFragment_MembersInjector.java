/*
 * Writes the given content repository into LegalFragment's field as passed, with no null check.
 */
package io.dranotro.info;

import io.dranotro.repositories.ContentRepository;

public final class LegalFragment_MembersInjector {
  public static void injectContentRepository(LegalFragment instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }
}
