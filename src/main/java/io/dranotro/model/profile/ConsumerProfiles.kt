/*
 * Gives a profile's balance from its first balance provider only, or null when the profile or list
 * is absent or empty.
 */
package io.dranotro.model.profile

import io.dranotro.model.menu.LocalizablePrice

object ConsumerProfiles {
    @JvmStatic
    fun getBalance(profile: ConsumerProfile?): LocalizablePrice? = profile?.Balances?.firstOrNull()?.Balance
}
