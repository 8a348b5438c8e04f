/*
 * Builds a developer settings screen where each button in the inflated layout starts a backend,
 * local database or navigation action. onViewCreated wires the listeners and registers on the
 * event bus, and onDestroyView unregisters, so MeUpdateEvent refreshes the shown user id only
 * while the view exists. An API key overwrite is stored on the backend, then checked by fetching
 * Me in a BackgroundDialog; on failure the user can reopen the input dialog. Unlock actions run
 * their work inside BackgroundDialog and report success with a toast, while the news tools insert
 * dummy items or open a single news item by id.
 */
package io.dranotro.account.dev

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.content.Database
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.databinding.DeveloperSettingsBinding
import com.dranotro.android.developer.DeveloperLocationFragment
import com.dranotro.android.qnipser.RedemptionActivity
import com.dranotro.android.utils.BackgroundDialog
import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.content.Me
import com.dranotro.android.utils.backend.content.NewsItem
import com.dranotro.android.utils.otto.MeUpdateEvent
import com.squareup.otto.Subscribe

import io.dranotro.account.dev.DeveloperUtils.reloadDatabase
import io.dranotro.account.dev.DeveloperUtils.showChangeBackendDialog
import io.dranotro.bus
import io.dranotro.common.dialogs.InputDialog
import io.dranotro.common.backend
import io.dranotro.common.getPreferences
import io.dranotro.common.openFragment
import io.dranotro.content.ContentFragment

import java.util.ArrayList
import java.util.Locale

