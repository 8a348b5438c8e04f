/*
 * Wraps a spinner ProgressDialog so that, once shown, it stays on screen for at least
 * minDisplayMillis before a dismiss takes effect. show records the start time and sets a shown
 * flag, and it ignores repeat calls. dismiss compares the elapsed time with the minimum, and if it
 * is too early it reposts itself on the main looper for the remainder. onCreate builds the content
 * from one of two layouts, optionally with a logo looked up by name, and tints the spinner from a
 * stored setting or a theme color. While enabled is false, show and dismiss do nothing.
 */
package app.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nsoftware.ipworks3ds.sdk.R;

public class MinDurationProgressDialog extends ProgressDialog {

    public final Activity activity;
    /**
     * Time of the last accepted show; it is reset to 0 only when the dialog is really dismissed.
     */
    public long shownAtMillis;
    /**
     * Zero or a negative value turns off the minimum-display delay.
     */
    public int minDisplayMillis = 0;
    public boolean shown = false;
    public boolean dimBackground = true;
    public boolean showLogo = false;
    public boolean keepBoxBackground = false;
    public boolean enabled = true;
    public String logoName = null;

    public MinDurationProgressDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;

        // The back key and outside taps cannot close it, so only dismiss does.
        setCancelable(false);
        setProgressStyle(STYLE_SPINNER);
        setIndeterminate(true);
    }

    @Override
    public void dismiss() {
        if (!enabled) {
            return;
        }

        // Cleared at once, even when the real dismissal is deferred below.
        shown = false;

        // Keep the dialog visible for at least minDisplayMillis: dismiss again once they have passed
        if (minDisplayMillis > 0) {

            // For example, a minimum of 500 shown 200 ms ago gives 300, so dismiss runs again in
            // 300 ms; at 600 ms elapsed the result is -100 and it closes now.
            long remainingMillis = minDisplayMillis - (System.currentTimeMillis() - shownAtMillis);
            if (remainingMillis > 0) {
                // The reposted call goes through this same method, so enabled and the remaining
                // time are checked again when it fires.
                new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, remainingMillis);
                return;
            }
        }

        this.shownAtMillis = 0;

        try {
            // Skipped when the host activity is destroyed; any failure is logged rather than
            // thrown.
            if (!this.activity.isDestroyed()) {
                super.dismiss();
            }
        } catch (Exception e) {
            AppContext.instance.log(Messages.get("", 494,35, 96) + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        if (! dimBackground) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        if (showLogo) {
            setContentView(R.layout.nsoftware_prograss_bar_areq);
            ConstraintLayout wbox = getWindow().findViewById(R.id.white_box);
            if (! keepBoxBackground) {
                wbox.setBackgroundColor(Color.TRANSPARENT);
            }

            // Stays 0 when there is no logo name or no context, and then the logo view is removed.
            int resId = 0;
            if (logoName != null) {
                String drawablePath = Messages.get("", 472,14, 53) + logoName.toLowerCase();
                Context context = AppContext.instance.context;
                if (context != null) {
                    // getIdentifier returns 0 when no resource of that name and type exists.
                    resId = context.getResources().getIdentifier(drawablePath, Messages.get("", 486,8, 53), context.getPackageName());
                }
            }

            ImageView ds_logo = getWindow().findViewById(R.id.ds_logo);
            if (resId > 0) {
                ds_logo.setImageResource(resId);
            } else {
                wbox.removeView(ds_logo);
            }
        } else {
            setContentView(R.layout.nsoftware_prograss_bar_creq);
        }

        ProgressBar pb = findViewById(R.id.progressBar);
        if (pb != null) {

            int color = 0;
            // A stored color takes precedence over both the theme and the intent extra.
            Integer colorSetting = Messages.getInteger(AppContext.instance.settings.colorKey);

            if (colorSetting != null) {
                color = colorSetting;
            } else {
                // Fall back to the theme's primary color, overridable by an intent extra
                TypedValue typedValue = new TypedValue();
                // If the attribute cannot be resolved, the color falls back to 0.
                TypedArray a = activity.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimary});
                color = a.getColor(0, 0);
                a.recycle();

                Intent intent = activity.getIntent();
                if (intent != null) {
                    // An intent extra, when present, overrides the theme color; otherwise the
                    // theme value is kept.
                    color = intent.getIntExtra(Messages.get("", 533,12, 112), color);
                }
            }

            ColorStateList list = ColorStateList.valueOf(color);
            pb.setIndeterminateTintList(list);
        }
    }

    @Override
    public void show() {
        if (!enabled) {
            return;
        }

        if (shown) {
            // ignore duplicate calls
            return;
        }

        shown = true;
        // Taken before super.show so that dismiss measures the minimum from this accepted call.
        this.shownAtMillis = System.currentTimeMillis();

        super.show();
    }
}
