/*
 * Holds the SSO descriptor list as Compose state for the register screen and tracks one retrieval
 * job, which both the start and stop methods cancel and clear.
 */
package io.dranotro.account.components

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import io.dranotro.model.profile.SsoDescriptor
import kotlinx.coroutines.Job

class SsoViewModel(application: Application) : AndroidViewModel(application) {
    private var getSsoDescriptorsJob: Job? = null

    val ssoDescriptors by mutableStateOf(listOf<SsoDescriptor>())

    /**
     * Cancel any running sso descriptors retrieval
     */
    fun startGetSsoDescriptors() {
        stopGetSsoDescriptors()
    }

    /**
     * Stop the sso descriptors retrieval process
     */
    fun stopGetSsoDescriptors() {
        // Setting the field to null after cancelling makes a repeated stop call a no-op.
        getSsoDescriptorsJob?.cancel()
        getSsoDescriptorsJob = null
    }
}
