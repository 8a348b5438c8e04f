/*
 * A four-character PIN entry. Keystrokes go into a hidden edit field (fake), and each change
 * redraws the child text views of chars as bullets, one per character typed. When the text reaches
 * four characters, the listener receives the result of Utils.md5 on it rather than the typed text.
 * clear and error empty the field, which runs the watcher again and blanks every bullet.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranotro.android.R;
import com.dranotro.android.databinding.PinInputBinding;
import com.dranotro.android.utils.Utils;

import io.dranotro.Keyboards;

public class PinInputView extends RelativeLayout {

    private final PinInputBinding binding;
    private final Animation mShakeAnimation;
    private OnPinCompleteListener mListener;

    public PinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PinInputBinding.inflate(LayoutInflater.from(context), this);
        mShakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);

        binding.fake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final int len = s.length();
                final int numChildren = binding.chars.getChildCount();
                // Every child of chars is cast to TextView. Child i shows a bullet while i is
                // below the length, so length 2 with four children gives two bullets and two
                // blanks.
                for (int i = 0; i < numChildren; i++) {
                    TextView tv = (TextView) binding.chars.getChildAt(i);
                    tv.setText(i < len ? "\u2022" : "");
                }
                // Fires only at exactly four characters. Deleting and retyping the fourth
                // character fires it again.
                if (len == 4 && mListener != null) {
                    mListener.onPinComplete(Utils.md5(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnPinCompleteListener(OnPinCompleteListener listener) {
        mListener = listener;
    }

    /**
     * The hidden field must hold focus so the soft keyboard's input reaches it.
     */
    public void focus() {
        binding.fake.requestFocus();
        Keyboards.showKeyboard(binding.fake);
    }

    public void clear() {
        binding.fake.setText("");
    }

    public void error() {
        // Emptying the field runs onTextChanged with length 0, which blanks the bullets without
        // firing the listener.
        clear();
        startAnimation(mShakeAnimation);
    }

    public interface OnPinCompleteListener {
        void onPinComplete(String pinHash);
    }
}
