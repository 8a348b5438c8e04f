/*
 * Stores the chat display name in shared preferences under one key and prompts for it with an
 * input dialog. openUserDialog returns at once when not forced and a name is saved. Otherwise it
 * prefills the saved name, or else the backend username. OK saves the trimmed text if it is
 * non-empty, and cancel or back closes the calling fragment only when no name was saved before.
 * getUser reads the same key and returns "" when it is unset.
 */
package io.dranotro.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;

import io.dranotro.common.Contexts;
import io.dranotro.common.dialogs.InputDialog;

final class ChatUtils {
    /**
     * With force false, the dialog shows only when no name is saved; with force true, it always
     * shows.
     */
    static void openUserDialog(@NonNull final DrawerFragment fragment, final boolean force) {
        final Context context = fragment.requireContext();
        final SharedPreferences preferences = Contexts.getPreferences(context);
        // The "" default lets one isEmpty check cover both a missing and an empty value.
        final String user = preferences.getString("io.dranotro.chat.USER", "");

        if (!force) {
            if (!TextUtils.isEmpty(user)) {
                return;
            }
        }

        // User name
        final String name = Contexts.getBackend(context).getUsername();

        // Dialog
        final InputDialog dialog = new InputDialog(context);
        dialog.setTitle(R.string.chat_user);
        dialog.setMessage(R.string.chat_user_message);
        dialog.getBinding().input.setHint(R.string.chat_user);
        dialog.getBinding().input.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Prefill order: the saved name wins; with none saved, the backend username is used; with
        // neither, the field stays blank.
        if (!TextUtils.isEmpty(user)) {
            dialog.getBinding().input.setText(user);
        } else if (!TextUtils.isEmpty(name)) {
            dialog.getBinding().input.setText(name);
        }
        // The real OK handler is attached after show, so this button does not dismiss on its own;
        // the handler decides when to close.
        dialog.setPositiveButton(R.string.ok, null);
        dialog.setNegativeButton(R.string.cancel, (unusedDialog, unusedWhich) -> {
            // The user value is captured when the dialog opened, so declining the first-ever
            // prompt leaves chat, while declining a later change keeps the old name.
            if (TextUtils.isEmpty(user)) {
                fragment.finish();
            }
        });
        dialog.setOnCancelListener((unusedDialog) -> {
            // Back or an outside tap behaves like the cancel button.
            if (TextUtils.isEmpty(user)) {
                fragment.finish();
            }
        });
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((unusedView) -> {
            // Trimmed, so input of only spaces counts as empty and is rejected.
            final String text = dialog.getBinding().input.getText().toString().trim();

            if (TextUtils.isEmpty(text)) {
                Toast.makeText(context, R.string.chat_user_empty, Toast.LENGTH_SHORT).show();
                // Returning without dismiss keeps the dialog open for another try.
                return;
            }

            dialog.dismiss();

            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("io.dranotro.chat.USER", text);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so getUser sees the new name right away.
            editor.apply();
        });
    }

    static String getUser(@NonNull final Context context) {
        // Same key and "" default as openUserDialog, so an unset name reads as an empty string.
        return Contexts.getPreferences(context).getString("io.dranotro.chat.USER", "");
    }
}
