/*
 * Changes the account password after checks that run in order in the click handler: the old
 * password must pass backend.checkPassword, and the new one must have at least eight characters
 * and differ from the old one. The first failing check marks its field with an error, focuses it
 * and stops. Only when all checks pass does a BackgroundDialog send the new password, then show a
 * toast and close the screen.
 */
package io.dranotro.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.AccountPasswordBinding

import io.dranotro.common.BackgroundDialog
import io.dranotro.common.backend

class ChangePasswordFragment : DrawerFragment() {

    private lateinit var binding: AccountPasswordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backend = requireContext().backend
        binding.passwordChange.setOnClickListener {
            val oldPassword = binding.passwordOld.text.toString()
            val pwdNew = binding.passwordNew.text.toString()

            if (!backend.checkPassword(oldPassword)) {
                binding.passwordOld.error = getString(R.string.password_wrong)
                binding.passwordOld.requestFocus()
                return@setOnClickListener
            }

            // Length counts characters, so a seven-character "abcdefg" is refused while "abcdefgh"
            // passes.
            if (pwdNew.length < 8) {
                binding.passwordNew.error = getString(R.string.password_length)
                binding.passwordNew.requestFocus()
                return@setOnClickListener
            }

            // This runs only after the length check, so old and new "secret12" both reach this
            // branch and are refused as no change.
            if (pwdNew == oldPassword) {
                binding.passwordNew.error = getString(R.string.password_no_change)
                binding.passwordNew.requestFocus()
                return@setOnClickListener
            }

            object : BackgroundDialog<Unit>(requireContext()) {
                override suspend fun loadInBackground() {
                    backend.getChangePassword(pwdNew)
                }

                override fun onResult(result: Unit?) {
                    Toast.makeText(context, R.string.password_change_success, Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
    }

}
