/*
 * Turns the current consumer profile stream into two derived streams, the balance and whether a
 * card is linked. Each mapping ends in distinctUntilChanged, so collectors see a value only when
 * it differs from the previous one.
 */
package io.dranotro.repositories

import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.menu.orEmpty
import io.dranotro.model.profile.ConsumerProfiles
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A null profile, an empty card list or a first card without a token all make hasLinkedCard emit
 * false; cards after the first are never checked.
 */
class ConsumerProfileRepository @Inject constructor(consumerProfileManager: ConsumerProfileManager) {

    /**
     * Flow of the customers balance
     */
    val balance: Flow<LocalizablePrice> = consumerProfileManager.current.map { ConsumerProfiles.getBalance(it).orEmpty() }.distinctUntilChanged()

    /**
     * Flow that emits the availability of linked credit cards
     */
    val hasLinkedCard: Flow<Boolean> = consumerProfileManager.current.map { it?.Cards?.firstOrNull()?.Token.orEmpty().isNotEmpty() }.distinctUntilChanged()

}
