/*
 * Runs the home screen: it hosts a Compose home screen and drives a floating action menu whose
 * items depend on which stores are unlocked, the user's balance state and which stores support
 * pre-authorised payment. Menu taps lead into the basket and menu selection, scanners, pre-auth
 * payment and unlock flows. Scanner results come back through fragment result listeners and branch
 * into pre-auth, result-code, table preorder or failure sheets. updateFab recomputes
 * unlockedStoreIds and rebuilds the menu after profile changes, bus events, resume and pre-auth
 * store updates, and handleOtpPreAuth reads that cached list. Network calls run on Dispatchers.IO
 * and switch to Main before any UI work.
 */
package io.dranotro.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.dranotro.android.R
import com.dranotro.android.Setup
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.databinding.BaseHomeBinding
import com.dranotro.android.utils.otto.MeUpdateEvent
import com.squareup.otto.Subscribe
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.account.CardScannerFragment
import io.dranotro.account.dev.DeveloperUtils
import io.dranotro.api.unwrap
import io.dranotro.bus
import io.dranotro.common.Notifications
import io.dranotro.common.PreAuthStores
import io.dranotro.common.RegularHaunt
import io.dranotro.common.UnlockUtils
import io.dranotro.common.backend
import io.dranotro.common.getUserFriendlyMessage
import io.dranotro.common.openFragment
import io.dranotro.common.showAsBottomSheet
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.firebase.MenuSubscriber
import io.dranotro.log.L
import io.dranotro.menu.MenuSelector
import io.dranotro.menu.preorder.Basket
import io.dranotro.menu.preorder.BasketFragment
import io.dranotro.model.menu.preorder.PreorderHistoryResponse
import io.dranotro.model.menu.preorder.TableMetadata
import io.dranotro.model.payment.PaymentOption
import io.dranotro.model.profile.LockableAppFeature.Companion.present
import io.dranotro.model.scanner.ResolvedQrCode
import io.dranotro.payment.PaymentManager
import io.dranotro.payment.common.Payment
import io.dranotro.privacy.common.Privacy
import io.dranotro.repositories.FlowResult
import io.dranotro.repositories.PreAuthRepository
import io.dranotro.repositories.PreorderRepository
import io.dranotro.scanner.ScannerFragment
import io.dranotro.theme.DranotroTheme
import io.dranotro.transactions.PaymentQrFragment
import io.dranotro.widget.fab.FloatingActionsMenu
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class BaseHomeFragment : Hilt_BaseHomeFragment() {
    @Inject
    lateinit var consumerProfileManager: ConsumerProfileManager

    @Inject
    lateinit var preorderRepository: PreorderRepository

    @Inject
    lateinit var preAuthRepository: PreAuthRepository

    private lateinit var binding: BaseHomeBinding

    override fun getDrawerItemId() = R.id.drawer_item_start

    /**
     * Cache of store ids that are open to the user, refreshed only by updateFab; handleOtpPreAuth
     * relies on it, so it is empty until updateFab has run at least once.
     */
    private var unlockedStoreIds: List<Long> = listOf()
    /**
     * Latest pre-auth store lists from the repository stream; while null, updateFab and
     * handleOtpPreAuth treat both the OTP and scanner lists as empty, so no pre-auth items appear.
     */
    internal var preAuthStores: PreAuthStores? = null
    /**
     * Set when handleOtpPreAuth has to send the user to login first; onViewCreated checks and
     * clears it so the OTP pre-auth resumes once the home view is recreated.
     */
    private var handleOtpPreAuthOnReturn = false
    /**
     * Kept so onActivityResult can forward results to the pre-auth or preorder payment that is
     * running.
     */
    internal var paymentManager: PaymentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mShowDrawerToggle = true
        // A URL passed in the arguments is resolved as a Coges redirect when the fragment is first
        // created.
        if (savedInstanceState == null) arguments?.getString("com.dranotro.android.URL")?.let {
            handleCogesRedirect(it)
        }
        Privacy.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BaseHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The legacy home layout is hidden and the whole home content comes from the Compose
        // HomeScreen below.
        binding.homeLegacy.visibility = View.GONE
        binding.homeModular.setContent {
            DranotroTheme { HomeScreen() }
        }

        setTitle("")

        // When unlock is true the tap targets a locked feature rather than an item, so the
        // profile's locked feature is presented and no item action runs.
        binding.fabMenu.setOnItemClickListener { item, unlock ->
            if (unlock) {
                consumerProfileManager.current.value?.getLockedFeatureOrNull(1)
                    ?.present(requireActivity(), consumerProfileManager)
                return@setOnItemClickListener
            }

            when (item) {
                FloatingActionsMenu.Item.PaymentQr -> requireActivity().openFragment(PaymentQrFragment::class)
                FloatingActionsMenu.Item.Basket -> {
                    // Reads the regular haunt synchronously; with no remembered menu the user
                    // first picks one in the menu selector, whose selection comes back to
                    // openBasket.
                    val menuId = RegularHaunt.getBlocking(requireContext()).menuId
                    if (menuId != null) openBasket(menuId) else openMenuSelector()
                }
                FloatingActionsMenu.Item.PreAuthQr -> lifecycleScope.launch { handleOtpPreAuth() }
                FloatingActionsMenu.Item.PreAuthScanner -> {
                    // A logged-out user goes to login with the scanner class as the next fragment,
                    // so the scanner opens once login completes.
                    if (requireContext().backend.isLoggedIn) requireActivity().openFragment(ScannerFragment::class) else
                        requireActivity().openFragment(Setup.LOGIN_FRAGMENT.name) { putString("com.dranotro.android.NEXT_FRAGMENT", ScannerFragment::class.java.name) }
                    // Both listeners are registered on this tap, before the scanner returns, so
                    // the scanner can answer with either a QR result or a table result under its
                    // own request key.
                    setFragmentResultListener("io.dranotro.scanner.QR_REQUEST") { _, result ->
                        val data = BundleCompat.getParcelable(result, "io.dranotro.scanner.RESOLVED_QR", ResolvedQrCode::class.java)
                        // A missing raw content falls back to an empty string, which is still
                        // handed to the pre-auth trigger.
                        val qrContent = result.getString("io.dranotro.scanner.QR_CONTENT") ?: ""

                        // A resolved pre-auth code with at least one payment option starts
                        // pre-auth; a redirect code shows its result sheet; anything else,
                        // including a null or unexpected parcel, shows the failure sheet.
                        if (data is ResolvedQrCode.GetVicki && data.Payload.PaymentOptions.isNotEmpty()) {
                            handleGetVickiPreAuth(data.Payload, qrContent)
                        } else if (data is ResolvedQrCode.Coges) {
                            showCogesSheet(data.Payload.Code)
                        } else {
                            showPaymentFailureSheet()
                        }
                    }
                    setFragmentResultListener("io.dranotro.scanner.TABLE_REQUEST") { _, result ->
                        val data = BundleCompat.getParcelable(result, "io.dranotro.scanner.RESOLVED_QR", TableMetadata::class.java)

                        // A result without table metadata ends in the table failure sheet instead
                        // of a check-in.
                        data?.let { handleTableServicePreorder(it) } ?: showTableCheckInFailure()
                    }
                }
                FloatingActionsMenu.Item.CardLink -> {
                    if (requireContext().backend.isLoggedIn) requireActivity().openFragment(CardScannerFragment::class) else
                        requireActivity().openFragment(Setup.LOGIN_FRAGMENT.name) { putString("com.dranotro.android.NEXT_FRAGMENT", CardScannerFragment::class.java.name) }
                }
                // provider type 11 is the Bluecode provider
                FloatingActionsMenu.Item.Bluecode -> Payment.getProvider().firstOrNull { it.type == 11 }?.openPreferences(requireActivity())
                FloatingActionsMenu.Item.UnlockQrCode -> UnlockUtils.unlockByMode(requireActivity(), UnlockUtils.Mode.QrCode)
                FloatingActionsMenu.Item.UnlockCode -> UnlockUtils.unlockByMode(requireActivity(), UnlockUtils.Mode.Code)
                FloatingActionsMenu.Item.UnlockPin -> UnlockUtils.unlockByMode(requireActivity(), UnlockUtils.Mode.Pin)
            }
        }

        // Registration here pairs with the unregister in onDestroyView, so updateMe only runs
        // while the binding belongs to a live view.
        bus.register(this)

        consumerProfileManager.subscribe(this) {
            // Posting to the FAB's queue runs updateFab on the main thread after pending view
            // work, whatever thread the profile update arrives on.
            binding.fabMenu.post { updateFab() }
        }

        if (handleOtpPreAuthOnReturn) {
            handleOtpPreAuthOnReturn = false
            // Only a user who actually finished login resumes the OTP pre-auth; otherwise the
            // pending request is dropped with the cleared flag.
            if (requireContext().backend.isLoggedIn) lifecycleScope.launch { handleOtpPreAuth() }
        }

        if (PreAuthStores.BRANDS_WITH_PRE_AUTH_STORES.contains("aramarkDe")) {
            // Collected in the view lifecycle scope so the stream stops with the view; the
            // collection runs on IO, so the FAB update is relaunched on Main because it touches
            // views and queries the database.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                preAuthRepository.getPreAuthStoresStream().collect { result ->
                    if (result is FlowResult.Success) {
                        preAuthStores = result.content
                        lifecycleScope.launch(Dispatchers.Main) { updateFab() }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = requireActivity()

        Notifications.requestPermissionIfOnboarded(activity)
        // Refreshing on every resume picks up stores unlocked while another screen was showing.
        updateFab()
    }

    override fun onDestroyView() {
        bus.unregister(this)
        // The slider and news views are disposed before the superclass tears the view down.
        binding.homeSlider.dispose()
        binding.homeNews.dispose()

        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        DeveloperUtils.inflateMenu(requireContext(), menu, inflater)
    }

    /**
     * When collapse() returns true the back press ends there; otherwise the superclass handles it.
     */
    override fun onBackPressed() = binding.fabMenu.collapse() || super.onBackPressed()

    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)
        // Starting to drag the drawer collapses an open FAB menu so the two do not overlap.
        if (newState == DrawerLayout.STATE_DRAGGING) binding.fabMenu.collapse()
    }

    @Subscribe
    @Suppress("unused", "UNUSED_PARAMETER")
    fun updateMe(event: MeUpdateEvent) {
        L.d("Update FAB eventually cause Me changed")
        // Posted like the profile callback so the rebuild happens on the main thread after the bus
        // event.
        binding.fabMenu.post { updateFab() }
    }

    @SuppressLint("Range")
    internal fun updateFab() {
        // A store counts as unlocked when its unlock_mode is 0 or its is_unlocked flag is
        // positive; use closes the cursor after the ids are read.
        val current = DatabaseHelper.query(requireContext(), "SELECT _id FROM stores s WHERE (s.unlock_mode = 0 OR s.is_unlocked > 0)").use {
            val stores = mutableListOf<Long>()
            while (it.moveToNext()) {
                stores += it.getLong(it.getColumnIndexOrThrow("_id"))
            }
            stores
        }
        unlockedStoreIds = current

        val preAuthOtpStoreIds = preAuthStores?.OtpCode ?: listOf()
        // Example: unlocked stores [3, 7] with OTP store list [7] gives true, because store 7 is
        // both unlocked and OTP-enabled.
        val hasPreAuthOtp = unlockedStoreIds.any { preAuthOtpStoreIds.contains(it) }

        val preAuthScannerIds = preAuthStores?.Scanner ?: listOf()
        val hasPreAuthScanner = unlockedStoreIds.any { preAuthScannerIds.contains(it) }
        // Lazy so the pre-auth list is only built for balance states that use it.
        val preAuthItems by lazy { mutableListOf<FloatingActionsMenu.Item>().apply {
            if (hasPreAuthOtp) add(FloatingActionsMenu.Item.PreAuthQr)
            if (hasPreAuthScanner) add(FloatingActionsMenu.Item.PreAuthScanner)
        } }

        // With unlock modes configured and no unlocked store, the menu offers only the unlock
        // modes under the unlock icon, whatever the balance state.
        if (UnlockUtils.modes.isNotEmpty() && unlockedStoreIds.isEmpty()) {
            binding.fabMenu.setItems(UnlockUtils.modes.map { it.toFabItem() }, R.drawable.ic_fab_unlock)
        } else {
            val items = mutableListOf<FloatingActionsMenu.Item>()

            // Example: Unlocked with unlocked [3, 7], OTP list [7] and an empty scanner list gives
            // PaymentQr then PreAuthQr; Locked.ByStore with no pre-auth items falls back to the
            // unlock modes; Hidden leaves the list empty.
            when (Setup.getBalanceState(requireContext(), consumerProfileManager)) {
                Setup.BalanceState.Hidden -> {}
                Setup.BalanceState.Unlocked -> {
                    items.add(FloatingActionsMenu.Item.PaymentQr)
                    items.addAll(preAuthItems)
                }
                Setup.BalanceState.Locked.ByStore -> items.addAll(preAuthItems.ifEmpty { UnlockUtils.modes.map { it.toFabItem() } })
                is Setup.BalanceState.ChargeLocked -> items.add(FloatingActionsMenu.Item.CardLink)
            }

            binding.fabMenu.setItems(items)
        }
    }

    private fun openBasket(menuId: Long) {
        // The callback hands back the subscriber, so it can be disposed from inside its own
        // callback.
        MenuSubscriber(requireContext(), menuId) { subscriber, menu ->
            try {
                if (menu != null) {
                    Basket.doOnBasket(requireContext(), consumerProfileManager, menu) {
                        requireActivity().openFragment(BasketFragment::class)
                    }
                } else {
                    // With no menu available the user picks one again; a selection comes back
                    // through openBasket, so the two methods can call each other until a menu
                    // loads or the selector is cancelled.
                    openMenuSelector()
                }
            } finally {
                // Disposing in finally releases the subscription after the first delivered menu,
                // even when opening the basket throws.
                subscriber.dispose()
            }
        }
    }

    private fun openMenuSelector() {
        MenuSelector(requireContext(), lifecycleScope) {
            when (it) {
                is MenuSelector.Result.Error -> Toast.makeText(requireContext(), it.throwable.getUserFriendlyMessage(resources), Toast.LENGTH_LONG).show()
                MenuSelector.Result.NoMenus -> Toast.makeText(requireContext(), R.string.menu_empty_text, Toast.LENGTH_LONG).show()
                is MenuSelector.Result.MenuSelected -> openBasket(it.menuStub.Id)
                MenuSelector.Result.Cancel -> { }
            }
        }.showDialog()
    }

    internal suspend fun handleOtpPreAuth() {
        if (!requireContext().backend.isLoggedIn) {
            // The flag is set in the login argument block rather than as an argument;
            // onViewCreated reads it when the home view returns and restarts this flow.
            requireActivity().openFragment(Setup.LOGIN_FRAGMENT.name) { handleOtpPreAuthOnReturn = true }
            return
        }

        var storeId: Long?
        RegularHaunt.get(requireContext()).first().let { state ->
            storeId = state.storeId

            val preAuthOtpStoreIds = preAuthStores?.OtpCode ?: listOf()
            val preAuthStoreIds = unlockedStoreIds.filter { preAuthOtpStoreIds.contains(it) }
            // Example: haunt store 5, unlocked [3, 7], OTP list [7, 9] gives eligible [7]; since 5
            // is not eligible, store 7 is used, while a haunt store of 7 would be kept as it is.
            if (!preAuthStoreIds.contains(storeId)) storeId = preAuthStoreIds.firstOrNull()
        }

        val id = storeId
        if (id != null) {
            try {
                val resp = requireContext().backend.api.getStorePaymentOptions(id)
                val options = resp.unwrap()
                // A null or empty option list cannot start a pre-auth, so it ends in the failure
                // sheet just like a request that throws.
                if (!options.isNullOrEmpty()) {
                    // After a successful pre-auth the payment QR screen is opened.
                    paymentPreAuth(options) { requireActivity().openFragment(PaymentQrFragment::class) }
                } else {
                    showPaymentFailureSheet()
                }
            } catch (ex: Exception) {
                L.e("Error fetching PaymentOptions", ex)
                showPaymentFailureSheet()
            }
        } else {
            showPaymentFailureSheet()
        }
    }

    private fun handleGetVickiPreAuth(vicki: ResolvedQrCode.QrCodePayload.GetVicki, qrContent: String) {
        L.i("Handling GetVicki pre auth for $vicki")

        paymentPreAuth(vicki.PaymentOptions) {
            // Once pre-auth succeeds the trigger runs on IO with the raw scanned text, not the
            // parsed payload.
            lifecycleScope.launch(Dispatchers.IO) { GetVickiPreAuthTrigger(this@BaseHomeFragment, qrContent).run() }
        }
    }

    private fun handleTableServicePreorder(metadata: TableMetadata) {
        L.i("Handling TableService preorder for ${metadata.ExternalId}")

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A missing body, whatever the response status, is treated as a table with no
                // preorder yet and offers ordering from a menu.
                val preorder = requireActivity().backend.api.getTablePreorder(metadata.ExternalId).body()
                if (preorder == null) {
                    withContext(Dispatchers.Main) {
                        showTableCheckInMenu(metadata)
                    }
                } else {
                    // The repository call still runs on IO; its result is read on Main because
                    // both branches show UI.
                    val result = preorderRepository.preorder(preorder.PreorderId)

                    withContext(Dispatchers.Main) {
                        // showPreorderPaymentDialog returns a function, which is invoked at once
                        // to show the dialog for the fetched preorder id.
                        result.onSuccess { response -> showPreorderPaymentDialog(requireContext(), lifecycleScope, consumerProfileManager, response.Id)() }
                        .onFailure { AlertDialog.Builder(requireContext())
                            .setTitle(R.string.table_service_checkin_error_title)
                            .setMessage(R.string.alert_dialog_failed_text)
                            .setPositiveButton(R.string.table_service_checkin_error_retry_button) { _, _ -> showTableCheckInConfirmation(null, metadata) }
                            .setNegativeButton(android.R.string.cancel) { _, _ -> }
                            .show()
                        }
                    }
                }
            } catch (e: Exception) {
                L.e("Error getting the table preorder", e)
                // Any failure while fetching the table preorder shows the same confirmation sheet
                // without a response, so the user can still check in and order.
                withContext(Dispatchers.Main) { showTableCheckInConfirmation(null, metadata) }
            }
        }
    }

    internal fun handlePreAuth(options: List<PaymentOption>, fragment: BaseHomeFragment, block: () -> Unit) {
        L.i("Starting pre auth. PaymentOptions: $options")

        // The lambdas are passed by position to PaymentManager, which decides when each runs; one
        // shows the generic failure sheet and the last draws a pending pre-auth error sheet with a
        // close button.
        val manager = PaymentManager(
            fragment,
            fragment.consumerProfileManager,
            options,
            { it.startPreAuth() },
            block,
            {
                fragment.showPaymentFailureSheet()
            },
            { },
            {
                fragment.showAsBottomSheet(skipHalfExpanded = true) { closeBottomSheet ->
                    DranotroTheme {
                        DranotroBottomSheet {
                            // Both composables need an activity, so nothing is drawn inside them
                            // once the fragment is detached.
                            activity?.let { activity -> PendingPreAuthAction.PendingTitle(progressBarMarginBottom = 12.dp)(activity, null) }
                            activity?.let { activity ->
                                AsyncImageWithError(
                                    model = stringResource(R.string.failure_animation_url).imgixUrl(Imgix.Fill(width = GIGANTIC, height = GIGANTIC), scale = 3f),
                                    contentDescription = "failure_animation",
                                    contentScale = ContentScale.FillHeight,
                                    modifier = Modifier.size(150.dp))

                                PendingPreAuthAction.PreAuthStatusText(
                                    text = stringResource(R.string.pending_preauth_overlay_error),
                                    textColorValue = R.color.text_error)(activity, null)

                                MaterialButton(
                                    text = R.string.pending_preauth_overlay_error_button_text,
                                    contentDescription = R.string.close_menu_selector_contentdescription,
                                    onClick = { closeBottomSheet() })
                            }
                        }
                    }
                }
            })

        // Stored before displaySelection so that activity results arriving during selection can be
        // forwarded to this manager.
        fragment.paymentManager = manager
        manager.displaySelection()
    }

    private fun paymentPreAuth(options: List<PaymentOption?>, block: () -> Unit) {
        // Lists the given options in a grid; tapping one starts pre-auth with only that option, so
        // PaymentManager sees a single choice.
        showAsBottomSheet(skipHalfExpanded = true) { closeBottomSheet ->
            DranotroTheme {
                DranotroBottomSheet {
                    DranotroBottomSheetTitle(text = stringResource(R.string.execute_pending_preauth_dialog_title))
                    DranotroBottomSheetText(text = stringResource(R.string.execute_pending_preauth_dialog_body))

                    PaymentGrid(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        items = options,
                        lockEnabled = false,
                        enableContentDescription = false,
                        onClickOption = { onClickOption ->
                            handlePreAuth(listOf(onClickOption), this@BaseHomeFragment, block)
                        })

                    MaterialTextButton(text = stringResource(android.R.string.cancel), modifier = Modifier.padding(top = 8.dp), onClick = { closeBottomSheet() })
                }
            }
        }
    }

    private fun handleCogesRedirect(url: String?) {
        // A null URL does nothing; a URL is resolved off the main thread and any exception is
        // logged and treated as not resolved.
        if (url != null) {
            L.i("Resolving Coges redirect: $url")
            lifecycleScope.launch(Dispatchers.IO) {
                val resolved = try {
                    requireContext().backend.api.postResolveQrCode(url).unwrap()
                } catch (ex: Exception) {
                    L.e("Error resolving Coges redirect", ex)
                    null
                }

                withContext(Dispatchers.Main) {
                    // Only a redirect-type resolution shows its code sheet; a null or any other
                    // type of resolved code shows the failure sheet.
                    if (resolved is ResolvedQrCode.Coges) {
                        showCogesSheet(resolved.Payload.Code)
                    } else {
                        showPaymentFailureSheet()
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results arriving with no payment running are ignored.
        paymentManager?.onActivityResult(requestCode, resultCode, data)
    }

    internal fun showPaymentFailureSheet() {
        // Logs and shows a generic failure sheet; it is the shared end for every pre-auth and
        // scanner error path in this class.
        L.e("An error occurred during SmartStore usage")

        showAsBottomSheet(skipHalfExpanded = true) { closeBottomSheet ->
            DranotroTheme {
                DranotroBottomSheet {
                    DranotroBottomSheetTitle(text = stringResource(R.string.payment_qr_failure_title))
                    DranotroBottomSheetText(text = stringResource(R.string.payment_qr_failure_message))

                    MaterialButton(
                        modifier = Modifier.padding(top = 8.dp),
                        text = R.string.close_menu_selector_contentdescription,
                        contentDescription = R.string.close_menu_selector_contentdescription,
                        onClick = { closeBottomSheet() })
                }
            }
        }
    }

    internal fun showCogesSheet(code: Int) {
        showAsBottomSheet(skipHalfExpanded = true) { closeBottomSheet ->
            // A code of 0 is a successful payment, which CogesSheet tells.
            if (code == 0) return@showAsBottomSheet DranotroTheme { CogesSheet(code)(closeBottomSheet) }
            // Known result codes map to their own messages and any other value falls back to
            // system_error_9999; for example 2103 shows order_error_2103 and 1234 shows
            // system_error_9999, with the raw code always shown in the title.
            val t = when (code) {
                1005 -> R.string.login_failed
                1006 -> R.string.session_expired
                1100 -> R.string.user_not_found
                1101 -> R.string.user_blocked
                2101 -> R.string.order_error_2101
                2102 -> R.string.order_error_2102
                2103 -> R.string.order_error_2103
                2104 -> R.string.order_error_2104
                2200 -> R.string.order_error_2200
                9011 -> R.string.system_error_9011
                9021 -> R.string.system_error_9021
                9031 -> R.string.system_error_9031
                9041 -> R.string.system_error_9041
                9090 -> R.string.invalid_provider
                else -> R.string.system_error_9999
            }

            DranotroTheme {
                DranotroBottomSheet {
                    DranotroBottomSheetTitle(text = "Coges code $code")
                    DranotroBottomSheetText(text = stringResource(t))

                    MaterialButton(
                        modifier = Modifier.padding(top = 8.dp),
                        text = R.string.close_menu_selector_contentdescription,
                        contentDescription = R.string.close_menu_selector_contentdescription,
                        onClick = { closeBottomSheet() })
                }
            }
        }
    }

    private fun showTableCheckInFailure() {
        // Shown when the table scanner returns no metadata.
        L.e("An error occurred during TableService usage")
        showAsBottomSheet(skipHalfExpanded = true) { closeBottomSheet ->
            DranotroTheme {
                DranotroBottomSheet {
                    DranotroBottomSheetTitle(text = stringResource(R.string.table_service_failure_title))
                    DranotroBottomSheetText(text = stringResource(R.string.table_service_failure_message))

                    MaterialButton(
                        modifier = Modifier.padding(top = 8.dp),
                        text = R.string.close_menu_selector_contentdescription,
                        contentDescription = R.string.close_menu_selector_contentdescription,
                        onClick = { closeBottomSheet() })
                }
            }
        }
    }

    internal fun showTableCheckInMenu(metadata: TableMetadata) {
        L.i("Did not find a preorder for the given table info ${metadata.ExternalId}")
        showAsBottomSheet(skipHalfExpanded = true) { closeBottomSheet ->
            DranotroTheme {
                DranotroBottomSheet {
                    DranotroBottomSheetTitle(text = stringResource(R.string.table_service_no_preorder_found_title))
                    Text(
                        text = stringResource(R.string.table_service_no_preorder_found_message),
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                        color = colorResource(id = R.color.text_main),
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // The order button opens the menu selector while this sheet stays on screen; a
                    // selected menu then leads to the basket.
                    MaterialButton(
                        text = R.string.table_service_no_preorder_found_order_button_text,
                        onClick = {
                            openMenuSelector()
                        }
                    )
                    MaterialTextButton(
                        text = stringResource(R.string.table_service_no_preorder_found_cancel_button_text),
                        onClick = { closeBottomSheet() }
                    )
                }
            }
        }
    }

    internal fun showTableCheckInConfirmation(response: PreorderHistoryResponse?, metadata: TableMetadata) {
        showAsBottomSheet(skipHalfExpanded = true) { closeBottomSheet ->
            DranotroTheme {
                DranotroBottomSheet {
                    DranotroBottomSheetTitle(text = stringResource(R.string.table_service_checkin_no_prepayment_title))
                    DranotroBottomSheetText(text = stringResource(R.string.table_service_checkin_no_prepayment_message))

                    MaterialButton(
                        modifier = Modifier.padding(top = 8.dp),
                        text = R.string.table_service_checkin_no_prepayment_order_button_text,
                        allCaps = false,
                        onClick = {
                            if (response != null) {
                                showPreorderPaymentDialog(requireContext(), lifecycleScope, consumerProfileManager, response.Id)()
                            } else {
                                if (requireContext().backend.isLoggedIn) {
                                    closeBottomSheet() // Closes old sheet
                                    showTableCheckInMenu(metadata) // Shows the new bottom sheet
                                } else {
                                    // A logged-out user goes to login with this fragment as the
                                    // next screen, so the check-in must be started again after
                                    // login.
                                    requireActivity().openFragment(Setup.LOGIN_FRAGMENT.name) {
                                        putString("com.dranotro.android.NEXT_FRAGMENT", BaseHomeFragment::class.java.name)
                                    }
                                }
                            }
                        }
                    )

                    MaterialTextButton(
                        modifier = Modifier.padding(vertical = 8.dp),
                        text = stringResource(R.string.table_service_checkin_no_prepayment_cancel_button_text),
                        onClick = { closeBottomSheet() }
                    )
                }
            }
        }
    }

}
