/*
 * Collects pre-auth store results and copies each successful result onto the home fragment, then
 * refreshes its FAB. Results that are not successes are ignored.
 */
package io.dranotro.home

import io.dranotro.common.PreAuthStores
import io.dranotro.repositories.FlowResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

private class PreAuthStoresCollector(
    private val fragment: BaseHomeFragment
) : FlowCollector<FlowResult<PreAuthStores>> {
    override suspend fun emit(value: FlowResult<PreAuthStores>) {
        // The fragment's field and FAB are touched here, so the work is moved onto the main
        // thread.
        withContext(Dispatchers.Main) {
            if (value is FlowResult.Success) {
                fragment.preAuthStores = value.content
                fragment.updateFab()
            }
        }
    }
}
