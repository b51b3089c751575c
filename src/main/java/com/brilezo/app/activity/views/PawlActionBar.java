/*
 * Builds a row of action buttons inside a given ViewGroup and keeps them in a map under
 * caller-chosen keys so they can be fetched later. Builder.addButton inflates one button from
 * R.layout.button_action, styles it, sets its top icon and click listener, and appends it to the
 * root. When LiveData is given, addButton also switches the button between enabled and inactive
 * colours as values arrive. create wraps the root and the map, and buttons appear in the order
 * addButton was called.
 */
package com.brilezo.app.activity.views;

import android.arch.lifecycle.LiveData;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brilezo.app.R;

import java.util.HashMap;

public class PawlActionBar {
    ViewGroup bar;

    HashMap<String, Button> buttons;

    /**
     * Raw HashMap whose entries are expected to map keys to Button instances.
     */
    public PawlActionBar(ViewGroup bar, HashMap buttons ) {
        this.bar = bar;
        this.buttons = buttons;
    }

    /**
     * Returns null for a key that was never added.
     */
    public Button getButton(String key) {
        return this.buttons.get(key);
    }

    public static class Builder {
        private ViewGroup root;
        private PawlActionBar actionBar;
        private HashMap<String, Button> buttons;
        private LayoutInflater inflater;
        private int buttonActionResource = R.layout.button_action;
        private AppCompatActivity activity;
        public Builder(AppCompatActivity activity, ViewGroup root) {
            this.buttons = new HashMap();
            this.root = root;
            this.inflater = activity.getLayoutInflater();
            this.activity = activity;
        }

        /**
         * Reusing a key replaces the map entry but leaves the earlier button in the root view, so
         * only the latest button with that key can be reached through getButton.
         */
        public Builder addButton(  String key /* Unique identifier mapping to a button */
                                 , CharSequence label /* The translated Text/Label for the button */
                                 , int resIcon /* The resource id of the icon to be placed on the button */
                                 , View.OnClickListener listener
                                 , @Nullable LiveData<Boolean> enabledLiveData
        ) {
            //  Get the inflated button from the button_action.xml file.  NOTE: The inflated button
            //  inherits the style values provided here as opposed to the values in the layout xml
            //  file.

            Button button = (Button) inflater.inflate(buttonActionResource, root, false);
            button.setText(label);
            button.setTextAppearance(activity.getBaseContext(), R.style.FieldLabelText );
            button.setTextColor(activity.getResources().getColor(R.color.coolGreen ));
            final Drawable icon = ContextCompat.getDrawable(activity, resIcon );
            // The drawable is placed above the text; without one the button has no icon.
            if( icon != null ) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            button.setOnClickListener(listener);
            root.addView(button);
            // Store the button in the buttons map for future reference.
            this.buttons.put(key, button);

            if( enabledLiveData != null ) {
                // The observation is tied to the activity lifecycle. A null or false value both
                // give the disabled look, with text and icon tinted in the inactive colour; SRC_IN
                // replaces the icon's own colours with the tint.
                enabledLiveData.observe(activity, isEnabled -> {
                    if( activity == null ) return;
                    if( isEnabled != null && isEnabled == true ) {
                        button.setEnabled(true);
                        button.setTextColor(activity.getResources().getColor(R.color.coolGreen ));
                        icon.setColorFilter(activity.getResources().getColor(R.color.coolGreen), PorterDuff.Mode.SRC_IN);
                    } else {
                        button.setEnabled(false);
                        button.setTextColor(activity.getResources().getColor(R.color.textFieldInactiveTextColor ));
                        icon.setColorFilter(activity.getResources().getColor(R.color.textFieldInactiveTextColor), PorterDuff.Mode.SRC_IN);
                    }
                });
            }

            return this;
        }

        public PawlActionBar create() {
            return new PawlActionBar(this.root, this.buttons);
        }

    }
}
