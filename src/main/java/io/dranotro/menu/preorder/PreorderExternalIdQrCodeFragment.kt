package io.dranotro.menu.preorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranotro.android.databinding.FragmentPreorderExternalIdQrCodeBinding

class PreorderExternalIdQrCodeFragment(
    private val externalId: String,
    private val showCodeAsText: Boolean
) : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentPreorderExternalIdQrCodeBinding

    /**
     * The binding is set here and read in onViewCreated, which runs after this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = let {
        binding = FragmentPreorderExternalIdQrCodeBinding.inflate(inflater, container, false)
        binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The QR code always encodes the id; the readable text and message show only when
        // showCodeAsText is set.
        binding.qrCode.setContent(externalId)
        binding.Message.apply { visibility = if (showCodeAsText) View.VISIBLE else View.GONE }
        binding.code.apply { visibility = if (showCodeAsText) View.VISIBLE else View.GONE }
        binding.code.Text = externalId
    }
}
