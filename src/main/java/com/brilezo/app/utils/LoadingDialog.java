/*
 * Shows a dialog whose only content is the progress-bar layout, with no title or buttons set here.
 */
package com.brilezo.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.brilezo.app.R;

public class LoadingDialog extends AlertDialog {
    Context context = null;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;

        LayoutInflater li = LayoutInflater.from(context);
        // A null parent means layout parameters on the layout's root are ignored.
        View view = li.inflate(R.layout.dialog_loading_progress_bar, null);

        this.setView(view);
    }
}
