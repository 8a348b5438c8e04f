/*
 * Shows the legal menu. Privacy policy and terms of use each open through
 * LegalManager.openActivity in a coroutine, while licenses opens LicensesFragment directly.
 */
package io.dranotro.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dranotro.android.databinding.FragmentLegalBinding
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.common.openFragment
import io.dranotro.repositories.ContentRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LegalFragment : Hilt_LegalFragment() {
    @Inject
    lateinit var contentRepository: ContentRepository

    /**
     * Assigned in onCreateView, so it may only be read from onViewCreated onward.
     */
    private lateinit var binding: FragmentLegalBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLegalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.privacy.setOnClickListener {
            // Runs on Dispatchers.IO in lifecycleScope, so it is cancelled with the fragment;
            // requireActivity throws if the fragment has detached by then.
            lifecycleScope.launch(Dispatchers.IO) {
                LegalManager.openActivity(requireActivity(), contentRepository, LegalManager.LegalType.PRIVACY_POLICY)
            }
        }
        binding.termsOfUse.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                LegalManager.openActivity(requireActivity(), contentRepository, LegalManager.LegalType.TERMS_OF_USE)
            }
        }
        binding.licenses.setOnClickListener {
            // Runs on the main thread with no coroutine, unlike the two buttons above.
            requireActivity().openFragment(LicensesFragment::class)
        }
    }

}
