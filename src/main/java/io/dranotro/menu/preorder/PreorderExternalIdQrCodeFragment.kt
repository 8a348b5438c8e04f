/*
 * Shows a preorder's external id as a QR code in a bottom sheet, optionally repeated as plain text
 * with an explanatory message. The secondary constructor stores both values in the arguments
 * bundle, and the getters read them back on each access. onCreateView inflates the binding that
 * onViewCreated then fills.
 */
package io.dranotro.menu.preorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranotro.android.databinding.FragmentPreorderExternalIdQrCodeBinding

/**
 * The values travel in the arguments, so the fragment survives being re-created by Android
 * through the empty constructor.
 */
class PreorderExternalIdQrCodeFragment() : BottomSheetDialogFragment() {

    constructor(externalId: String, showCodeAsText: Boolean) : this() {
        arguments = bundleOf(EXTERNAL_ID to externalId, SHOW_CODE_AS_TEXT to showCodeAsText)
    }

    /**
     * requireArguments throws IllegalStateException when the fragment has no arguments, and !!
     * throws when the id key is absent.
     */
    private val externalId: String get() = requireArguments().getString(EXTERNAL_ID)!!
    private val showCodeAsText: Boolean get() = requireArguments().getBoolean(SHOW_CODE_AS_TEXT)

    private lateinit var binding: FragmentPreorderExternalIdQrCodeBinding

    /**
     * The let block only assigns the binding and returns its root, so the binding exists before
     * onViewCreated uses it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = let {
        binding = FragmentPreorderExternalIdQrCodeBinding.inflate(inflater, container, false)
        binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.qrCode.setContent(externalId)
        // The message and the text code share one flag, so both appear or both stay hidden.
        binding.message.apply { visibility = if (showCodeAsText) View.VISIBLE else View.GONE }
        binding.code.apply { visibility = if (showCodeAsText) View.VISIBLE else View.GONE }
        binding.code.text = externalId
    }

    companion object {
        private const val EXTERNAL_ID = "io.dranotro.EXTERNAL_ID"
        private const val SHOW_CODE_AS_TEXT = "io.dranotro.SHOW_CODE_AS_TEXT"
    }
}
