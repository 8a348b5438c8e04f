/*
 * Displays the text returned by L.getLogContent in a scrolling view that jumps to the end once it
 * is laid out. A menu action resets the log file and empties the view.
 */
package io.dranotro.account.dev

import io.dranotro.common.tintIcons
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.OneShotPreDrawListener

import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.DeveloperLogBinding

import io.dranotro.log.L

class LogFragment : DrawerFragment() {

    private lateinit var binding: DeveloperLogBinding

    /**
     * The binding is stored during inflation so that the later callbacks can reach the text and
     * scroll views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        DeveloperLogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.text.setText(L.getLogContent())
        // Runs once just before the first draw, when the text has been measured, so scrolling to
        // the bottom shows the newest log lines.
        OneShotPreDrawListener.add(binding.text, Runnable {
            binding.scroll.fullScroll(View.FOCUS_DOWN)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.developer_log, menu)
        menu.tintIcons(requireContext())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_log_reset -> {
            L.resetLogFile()
            // The view is cleared by hand because it is not reloaded from the log after a reset.
            binding.text.setText("")
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
