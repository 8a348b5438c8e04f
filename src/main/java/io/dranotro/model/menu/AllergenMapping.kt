/*
 * Holds one allergen entry mapped from Firestore, which ignores unknown fields, and lazily turns a
 * relative icon path into an absolute one.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class AllergenMapping(
  val AllergenId: Int = -1,
  val SubAllergenId: Int? = null,
  val Name: String? = null,
  val Label: String? = null,
  val IconUrl: String? = null
) {

  val resolvedIconUrl: String? by lazy {
    IconUrl?.let {
      it.resolve()
    }
  }

  companion object {
    /** Turns a relative "../../" icon path into an absolute URL. */
    fun String.resolve() = if (this.startsWith("../../")) {
      // replace rewrites every "../../" in the string, not just the leading one.
      this.replace("../../", "https://menu.example/")
    } else {
      this
    }
  }
}
