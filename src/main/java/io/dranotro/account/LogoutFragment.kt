/*
 * Shows the signed-in username with buttons to log out, change the password or delete the account.
 * Logging out reads backend.logout, shows a toast and resets the back stack. The other two buttons
 * open ChangePasswordFragment or DeleteFragment through the activity.
 */
package io.dranotro.account

import io.dranotro.common.backend
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.AccountLogoutBinding
import io.dranotro.common.openFragment

class LogoutFragment : DrawerFragment() {
    private lateinit var binding: AccountLogoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountLogoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val backend = context.backend
        binding.username.setText(backend.username)

        binding.logout.setOnClickListener {
            backend.logout
            Toast.makeText(requireContext(), R.string.logout_successful, Toast.LENGTH_LONG).show()
            resetBackstack()
        }

        // The change-password entry is hidden when the backend reports no password, such as an
        // account without one. Its click listener is still attached.
        binding.changePassword.visibility = if (backend.hasPassword) View.VISIBLE else View.GONE
        binding.changePassword.setOnClickListener {
            requireActivity().openFragment(ChangePasswordFragment::class)
        }

        binding.deleteAccount.setOnClickListener {
            requireActivity().openFragment(DeleteFragment::class)
        }
    }
}
