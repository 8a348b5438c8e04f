/*
 * Lets the user attach photos to one survey question, optionally tied to a product, and keeps
 * their app-private file names in an in-memory list shown as a count badge. Tapping the view
 * starts a photo chooser when the list is empty, otherwise opens a dialog grid where pictures can
 * be viewed, deleted or added. The host must call init first and forward its activity and
 * permission results, which are matched by a request code derived from the ids. New files are
 * written to disk, then uploaded at once or queued; deletions remove the local file and ask the
 * backend to delete, queuing on failure.
 */
package com.dranotro.android.utils.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dranotro.android.R;
import com.dranotro.android.content.QueueHelper;
import com.dranotro.android.databinding.QuestionPicturesBinding;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.BackendUtils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.picasso.Picasso;

import io.dranotro.common.Contexts;
import io.dranotro.common.Images;
import io.dranotro.log.L;
import io.dranotro.model.Image;
import io.dranotro.moshi.Lexi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionPicturesView extends LinearLayout {

    /**
     * Called after pictures are added or deleted through this view, but not by setPictures or
     * clear.
     */
    public interface OnPicturesChangeListener {
        void onPicturesChange();
    }

    private Activity mActivity;
    private Fragment mFragment;

    /**
     * Holds file names relative to the app's private files directory, as resolved by
     * getFileStreamPath and deleteFile.
     */
    private final List<String> mPictures = new ArrayList<>();

    private final LayoutInflater mInflater;
    private final JsonAdapter<Image> mAdapterImage;

    private boolean mUploadPhotos;
    private boolean mEnabled = true;
    /**
     * Used both to launch the chooser and to request the camera permission, so results carrying
     * any other code are ignored.
     */
    private int mRequestCode;
    private boolean mRequired;
    private long mQuestionId;
    private long mProductId;
    private String mGuid;
    private OnPicturesChangeListener mListener;

    private final QuestionPicturesBinding binding;

    /**
     * @param context the {@link Context}
     * @param attrs   the {@link AttributeSet}
     */
    public QuestionPicturesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = LayoutInflater.from(context);
        mAdapterImage = Lexi.Moshi.adapter(Image.class);
        binding = QuestionPicturesBinding.inflate(mInflater, this);

        binding.getRoot().setOnClickListener(this::onClick);
    }

    /**
     * Sets enabled.
     *
     * @param enabled {@code true} if enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only the local flag is stored and super is not called; the flag decides whether the
        // dialog offers delete buttons, and onClick runs regardless of it.
        mEnabled = enabled;
        refresh();
    }

    /**
     * Checks whether this view is enabled.
     *
     * @return {@code true} if enabled.
     */
    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Initializes this view.
     *
     * @param questionId   question identifier
     * @param productId    product identifier ({@code 0} if no product specifies)
     * @param activity     activity or {@code null}
     * @param fragment     fragment or {@code null}
     * @param uploadPhotos {@code true} if photos should be uploaded right after added.
     * @param listener     a listener to notify the list change or {@code null}
     */
    public void init(long questionId, long productId, Activity activity, Fragment fragment,
                     boolean uploadPhotos, OnPicturesChangeListener listener) {
        mQuestionId = questionId;
        mProductId = productId;
        // Mixes both ids and keeps the low 16 bits, the range FragmentActivity accepts for request
        // codes; e.g. question 3 and product 0 give 93. Different question and product pairs can
        // map to the same code.
        mRequestCode = (int) ((questionId * 31 + productId) & 0xFFFF);

        // The activity takes precedence over the fragment whenever both are given, both for
        // permission requests and for starting the chooser; with neither set, adding a picture
        // starts nothing.
        mActivity = activity;
        mFragment = fragment;

        mUploadPhotos = uploadPhotos;

        mListener = listener;
    }

    /**
     * Sets the unique identifier.
     *
     * @param guid unique identifier
     */
    public void setGuid(String guid) {
        // The guid is read when files are named and when image records are built, so it has to be
        // set before pictures are added or deleted.
        mGuid = guid;
    }

    /**
     * Sets the existing pictures.
     *
     * @param pictures a non {@code null} {@link List}.
     */
    public void setPictures(List<String> pictures) {
        mPictures.clear();
        // The given names are copied into the internal list, replacing any earlier ones; the
        // listener is not notified.
        mPictures.addAll(pictures);

        refresh();
    }

    /**
     * Sets required or not.
     *
     * @param required {@code true} if answer is mandatory.
     */
    public void setRequired(boolean required) {
        mRequired = required;
        refresh();
    }

    /**
     * Checks whenever {@link #getPictures()} has no items.
     *
     * @return {@code true} if {@link #getPictures()} has no items.
     */
    public boolean isEmpty() {
        return mPictures.isEmpty();
    }

    /**
     * Gets all picture file names.
     *
     * @return Gets a list of file names.
     */
    public List<String> getPictures() {
        // Returns the live internal list, so changes made by callers bypass refresh and the
        // listener.
        return mPictures;
    }

    /**
     * Removes all pictures.
     */
    public void clear() {
        final int size = mPictures.size();
        for (int i = 0; i < size; i++) {
            // Each file is deleted locally and on the backend before the list is emptied; the
            // badge is not refreshed here.
            deleteImage(mPictures.get(i));
        }
        mPictures.clear();
    }

    private void onClick(View view) {
        if (mPictures.isEmpty()) {
            addNewPicture();
        } else {
            showPicturesDialog();
        }
    }

    private void refresh() {
        // The badge has three states: empty and required shows a red asterisk, empty and optional
        // hides it, otherwise it shows a green count of pictures.
        if (mPictures.isEmpty()) {
            if (mRequired) {
                binding.label.setBackgroundResource(R.drawable.bg_label_red);
                binding.label.setText("*");
                binding.label.setVisibility(View.VISIBLE);
            } else {
                binding.label.setVisibility(View.GONE);
            }

        } else {
            binding.label.setBackgroundResource(R.drawable.bg_label_green);
            binding.label.setText(String.valueOf(mPictures.size()));
            binding.label.setVisibility(View.VISIBLE);
        }
    }

    private void showPicturesDialog() {
        // Inflated without a parent because the grid is handed to the dialog as its content view.
        final ImageGridView gridView = (ImageGridView) mInflater.inflate(
                R.layout.questions_element_pictures_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.pictures)
                .setView(gridView)
                .setPositiveButton(R.string.ok, null)
                .setNeutralButton(R.string.pictures_add, (dialogInterface, i) -> addNewPicture())
                .create();

        final int size = mPictures.size();
        for (int i = 0; i < size; i++) {
            final String fileName = mPictures.get(i);

            final View cell =
                    mInflater.inflate(R.layout.questions_image, gridView, false);

            final ImageView imageView = cell.findViewById(R.id.questions_image);
            // Pictures load from the app's private files directory, center-cropped to fit each
            // cell, with a placeholder shown until loaded.
            Picasso.get()
                    .load(getContext().getFileStreamPath(fileName))
                    .placeholder(R.drawable.ic_no_image)
                    .centerCrop()
                    .fit()
                    .into(imageView);

            final View deleteView = cell.findViewById(R.id.questions_image_delete);
            if (mEnabled) {
                // Deleting removes the cell and the list entry, deletes the file locally and
                // remotely, notifies the listener and refreshes the badge; the dialog closes once
                // no pictures remain.
                deleteView.setOnClickListener(v -> {
                    gridView.removeView(cell);

                    // remove(Object) drops only the first entry equal to this name.
                    mPictures.remove(fileName);
                    deleteImage(fileName);

                    final OnPicturesChangeListener listener = mListener;
                    if (listener != null) {
                        listener.onPicturesChange();
                    }

                    refresh();

                    if (mPictures.isEmpty()) {
                        dialog.dismiss();
                    }
                });
            } else {
                deleteView.setVisibility(View.GONE);
            }

            // Each cell is inserted before the grid's current last child, so that child stays at
            // the end after all pictures.
            gridView.addView(cell, gridView.getChildCount() - 1);
        }

        dialog.show();
    }

    private void addNewPicture() {
        // Without camera permission the flow either requests it directly or, when a rationale is
        // advised, first shows an explanation dialog whose OK button requests it.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Camera permission has not been granted.
            L.w("Camera permission is not granted. Requesting permission");

            final String[] permissions = {Manifest.permission.CAMERA};

            // Branches that do not return fall through to the explanation dialog below; this also
            // happens when neither an activity nor a fragment was supplied, and then its OK button
            // requests nothing.
            if (mActivity != null) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                        Manifest.permission.CAMERA)) {

                    // Show an educational UI to the user to explain why permission is needed.
                } else {
                    ActivityCompat.requestPermissions(mActivity, permissions, mRequestCode);
                    return;
                }
            } else if (mFragment != null) {
                if (mFragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

                    // Show an educational UI to the user to explain why permission is needed.
                } else {
                    mFragment.requestPermissions(permissions, mRequestCode);
                    return;
                }
            }

            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.scanner)
                    .setMessage(R.string.request_permission_camera)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        if (mActivity != null) {
                            ActivityCompat.requestPermissions(mActivity, permissions, mRequestCode);
                        } else if (mFragment != null) {
                            mFragment.requestPermissions(permissions, mRequestCode);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setCancelable(false)
                    .show();
        } else {
            // permission is granted
            addNewPictureInternal();
        }
    }

    private void addNewPictureInternal() {
        final Intent pickIntent = Images.getPickIntent();
        // Multiple selection lets one pick add several files, all handled by a single
        // onActivityResult call.
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        // The camera capture intent is offered as an extra choice next to the pickers in the
        // chooser.
        final Intent[] extraIntents = new Intent[]{Images.getCaptureIntent(getContext())};

        final Intent chooserIntent =
                Intent.createChooser(pickIntent, null /* title */);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

        if (mActivity != null) {
            mActivity.startActivityForResult(chooserIntent, mRequestCode);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(chooserIntent, mRequestCode);
        }
    }

    /**
     * Processes the result of an activity.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the {@link Intent}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results meant for other views or requests are ignored, as are cancelled picks.
        if (requestCode != mRequestCode) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        new BackgroundDialog<List<String>>(getContext()) {

            @Override
            protected List<String> loadInBackground() throws Exception {
                // The prefix ties saved files to guid, question, product and the current time,
                // e.g. abc_7_0_ followed by milliseconds; Locale.ENGLISH keeps the digits ASCII.
                final String timestamp = String.format(Locale.ENGLISH, "%s_%d_%d_%d",
                        mGuid, mQuestionId, mProductId, System.currentTimeMillis());
                final List<String> files =
                        Images.saveToDisk(mContext, data, timestamp);

                for (int i = 0, size = files.size(); i < size; i++) {
                    final Image img = toSurveyImage(files.get(i));
                    // With mUploadPhotos each file is sent immediately and queued only on failure;
                    // otherwise its record goes straight to the QUESTION_IMAGE_POST queue.
                    if (mUploadPhotos) {
                        uploadImage(img);
                    } else {
                        QueueHelper.insert(mContext, "QUESTION_IMAGE_POST",
                                mAdapterImage.toJson(img));
                    }
                }

                return files;
            }

            @Override
            protected void onResult(List<String> result) {
                // The new names are appended only once loadInBackground has returned, then the
                // listener and badge are updated.
                mPictures.addAll(result);

                final OnPicturesChangeListener listener = mListener;
                if (listener != null) {
                    listener.onPicturesChange();
                }

                refresh();
            }

        };
    }

    /**
     * Processes the result of {@link Activity#requestPermissions(String[], int)}.
     *
     * @param requestCode  The request code passed in {@link Activity#requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED} or {@link PackageManager#PERMISSION_DENIED}.
     *                     Never null.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode != mRequestCode) {
            return;
        }

        // On denial nothing happens and no picture is added.
        if (!Utils.isGranted(permissions, grantResults)) {
            return;
        }

        addNewPictureInternal();
    }

    private Image toSurveyImage(String fileName) {
        // Ids of 0 or less become null, so a question without a product sends no product id rather
        // than 0.
        return new Image(mGuid, mQuestionId > 0 ? mQuestionId : null,
                mProductId > 0 ? mProductId : null, fileName);
    }

    private void uploadImage(Image img) {
        final Context context = getContext();
        final File file = context.getFileStreamPath(img.getFilename());

        Contexts.getBackend(context).getApiTolerant()
                .postSurveyImage(img.getGuid(),
                        img.getQuestionId(),
                        img.getProductId(),
                        img.getFilename(),
                        BackendUtils.wrap(file), null)
                .enqueue(new Callback<Void>() {

                    @Override
                    public void onResponse(Call<Void> call,
                                           Response<Void> response) {
                        // A non-successful HTTP response is treated like a network failure by
                        // calling onFailure with a null throwable.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // The image record is queued as JSON under QUESTION_IMAGE_POST so the
                        // upload can be retried later.
                        QueueHelper.insert(context, "QUESTION_IMAGE_POST",
                                mAdapterImage.toJson(img));
                    }

                });
    }

    private void deleteImage(String fileName) {
        final Context context = getContext();
        final Image img = toSurveyImage(fileName);
        // The local file is deleted before the backend call, whatever that call's outcome.
        context.deleteFile(img.getFilename());

        Contexts.getBackend(context).getApi()
                .deleteSurveyImage(img.getGuid(),
                        img.getQuestionId(),
                        img.getProductId(),
                        img.getFilename(), null)
                .enqueue(new Callback<Void>() {

                    @Override
                    public void onResponse(Call<Void> call,
                                           Response<Void> response) {
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // A failed delete is queued as JSON under QUESTION_IMAGE_DELETE so the
                        // backend deletion can be retried later.
                        QueueHelper.insert(context, "QUESTION_IMAGE_DELETE",
                                mAdapterImage.toJson(img));
                    }

                });
    }

}
