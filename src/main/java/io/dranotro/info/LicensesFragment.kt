/*
 * Shows the open source licenses screen. onCreateView inflates a Compose binding. onViewCreated
 * then parses the raw licenses resource into license groups with a Moshi adapter shared by all
 * instances, and hands them to LicensesScreen inside the app theme. Because binding is only set in
 * onCreateView, onViewCreated depends on it having run first.
 */
package io.dranotro.info

import io.dranotro.common.parseResource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.ComposeBinding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapter
import io.dranotro.model.licenses.LicenseGroup
import io.dranotro.moshi.Lexi
import io.dranotro.theme.DranotroTheme

class LicensesFragment : DrawerFragment() {
  private companion object {
    @OptIn(ExperimentalStdlibApi::class)
    private val licensesAdapter: JsonAdapter<List<LicenseGroup>> = Lexi.Moshi.adapter()
  }

  private lateinit var binding: ComposeBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
    binding = ComposeBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onViewCreated(view: View, savedState: Bundle?) {
    super.onViewCreated(view, savedState)

    binding.toolbar.setTitle(R.string.open_source_licenses)

    // When parsing yields null, an empty list is shown instead.
    val licenses = requireContext().parseResource(R.raw.licenses, licensesAdapter)
      ?: emptyList()

    binding.compose.setContent {
      DranotroTheme {
        LicensesScreen(licenses)
      }
    }
  }
}
