/*
 * Builds the profile screen as a menu of entries, each opening another fragment when tapped.
 * onViewCreated sets each entry's visibility from fixed values, build config, payment providers,
 * unlock modes and developer status, then fills the count badges once. Between view creation and
 * view destruction the fragment is registered on the event bus, and profile, database and scan
 * events update entries and badges. After each change the two section containers are shown or
 * hidden based on how many of their children are visible.
 */
package io.dranotro.account

import io.dranotro.common.backend
import io.dranotro.common.getPreferences
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dranotro.android.BuildConfig
import com.dranotro.android.R
import com.dranotro.android.Setup
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.databinding.FragmentProfileBinding
import com.dranotro.android.informations.HelpFragment
import com.dranotro.android.informations.PinFragment
import com.dranotro.android.offers.MyPointsFragment
import com.dranotro.android.stores.MyFavoritesFragment
import com.dranotro.android.stores.SurveysFragment
import com.dranotro.android.utils.otto.DatabaseUpdateEvent
import com.dranotro.android.utils.otto.MeUpdateEvent
import com.dranotro.android.utils.otto.ScansUpdateEvent
import com.squareup.otto.Subscribe
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.account.dev.DeveloperUtils
import io.dranotro.account.dev.SettingsFragment
import io.dranotro.bus
import io.dranotro.common.UnlockUtils
import io.dranotro.common.openFragment
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.info.LegalFragment
import io.dranotro.menu.preorder.PreordersHistoryFragment
import io.dranotro.payment.common.Payment
import io.dranotro.privacy.common.Privacy
import io.dranotro.transactions.ScansFragment
import javax.inject.Inject

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    override fun getDrawerItemId(): Int = R.id.drawer_item_profile

    /**
     * Set in onCreateView and read by every bus handler, so the handlers rely on the view
     * existing, which the register/unregister pairing ensures.
     */
    private lateinit var binding: FragmentProfileBinding

    @Inject
    lateinit var consumerProfileManager: ConsumerProfileManager

    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mShowDrawerToggle = true

        // Read later in onViewCreated to pick the pin entry's label; onCreate runs before the view
        // is built, so this is set in time.
        prefs = requireContext().getPreferences("preferences")

        checkForHint(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProfileBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireContext().backend.isLoggedIn
        // Paired with the unregister in onDestroyView, so bus events reach this fragment only
        // while binding points to a live view.
        bus.register(this)

        binding.myFavorites.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                requireActivity().openFragment(MyFavoritesFragment::class)
            }
        }
        binding.myPoints.apply {
            // Hidden here, so updateDatabase skips the points query and badge.
            visibility = View.GONE
            setOnClickListener {
                requireActivity().openFragment(MyPointsFragment::class)
            }
        }
        binding.myVisits.apply {
            // Hidden here, so updateScans never queries the scan count.
            visibility = View.GONE
            setOnClickListener {
                requireActivity().openFragment(ScansFragment::class) {
                    putBoolean("com.dranotro.android.HOME_AS_BACK", true)
                }
            }
        }
        binding.confirmMail.setOnClickListener {
            requireActivity().openFragment(ConfirmMailFragment::class)
        }
        binding.unlockStore.apply {
            // Shown only when at least one unlock mode is configured.
            visibility = if (UnlockUtils.modes.isNotEmpty()) View.VISIBLE else View.GONE
            setOnClickListener { UnlockUtils.showDialog(requireActivity()) }
        }
        binding.linkCard.setOnClickListener {
            val fragment = CardScannerFragment::class
            // If not logged in, the login fragment opens instead, with NEXT_FRAGMENT holding the
            // scanner's class name so the user can continue to it afterwards.
            if (requireContext().backend.isLoggedIn) requireActivity().openFragment(fragment)
            else requireActivity().openFragment(Setup.LOGIN_FRAGMENT.name) {
                putString("com.dranotro.android.NEXT_FRAGMENT", fragment.java.name)
            }
        }
        binding.transactions.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                requireActivity().openFragment(ScansFragment::class) {
                    putBoolean("com.dranotro.android.HOME_AS_BACK", true)
                }
            }
        }
        binding.changeProfile.apply {
            visibility = View.GONE
            setOnClickListener {
                requireActivity().openFragment(EditFragment::class)
            }
        }
        binding.preorders.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                requireActivity().openFragment(PreordersHistoryFragment::class)
            }
        }
        binding.pin.apply {
            visibility = View.GONE
            // A stored non-empty hash gives the deactivate label; null or "" gives the activate
            // label. The entry is hidden either way.
            val pinMd5 = prefs.getString("com.dranotro.android.PIN_MD5", null)
            setText(if (!pinMd5.isNullOrEmpty()) R.string.pin_deactivate
                    else R.string.pin_activate)
            setOnClickListener {
                requireActivity().openFragment(PinFragment::class)
            }
        }
        binding.payment.apply {
            // Shown when at least one payment provider declares a preferences resource.
            visibility = if (Payment.getProvider().any { it.preferencesResId != null }) View.VISIBLE
                         else View.GONE
            setOnClickListener { requireActivity().openFragment(PaymentSettingsFragment::class) }
        }
        binding.vytal.apply {
            visibility = if (BuildConfig.VYTAL_LINK_TYPE != null) View.VISIBLE
                         else View.GONE
            setOnClickListener { requireActivity().openFragment(VytalFragment::class) }
        }
        binding.privacy.apply {
            // May be null, and then the safe call makes a tap do nothing.
            val privacy = Privacy.get()
            visibility = View.GONE
            setOnClickListener {
                privacy?.changeSettings(requireActivity())
            }
        }
        binding.qualityManagement.setOnClickListener {
            requireActivity().openFragment(SurveysFragment::class) {
                putBoolean("com.dranotro.android.QUALITY_MANAGEMENT", true)
            }
        }
        binding.help.setOnClickListener { requireActivity().openFragment(HelpFragment::class) }
        binding.legal.setOnClickListener { requireActivity().openFragment(LegalFragment::class) }

        // The developer section depends on a runtime check; the developer button inside it is
        // wired either way.
        binding.developerSection.visibility = if (DeveloperUtils.isDeveloper(requireContext())) View.VISIBLE
                                              else View.GONE
        binding.developer.setOnClickListener {
            requireActivity().openFragment(SettingsFragment::class)
        }

        // Called once with null events so the sections and badges are correct before any bus event
        // arrives. updateMe is not called here, so the mail, card and survey entries keep their
        // layout visibility until a MeUpdateEvent arrives.
        updateSectionsVisibility()
        updateDatabase(null)
        updateScans(null)
    }

    override fun onDestroyView() {
        // Unregistering before super stops handlers from touching the binding while the view is
        // torn down.
        bus.unregister(this)

        super.onDestroyView()
    }

    private fun updateSectionsVisibility() {
        // The thresholds differ: mySection appears with one visible child, but myAccountSection
        // needs at least two. For example, one visible child hides it and two show it.
        binding.mySection.visibility = if (binding.mySection.children.count { it.visibility == View.VISIBLE } > 0) View.VISIBLE
                                       else View.GONE
        binding.myAccountSection.visibility = if (binding.myAccountSection.children.count { it.visibility == View.VISIBLE } > 1) View.VISIBLE
                                              else View.GONE
    }

    @Subscribe
    fun updateMe(event: MeUpdateEvent) {
        val me = event.Me
        // Views are updated inside runOnUiThread, because the event can be posted from a thread
        // other than the UI thread.
        requireActivity().runOnUiThread {
            binding.confirmMail.visibility = if (me != null && me.DoubleOptInState == 1)
                    View.VISIBLE else View.GONE
            // The card entry needs both conditions, so a hidden balance hides it even when setup
            // allows linking.
            binding.linkCard.visibility = if (Setup.showLinkCard(consumerProfileManager) && Setup.getBalanceState(requireContext(), consumerProfileManager).isBalanceVisible)
                    View.VISIBLE else View.GONE
            binding.qualityManagement.visibility = if (me != null && me.ShowSurveys2)
                    View.VISIBLE else View.GONE

            // Called again because the three entries above may have changed how many children each
            // section shows.
            updateSectionsVisibility()
        }
    }

    @Subscribe
    fun updateDatabase(event: DatabaseUpdateEvent?) {
        requireActivity().runOnUiThread {
            // Badges are computed only for visible entries, which avoids the database query for
            // hidden ones.
            if (binding.myFavorites.visibility == View.VISIBLE) {
                // The argument is a table name followed by a WHERE clause. It counts favorite
                // stores that either need no unlock (unlock_mode 0) or are already unlocked. For
                // example, 3 matches shows "3", and 0 hides the badge.
                val favoritesCount = DatabaseHelper.getCount(requireContext(), "stores WHERE (unlock_mode = 0 OR is_unlocked > 0) AND is_favorite > 0")
                binding.myFavoritesBadge.visibility = if (favoritesCount > 0) View.VISIBLE
                                                      else View.GONE
                binding.myFavoritesBadge.text = favoritesCount.toString()
            }

            if (binding.myPoints.visibility == View.VISIBLE) {
                // Counts rows with collected points that are not hidden; a NULL o_hidden counts as
                // not hidden.
                val pointsCount = DatabaseHelper.getCount(requireContext(), "volatiles WHERE (o_hidden IS NULL OR o_hidden = 0) AND b_collected_points > 0")
                binding.myPointsBadge.visibility = if (pointsCount > 0) View.VISIBLE
                                                   else View.GONE
                binding.myPointsBadge.text = pointsCount.toString()
            }
        }
    }

    @Subscribe
    fun updateScans(event: ScansUpdateEvent?) {
        // Unlike updateDatabase, the visibility check runs on the calling thread before switching
        // to the UI thread.
        if (binding.myVisits.visibility == View.VISIBLE) requireActivity().runOnUiThread {
            // Counts every row in the table, with no filter.
            val dranotroScansCount = DatabaseHelper.getCount(requireContext(), "qnipsscans")
            binding.myVisitsBadge.visibility = if (dranotroScansCount > 0) View.VISIBLE
                                               else View.GONE
            binding.myVisitsBadge.text = dranotroScansCount.toString()
        }
    }

    companion object {
        fun checkForHint(fragment: Fragment) {
        }
    }
}
