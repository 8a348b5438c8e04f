package com.dranotro.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dranotro.android.utils.backend.BackendUtils;
import com.dranotro.android.utils.backend.content.Me;

import io.dranotro.api.Backend;
import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Images;

import java.io.File;
import java.util.List;

/** Utility methods for uploading / resetting the profile image. */
public final class ProfileImageUtils {

    /**
     * Saves the image of the given {@link Uri} to disk and uploads it as the new profile image, then caches the new
     * profile image url. A progress dialog is shown meanwhile and errors are shown to the user.
     *
     * @param context {@link Context}
     * @param imageUri The image {@link Uri} received from gallery / camera intent.
     */
    public static void uploadProfileImage(Context context, Uri imageUri) {
        // Wraps the Uri as a successful result, so both entry points share one path.
        Intent intent = new Intent();
        intent.setData(imageUri);
        uploadProfileImage(context, Activity.RESULT_OK, intent);
    }

    /**
     * Saves the image of the given {@link Intent} to disk and uploads it as the new profile image, then caches the new
     * profile image url. A progress dialog is shown meanwhile and errors are shown to the user.
     *
     * @param context {@link Context}.
     * @param resultCode Either {@link Activity#RESULT_OK} or anything else.
     * @param data {@link Intent} result from gallery / camera / cropping intent.
     */
    public static void uploadProfileImage(final Context context,
                                          final int resultCode,
                                          final Intent data) {
        // A cancelled pick does nothing: no dialog is shown and nothing is uploaded.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The task starts in the BackgroundDialog constructor. Any exception thrown below reaches
        // its onError, which logs it and shows a toast.
        new BackgroundDialog<Void>(context) {
            @Override
            protected Void loadInBackground() throws Exception {
                // First, save the image to disk
                final List<String> keys = Images.saveToDisk(mContext, data, "profile_temp");
                // If nothing was saved, the task ends with no upload and no error shown.
                if (!keys.isEmpty()) {
                    try {
                        // Convert the saved image to a file
                        final File file = mContext.getFileStreamPath(keys.get(0));

                        // Post the new profile image to the backend and cache the new profile image url
                        final String imageUrl = Calls.unwrap(Contexts.getBackend(mContext).getApiTolerant()
                                .postProfileImage(BackendUtils.wrap(file)));
                        // The cache is updated only after the upload call has returned a url.
                        Contexts.getBackend(mContext).setCachedProfileImageUrl(imageUrl);
                    } finally {
                        mContext.deleteFile("profile_temp.png");
                    }
                }
                return null;
            }

            // Nothing to do on success, since BackgroundDialog already dismissed the progress
            // dialog.
            @Override
            protected void onResult(final Void result) {
                // Intentionally left blank
            }
        };
    }

    /**
     * Deletes the profile image at the backend and clears the cached profile image url. A progress dialog is shown
     * meanwhile and errors are shown to the user.
     *
     * @param context {@link Context}.
     */
    public static void resetProfileImage(final Context context) {
        // Starts immediately. Failures end in BackgroundDialog.onError.
        new BackgroundDialog<Void>(context) {
            @Override
            protected Void loadInBackground() throws Exception {
                // Delete the profile image at the backend and clear the cached profile image url
                final Backend backend = Contexts.getBackend(mContext);
                // If the delete throws, the cached url is left as it was.
                Calls.unwrap(backend.getApi().deleteProfileImage());
                backend.setCachedProfileImageUrl(null);
                return null;
            }

            @Override
            protected void onResult(final Void result) {
                // Intentionally left blank
            }
        };
    }

    /**
     * Loads the profile image url for a logged-in user.
     *
     * @param context {@link Context}.
     * @return The profile image url for a logged-in user, or {@code null}.
     */
    public static String getProfileImageUrl(final Context context) {
        final Me me = Contexts.getBackend(context).getCachedMe();
        if (me != null && me.UserInfo != null) {
            return me.UserInfo.ProfileImageUrl;
        }
        return null;
    }

}
