/*
 * Lets the signed-in user delete their account after re-entering their password. The view is
 * prefilled with the backend's username. The button checks the password locally first, then asks
 * for confirmation. The positive button runs the anonymize request in a BackgroundDialog. On
 * success, onResult reads backend.logout, shows a toast and resets the back stack. ApiException
 * failures are logged and shown as a snackbar.
 */
package io.dranotro.account

import io.dranotro.api.unwrap
import io.dranotro.common.backend
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.AccountDeleteBinding
import com.dranotro.android.utils.Utils.md5
import com.dranotro.android.utils.backend.ApiException
import io.dranotro.common.BackgroundDialog
import io.dranotro.common.showAsSnackbar
import io.dranotro.log.L

class DeleteFragment : DrawerFragment() {
    private lateinit var binding: AccountDeleteBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountDeleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val backend = context.backend
        binding.username.setText(backend.username)

        binding.button.setOnClickListener {
            // The username comes from the editable field, so an edited name is what gets sent and
            // shown in the confirmation, not backend.username.
            val usr = binding.username.text.toString()
            val pwd = binding.password.text.toString()

            // The password is checked against the backend before any dialog appears. On mismatch
            // the field shows an error, takes focus, and no request is made.
            if (!backend.checkPassword(pwd)) {
                binding.password.error = getString(R.string.password_wrong)
                binding.password.requestFocus()
            } else {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.account_delete)
                    .setMessage(getString(R.string.account_delete_confirm, usr))
                    .setPositiveButton(R.string.delete) { _, _ ->
                        // Anonymizes the account on the server, then logs out locally.
                        object : BackgroundDialog<Unit>(requireContext()) {
                            override suspend fun loadInBackground() =
                                backend.api.postAnonymize(usr, pwd.md5()).unwrap()
                            override fun onResult(result: Unit?) {
                                backend.logout
                                Toast.makeText(this.context, R.string.account_delete_success, Toast.LENGTH_LONG).show()
                                // The label is needed because plain `this` here is the anonymous
                                // BackgroundDialog.
                                this@DeleteFragment.resetBackstack()
                            }
                            override fun onError(e: Exception) {
                                // Only ApiException is logged and shown as a snackbar on the
                                // fragment's view. Any other exception falls back to
                                // BackgroundDialog's own error handling.
                                if (e is ApiException) {
                                    L.e("Error while performing the deletion!", e)
                                    e.showAsSnackbar(requireView())
                                } else {
                                    super.onError(e)
                                }
                            }
                        }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }
}
