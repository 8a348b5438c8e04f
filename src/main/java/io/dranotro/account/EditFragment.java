/*
 * A profile edit screen. Its loader fetches the account-property configuration in the background,
 * plus saved values when that configuration is not empty; fillContentView then binds the name,
 * gender and picture fields from the cached Me. The complete-profile button adds one
 * AccountPropertyView per configured property. Save checks both names, collects the fixed fields
 * and each property view's saveTo output into one map, posts it, refreshes Me, closes the screen
 * and opens NewPointsActivity when points were earned. The picture is changed through a context
 * menu with camera capture (permission request 4, capture request 2), the photo picker or a reset,
 * and bus MeUpdateEvents reload it while the view exists.
 */
package io.dranotro.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dranotro.android.R;
import com.dranotro.android.databinding.AccountV2EditBinding;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.ProfileImageUtils;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.AccountProperty;
import com.dranotro.android.utils.backend.content.Me;
import com.dranotro.android.utils.otto.MeUpdateEvent;
import com.dranotro.android.utils.picasso.CircleTransformation;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import io.dranotro.api.AppsApi;
import io.dranotro.api.Backend;
import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Images;
import io.dranotro.common.Menus;
import io.dranotro.loading.LoadingFragment;
import io.dranotro.model.profile.NewPoints;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EditFragment extends LoadingFragment<Pair<AccountProperty[], Map<String, List<String>>>> {

    private Backend mBackend;

    /**
     * Gender labels; the index chosen in this array is the gender value sent on save.
     */
    private String[] mGenders;
    private AccountV2EditBinding binding;
    /**
     * The user shown here; the background save replaces it with a freshly fetched copy.
     */
    Me mMe;
    private AccountProperty[] mConfig;
    private Map<String, List<String>> mValues;
    /**
     * Starts at the saved gender, is changed by the gender dialog and is sent as a string on save.
     */
    int mSelectedGender;
    /**
     * One circle transformation reused for every picture load.
     */
    private Transformation mTransformationRounded;
    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGenders = getResources().getStringArray(R.array.genders);
        mBackend = Contexts.getBackend(requireContext());
        mTransformationRounded = new CircleTransformation();

        // Registers a photo picker activity launcher in single-select mode.
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri != null) {
                // upload the selected picture as profile image
                ProfileImageUtils.uploadProfileImage(requireContext(), uri);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so updateMe only runs while the view
        // exists.
        Utils.getBus().register(this);
        setTitle(R.string.change_profile);
    }

    @Override
    public void onDestroyView() {
        Utils.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.account_v2_edit;
    }

    @Override
    public Pair<AccountProperty[], Map<String, List<String>>> loadInBackground() throws Exception {
        final AppsApi api = Contexts.getBackend(requireContext()).getApi();
        final AccountProperty[] configs = Calls.unwrap(api.getAccountPropertiesConfig());
        final Map<String, List<String>> values;

        if (configs != null && configs.length > 0) {
            values = Calls.unwrap(api.getAccountPropertiesValues());
        } else {
            values = null;
        }

        return Pair.create(configs, values);
    }

    @Override
    public void fillContentView(View content, Pair<AccountProperty[], Map<String, List<String>>> result) {
        // Without a cached Me and its UserInfo, the screen closes before anything is bound or
        // listened to.
        mMe = mBackend.getCachedMe();
        if (mMe == null || mMe.UserInfo == null) {
            finish();
            return;
        }

        binding = AccountV2EditBinding.bind(content);

        binding.picture.setOnClickListener(v -> onPictureClick());
        binding.gender.setOnClickListener(v -> onGenderClick());
        binding.password.setOnClickListener(v -> onPasswordClick());
        binding.completeProfile.setOnClickListener(v -> onCompleteProfileClick());
        binding.save.setOnClickListener(v -> onSaveClick());

        mSelectedGender = mMe.UserInfo.Gender;
        mConfig = result.first;
        mValues = result.second;

        // Lets onPictureClick open the image chooser menu built in onCreateContextMenu.
        registerForContextMenu(binding.pictureContainer);

        loadPicture();

        // Setting a click listener makes the view clickable, so making it unclickable here means a
        // saved gender of 0, 1 or 2 cannot be changed. Any other value leaves the field clickable
        // and its text unset.
        switch (mMe.UserInfo.Gender) {
            case 0:
                binding.gender.setText(R.string.gender_no_information);
                binding.gender.setClickable(false);
                break;
            case 1:
                binding.gender.setText(R.string.gender_male);
                binding.gender.setClickable(false);
                break;
            case 2:
                binding.gender.setText(R.string.gender_female);
                binding.gender.setClickable(false);
                break;
        }

        // When both names are empty, the first-name check below runs last and so takes the focus.
        if (!TextUtils.isEmpty(mMe.UserInfo.Surname)) {
            binding.surname.setText(mMe.UserInfo.Surname);
        } else {
            binding.surname.requestFocus();
        }

        if (!TextUtils.isEmpty(mMe.UserInfo.FirstName)) {
            binding.firstName.setText(mMe.UserInfo.FirstName);
        } else {
            binding.firstName.requestFocus();
        }

        binding.username.setText(mBackend.getUsername());

        // onCompleteProfileClick iterates mConfig, so the button is hidden when there is nothing
        // to show.
        if (mConfig == null || mConfig.length == 0) {
            binding.completeProfile.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.account_v2_edit, menu);
        Menus.tintIcons(menu, requireContext());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            // Binding is null until the content has been filled; the save item is still consumed.
            if (binding != null) {
                onSaveClick();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v.getId() == R.id.picture_container) {
            requireActivity().getMenuInflater().inflate(R.menu.image_chooser, menu);
            Menus.tintIcons(menu, requireContext());
            // The reset entry appears only when a profile image URL exists.
            final String url = mMe != null && mMe.UserInfo != null ? mMe.UserInfo.ProfileImageUrl : null;
            menu.findItem(R.id.menu_image_reset).setVisible(!TextUtils.isEmpty(url));
        }
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_image_capture) {
            // With the permission, capture starts with request code 2, which onActivityResult
            // handles. Without it, request code 4 is asked for either directly or after the
            // rationale dialog, and onRequestPermissionsResult starts the capture once it is
            // granted.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(Images.getCaptureIntent(requireContext()), 2);
            } else {
                L.w("Camera permission is not granted. Requesting permission");
                // You can directly ask for the permission.
                final String[] permission = new String[]{Manifest.permission.CAMERA};
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(permission, 4);
                } else {
                    new AlertDialog.Builder(requireContext())
                            .setTitle(R.string.scanner)
                            .setMessage(R.string.request_permission_camera)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                // You need to ask the user to enable the permission
                                requestPermissions(permission, 4);
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .show();
                }
            }
            return true;
        } else if (itemId == R.id.menu_image_select) {
            // An image-only picker whose result reaches the callback registered in onCreate.
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
            return true;
        } else if (itemId == R.id.menu_image_reset) {
            ProfileImageUtils.resetProfileImage(requireContext());
            return true;
        }

        return super.onContextItemSelected(item);
    }

    private void onPictureClick() {
        binding.pictureContainer.showContextMenu();
    }

    private void onGenderClick() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.gender_title)
                .setSingleChoiceItems(mGenders, mSelectedGender, (dialog, which) -> {
                    mSelectedGender = which;
                    binding.gender.setText(mGenders[which]);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onPasswordClick() {
        Utils.openFragment(requireActivity(), ChangePasswordFragment.class.getName(), null, true);
    }

    private void onCompleteProfileClick() {
        // Views of unsupported types are logged and not added. The button is hidden afterwards, so
        // the views are added only once.
        for (AccountProperty property : mConfig) {
            final AccountPropertyView view = new AccountPropertyView(binding.inputs.getContext(), null);
            view.setDialogContext(requireContext());
            if (view.initWith(property, mValues)) {
                binding.inputs.addView(view);
            } else {
                L.e("Unsupported type: ID " + property.Id + " from Type " + property.Type);
            }
        }
        binding.inputs.setVisibility(View.VISIBLE);
        binding.completeProfile.setVisibility(View.GONE);
    }

    @Subscribe
    public void updateMe(MeUpdateEvent e) {
        // Posted to the UI thread because loadPicture writes to a view.
        requireActivity().runOnUiThread(() -> {
            L.d("Update profile picture cause Me changed");
            loadPicture();
        });
    }

    /**
     * Does nothing without a Me or with an empty URL, so the current image stays in place.
     */
    void loadPicture() {
        if (mMe == null) {
            return;
        }

        final String url = mMe.UserInfo != null ? mMe.UserInfo.ProfileImageUrl : null;
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).centerCrop().fit().transform(mTransformationRounded).into(binding.picture);
        }
    }

    /**
     * Checks the first name and then the surname; the first empty one gets a toast and the focus,
     * and nothing is sent.
     */
    private void onSaveClick() {
        final String firstName = binding.firstName.getText().toString();
        if (TextUtils.isEmpty(firstName)) {
            Toast.makeText(requireContext(), R.string.enter_first_name, Toast.LENGTH_SHORT).show();
            binding.firstName.requestFocus();
            return;
        }

        final String surname = binding.surname.getText().toString();
        if (TextUtils.isEmpty(surname)) {
            Toast.makeText(requireContext(), R.string.enter_surname, Toast.LENGTH_SHORT).show();
            binding.surname.requestFocus();
            return;
        }

        final Map<String, List<String>> values = new HashMap<>();
        // The fixed fields go in first, so a property view saving under the same key replaces
        // them.
        values.put("Gender", Collections.singletonList(String.valueOf(mSelectedGender)));
        values.put("FirstName", Collections.singletonList(firstName));
        values.put("Surname", Collections.singletonList(surname));

        // Only AccountPropertyView children contribute; until the profile form is opened the
        // container has none, and only the fixed fields are sent.
        for (int i = 0, length = binding.inputs.getChildCount(); i < length; i++) {
            final View child = binding.inputs.getChildAt(i);
            if (child instanceof AccountPropertyView) {
                ((AccountPropertyView) child).saveTo(values);
            }
        }

        new BackgroundDialog<NewPoints[]>(requireContext()) {
            @Override
            protected NewPoints[] loadInBackground() throws Exception {
                // The finally block refreshes Me whether the post succeeds or throws. A failing
                // refresh is caught and logged, so it cannot replace the post's result or
                // exception.
                try {
                    return Calls.unwrap(EditFragment.this.mBackend.getApi().postAccountPropertiesValues(values));
                } finally {
                    // we try to update our cache of me.
                    try {
                        EditFragment.this.mMe = EditFragment.this.mBackend.forceGetMe();
                    } catch (Exception e) {
                        L.e("Could not GET Me after changing AccountProperties", e);
                    }
                }
            }

            @Override
            protected void onResult(NewPoints[] newPoints) {
                // Sums the new points of every entry; entries worth 5 and 10 give 15, which opens
                // NewPointsActivity. A total of zero only closes the screen.
                int total = 0;
                for (NewPoints point : newPoints) {
                    total += point.getNewPoints();
                }

                EditFragment.this.finish();

                if (total > 0) {
                    final Intent intent = new Intent(mContext, NewPointsActivity.class);
                    intent.putExtra("com.dranotro.android.FIRST_NAME", firstName);
                    intent.putExtra("com.dranotro.android.NEW_POINTS", total);
                    // Reads the Me refreshed after the post, or the earlier cached one if that
                    // refresh failed.
                    intent.putExtra("com.dranotro.android.TOTAL_POINTS", EditFragment.this.mMe.ActionPoints);
                    EditFragment.this.startActivity(intent);
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Code 2 is the camera capture: its photo is uploaded like a picked one.
        if (requestCode == 2) {
            ProfileImageUtils.uploadProfileImage(requireContext(), resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the code used with requestPermissions; a refusal does nothing, and a grant
        // starts the same capture as the menu item.
        if (requestCode == 4) {
            if (Utils.isGranted(permissions, grantResults)) {
                startActivityForResult(Images.getCaptureIntent(requireContext()), 2);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
