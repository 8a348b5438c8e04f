/*
 * An EditText that also passes the Back key, on its release and before the input method sees it,
 * to the editor-action listener with action id 0. Normal pre-IME handling then goes on as usual.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ImeEditText extends AppCompatEditText {

    private OnEditorActionListener mListener;

    public ImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnEditorActionListener(OnEditorActionListener l) {
        super.setOnEditorActionListener(l);
        // Keeps its own copy because onKeyPreIme has to call the listener itself.
        mListener = l;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mListener != null) {
            mListener.onEditorAction(this, 0, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