class SettingsFragment : DrawerFragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none may run before the view is
     * created.
     */
    private lateinit var binding: DeveloperSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = DeveloperSettingsBinding.inflate(inflater, group, false)
        return binding.root
    }

    @Suppress("CheckResult")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Paired with the unregister in onDestroyView, so updateMe, which writes to binding, only
        // receives events while the view is alive.
        bus.register(this)

        binding.backend.setOnClickListener { requireContext().showChangeBackendDialog() }
        binding.reload.setOnClickListener { requireContext().reloadDatabase() }
        binding.apiKey.setOnClickListener { onApiKeyClick() }
        binding.unlocksAll.setOnClickListener { onUnlocksAllClick() }
        binding.unlocksReset.setOnClickListener { onUnlocksResetClick() }

        binding.location.setOnClickListener {
            requireActivity().openFragment(DeveloperLocationFragment::class)
        }

        binding.log.setOnClickListener {
            requireActivity().openFragment(LogFragment::class)
        }

        // Opens RedemptionActivity with a fixed URL in the extra, as if that code had been
        // scanned.
        binding.simulateScan.setOnClickListener {
            val intent = Intent(requireContext(), RedemptionActivity::class.java)
            intent.putExtra("com.dranotro.android.URL", "http://app.example/p/dummy")
            startActivity(intent)
        }

        binding.newsDummy.setOnClickListener { onNewsDummyClick() }
        binding.newsSimulatePush.setOnClickListener { onNewsSimulatePushClick() }

        // Initial value only; updateMe rewrites it whenever the Me data changes.
        binding.userId.text = requireContext().backend.userId.toString()
        binding.backend.text = requireContext().backend.backendType.toString()

        // Shows the current overwrite key, or leaves the label empty when none is set.
        updateApiKey()
    }

    override fun onResume() {
        super.onResume()

        // Done in onResume, so returning from DeveloperLocationFragment shows the new choice. The
        // stored location name is shown only while the static flag is true; otherwise null clears
        // the label.
        binding.location.text =
            if (requireContext().getPreferences("preferences").getBoolean("com.dranotro.android.LOCATION_STATIC", false))
                requireContext().getPreferences("preferences").getString("com.dranotro.android.LOCATION_NAME", null)
            else null
    }

    override fun onDestroyView() {
        bus.unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun updateMe(event: MeUpdateEvent) {
        L.d("Update UserId cause Me changed")
        // post sets the text on the view's UI thread, whatever thread the bus event was posted
        // from.
        binding.userId.post {
            binding.userId.text = requireContext().backend.userId.toString()
        }
    }

    /**
     * Reopened from the validation error dialog, so the user can keep editing until the key works
     * or they choose No.
     */
    fun onApiKeyClick() {
        val dialog = InputDialog(requireContext())
        dialog.setTitle(R.string.developer_overwrite_api_key)

        dialog.binding.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        dialog.binding.input.setText(requireContext().backend.overwriteApiKey)

        dialog.setPositiveButton(R.string.ok) { _, _ ->
            val apiKey = dialog.binding.input.text.toString().lowercase(Locale.GERMANY)
            L.i("Enable API Key Overwrite")

            // Stored before validation, so forceGetMe runs with the new key and onError can show
            // it; choosing No keeps that key and only refreshes the label.
            requireContext().backend.setOverwriteApiKey(apiKey)
            // Validate the new key by fetching Me; on failure offer to edit it again
            object : BackgroundDialog<Me>(requireContext()) {
                // Only success or failure matters here; the returned Me is used just to trigger
                // updateApiKey.
                override fun loadInBackground(): Me {
                    return mContext.backend.forceGetMe()
                }

                override fun onResult(result: Me) {
                    updateApiKey()
                }

                // Not cancelable, so the user must choose Yes, which reopens the input dialog, or
                // No.
                override fun onError(e: Exception) {
                    AlertDialog.Builder(mContext)
                        .setTitle(R.string.developer_overwrite_api_key_validate)
                        .setMessage(mContext.getString(R.string.developer_overwrite_api_key_invalid, mContext.backend.overwriteApiKey, e.localizedMessage))
                        .setPositiveButton(R.string.yes) { _, _ -> onApiKeyClick() }
                        .setNegativeButton(R.string.no) { _, _ -> updateApiKey() }
                        .setCancelable(false)
                        .show()
                }
            }
        }
        // Reset stores null, which removes the overwrite, then refreshes the label.
        dialog.setNeutralButton(R.string.reset) { _, _ ->
            requireContext().backend.setOverwriteApiKey(null)
            updateApiKey()
        }
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.show()
    }

    fun updateApiKey() {
        binding.apiKey.text = requireContext().backend.overwriteApiKey
    }

    /**
     * Reads every store whose unlock_mode is above zero from the local database. With no such
     * rows, two empty lists are sent.
     */
    private fun onUnlocksAllClick() {
        object : BackgroundDialog<Unit>(requireContext()) {
            override fun loadInBackground() {
                val unlocks = ArrayList<Long>()
                DatabaseHelper.query(mContext, "SELECT _id FROM stores WHERE unlock_mode > 0").use { cursor ->
                    while (cursor.moveToNext()) {
                        unlocks.add(
                            cursor.getLong(
                                cursor.getColumnIndexOrThrow(
                                    "_id"
                                )
                            )
                        )
                    }
                }
                // The same id list is passed as both arguments.
                requireContext().backend.updateStoreUnlock(unlocks, unlocks)
            }

            override fun onResult(result: Unit) {
                Toast.makeText(mContext, R.string.developer_unlocks_all_success, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Calls the backend reset in the background and shows a toast once it returns.
     */
    private fun onUnlocksResetClick() {
        object : BackgroundDialog<Unit>(requireContext()) {
            override fun loadInBackground() {
                mContext.backend.resetStoreUnlocks()
            }

            override fun onResult(result: Unit) {
                Toast.makeText(mContext, R.string.developer_unlocks_reset_success, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun onNewsDummyClick() {
        val types = NewsItem.TYPES
        // All boxes start unchecked; the listener keeps selection in step with the checkbox at
        // each index.
        val selection = BooleanArray(types.size)

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.developer_news_dummy)
            .setMultiChoiceItems(types, selection) { _, which, isChecked ->
                selection[which] = isChecked
            }
            .setPositiveButton(R.string.ok) { _, _ ->
                val news = selection
                    .mapIndexed { index, b ->
                        if (b) {
                            // The index into NewsItem.TYPES is used as the type, so checking the
                            // first and third entries yields dummies for 0 and 2.
                            NewsItem.getDummyForType(requireContext(), index)
                        } else {
                            null
                        }
                    }
                    .filterNotNull()

                // Runs on the UI thread inside the click handler; with nothing checked, an empty
                // array is passed and the success toast still shows.
                DatabaseHelper.insertNews(requireContext(), *news.toTypedArray())
                Toast.makeText(requireContext(), R.string.developer_news_dummy_success, Toast.LENGTH_LONG).show()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun onNewsSimulatePushClick() {
        val dialog = InputDialog(requireContext())
        dialog.setTitle(R.string.developer_news_simulate_push)

        dialog.binding.input.inputType = InputType.TYPE_CLASS_NUMBER
        dialog.binding.input.setText(null)
        dialog.binding.input.setHint(R.string.developer_news_id)

        // Empty input, or a number outside the Long range, makes toLongOrNull return null, and the
        // click does nothing.
        dialog.setPositiveButton(R.string.ok) { _, _ ->
            val id = dialog.binding.input.text.toString().toLongOrNull() ?: return@setPositiveButton

            // Removes any locally stored news row with this id before the item is opened.
            DatabaseHelper.deleteNews(Database.getInstance(requireContext()).writableDatabase, id)

            requireActivity().openFragment(
                ContentFragment::class
            ) {
                // The id is also the Firestore document id as text, so entering 42 opens document
                // "42" in the fixed collection.
                putLong("com.dranotro.android.NEWS_ID", id)
                putString("io.dranotro.FIRESTORE_COLLECTION_ID", "Release/de-DE/News")
                putString("io.dranotro.FIRESTORE_DOCUMENT_ID", id.toString())
            }
        }
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.show()
    }
}
