/*
 * Lets the user send the app's log file along with contact details and a comment. When the view is
 * created, the mail field is prefilled from the backend username if that passes the e-mail check.
 * The send menu item reads the four form fields and rejects an invalid mail address. Otherwise a
 * background dialog builds a contact line and a tab-separated block of app, device and menu
 * details, then uploads them with the log file. Afterwards it resets the log and shows a success
 * toast, or logs the error and shows an error toast.
 */
package com.dranotro.android.informations;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.databinding.SendLogBinding;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.BackendUtils;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Menus;
import io.dranotro.common.RegularHaunt;
import io.dranotro.log.L;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

public class SendLogFragment extends DrawerFragment {

    /**
     * Set in onCreateView; sendLog reads the contact fields through it, so it is only usable while
     * the view exists.
     */
    private SendLogBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SendLogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is prefilled only when the stored username passes the same e-mail check that
        // sendLog enforces; otherwise it stays empty for the user to fill.
        String username = Contexts.getBackend(requireContext()).getUsername();
        if (Utils.isValidEMailAddress(username)) {
            binding.contactMail.setText(username);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.send, menu);
        Menus.tintIcons(menu, requireContext());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int menuId = item.getItemId();
        // Only the send item is handled here; every other item falls through to the superclass.
        if (menuId == R.id.menu_send){
            sendLog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The form is read on the calling thread before any background work, so the background code
     * only captures these four strings.
     */
    private void sendLog() {
        String name = binding.contactName.getText().toString();
        String mail = binding.contactMail.getText().toString();
        String phone = binding.contactPhone.getText().toString();
        String comment = binding.comment.getText().toString();

        // An invalid address marks the field with an error, moves focus to it and returns without
        // starting any upload.
        if (!Utils.isValidEMailAddress(mail)) {
            binding.contactMail.setError(getString(R.string.enter_valid_email));
            binding.contactMail.requestFocus();
            return;
        }

        // The anonymous dialog's loadInBackground does the upload, while onResult and onError
        // react to its outcome.
        new BackgroundDialog<Void>(requireContext()) {

            @Override
            protected Void loadInBackground() throws Exception {
                String eMail = String.format("Name: %s\nMail: %s\nPhone: %s", name, mail, phone);

                // Each line is a label, a tab and a value, and blank lines separate the app,
                // device and menu groups.
                StringBuilder extra = new StringBuilder();
                extra.append("ApplicationId:\t").append("com.example.mealapp").append('\n');
                extra.append("VersionName:\t").append("2023.1.19").append('\n');
                extra.append("VersionCode:\t").append(2023011901).append('\n');
                extra.append("Build-Time:\t").append("2025-01-20T16:54:58.882783Z").append('\n');
                extra.append('\n');
                extra.append("API Level:\t").append(Build.VERSION.SDK_INT).append('\n');
                extra.append("Manufacturer:\t").append(Build.MANUFACTURER).append('\n');
                extra.append("Model:\t").append(Build.MODEL).append('\n');
                extra.append('\n');
                // This is fetched inside the background method, so a blocking lookup does not hold
                // up the UI.
                extra.append("Selected menu:\t").append(RegularHaunt.getBlocking(requireContext()).getMenuId());

                // The mod version line is added only when getprop produced a non-empty line; a
                // null or "" result skips it.
                String modVersion = getModVersion();
                if (!TextUtils.isEmpty(modVersion)) {
                    extra.append('\n').append("ModVersion:\t").append(modVersion);
                }

                // If this call throws, the exception leaves loadInBackground before resetLogFile
                // runs, so the log file is cleared only after the upload returns normally.
                Calls.unwrap(Contexts.getBackend(mContext).getApiTolerant().postUploadLog(eMail, comment, extra.toString(),
                        BackendUtils.wrap(L.getLogFile())));
                L.resetLogFile();
                return null;
            }

            @Override
            protected void onResult(Void result) {
                Toast.makeText(mContext, R.string.log_send_success, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            protected void onError(Exception ex) {
                // The log file is left untouched on failure because resetLogFile was not reached,
                // so a later send still includes it.
                L.e("Error while sending the log!", ex);
                Toast.makeText(mContext, R.string.log_send_error, Toast.LENGTH_LONG).show();
            }
        };
    }


    // Reads the custom ROM version from the system properties
    @Nullable
    String getModVersion() {
        // Declared outside the try so the finally block can destroy the child process whether
        // reading succeeded or threw.
        Process process = null;
        try {
            // Runs the getprop shell command and keeps only the first line of its output; an
            // IOException from starting the command or reading it returns null.
            process = Runtime.getRuntime().exec("getprop ro.modversion");
            try (BufferedSource source = Okio.buffer(Okio.source(process.getInputStream()))) {
                // readUtf8Line returns null at end of stream, so a command with no output also
                // yields null.
                return source.readUtf8Line();
            }
        } catch (IOException e) {
            L.e("Could not read ro.modversion", e);
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

}
