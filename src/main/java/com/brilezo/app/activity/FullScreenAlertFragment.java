package com.brilezo.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilezo.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert that covers the whole screen: a title, a body, and the buttons the caller added with
 * addModalButton before show(). Title and body come from the arguments built by buildArguments. A
 * close image dismisses it, so an alert without buttons can still be closed. The buttons are kept
 * only in memory; an alert recreated by the system shows just its texts and the close image.
 */
public class FullScreenAlertFragment extends DialogFragment {

    public static final String TAG = "FullScreenAlertFragment";

    private static final String ARG_TITLE = "FullScreenAlertFragment.ARG_TITLE";
    private static final String ARG_BODY = "FullScreenAlertFragment.ARG_BODY";

    private final List<String> buttonLabels = new ArrayList<>();
    private final List<View.OnClickListener> buttonListeners = new ArrayList<>();

    public static Bundle buildArguments(@StringRes int title, @StringRes int body) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TITLE, title);
        arguments.putInt(ARG_BODY, body);
        return arguments;
    }

    /**
     * Buttons appear in the order they were added. The listener runs as given: it dismisses the
     * alert only if it calls dismiss() itself.
     */
    public void addModalButton(String label, View.OnClickListener listener) {
        buttonLabels.add(label);
        buttonListeners.add(listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_screen_alert, container, false);

        TextView titleView = view.findViewById(R.id.full_screen_alert_title);
        TextView bodyView = view.findViewById(R.id.full_screen_alert_body);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // 0 means no resource was given.
            int title = arguments.getInt(ARG_TITLE);
            int body = arguments.getInt(ARG_BODY);
            if (title != 0) titleView.setText(title);
            if (body != 0) bodyView.setText(body);
        }

        LinearLayout buttonContainer = view.findViewById(R.id.full_screen_alert_buttons);
        for (int i = 0; i < buttonLabels.size(); i++) {
            Button button = new Button(getContext());
            button.setText(buttonLabels.get(i));
            button.setOnClickListener(buttonListeners.get(i));
            buttonContainer.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        view.findViewById(R.id.full_screen_alert_close).setOnClickListener(v -> dismiss());

        return view;
    }
}
