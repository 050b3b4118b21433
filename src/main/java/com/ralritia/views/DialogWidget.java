/*
 * Wraps a content view in a dialog that uses the R.style.dialog style and is pinned to the bottom
 * edge of the screen, full width and as tall as its content.
 */
package com.ralritia.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralritia.R;

/**
 * A dialog at the bottom of the screen showing the given view (the pay password pad).
 */
public class DialogWidget extends Dialog {

    public DialogWidget(Context context, View contentView) {
        super(context, R.style.dialog);
        setContentView(contentView);
        Window window = getWindow();
        // Gravity and layout are set on the dialog's window rather than on the view, so they place
        // the whole dialog.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
