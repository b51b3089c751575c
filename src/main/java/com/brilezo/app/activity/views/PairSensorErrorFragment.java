/*
 * Shows a pairing-error title and message with help, manual-entry, pair-again and scan-again
 * actions. newInstance stores the title, message, option flags and scan-again message in the
 * arguments bundle. onAttach reads the title and message and falls back to string resources, and
 * onCreateView reads the flags and wires the data binding. Each enabled action calls the matching
 * method on the host, which must implement OnPairSensorOptionSelected, and a disabled action gets
 * null in place of a listener. The host reference is dropped in onDetach.
 */
package com.brilezo.app.activity.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilezo.app.R;
import com.brilezo.app.activity.PawlFragment;
import com.brilezo.app.activity.listeners.OnPairSensorOptionSelected;
import com.brilezo.app.databinding.FragmentPairSensorErrorBinding;

public class PairSensorErrorFragment extends Fragment implements PawlFragment {

    private static final String TAG = PairSensorErrorFragment.class.getSimpleName();
    private static final String ARG_TITLE             = "title";
    private static final String ARG_MESSAGE           = "message";
    private static final String ARG_MANUAL_OPTION     = "manual_option";
    private static final String ARG_PAIR_AGAIN_OPTION = "pair_again";
    private static final String ARG_SCAN_AGAIN_OPTION = "scan_again";
    private static final String ARG_SCAN_AGAIN_MESSAGE = "scan_again_message";

    private FragmentPairSensorErrorBinding binding;

    private String errorTitle;
    private String errorMessage;

    private OnPairSensorOptionSelected optionListener;
    public PairSensorErrorFragment() { }

    /**
     * A null title or message falls back to defaults in onAttach. The scanAgainMessage is handed
     * to the binding as given, null included.
     */
    public static PairSensorErrorFragment newInstance(@Nullable String title, @Nullable String errorMessage,
                                    @Nullable boolean enableManualOption, @Nullable boolean enablePairAgainOption,
                                    @Nullable boolean enableScanAgainOption, @Nullable String scanAgainMessage
    ) {
        PairSensorErrorFragment fragment = new PairSensorErrorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, errorMessage);
        args.putBoolean(ARG_MANUAL_OPTION, enableManualOption);
        args.putBoolean(ARG_PAIR_AGAIN_OPTION, enablePairAgainOption);
        args.putBoolean(ARG_SCAN_AGAIN_OPTION, enableScanAgainOption);
        args.putString(ARG_SCAN_AGAIN_MESSAGE, scanAgainMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context is the only source for the listener, so attaching to one that does not
        // implement the interface fails at once with RuntimeException.
        if( context instanceof OnPairSensorOptionSelected) {
            optionListener = (OnPairSensorOptionSelected) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPairSensorOptionSelected");
        }

        if(getArguments() != null) {
            errorTitle = getArguments().getString(ARG_TITLE);
            errorMessage = getArguments().getString(ARG_MESSAGE);
        }
        // Covers both a missing bundle and a null entry in it. For example, newInstance(null, "Try
        // again", ...) shows the default header with "Try again".
        if ( errorTitle == null ) {
            errorTitle = getResources().getString(R.string.pairing_failed_screen_pairing_failed_header_label);
        }

        if ( errorMessage == null ) {
            errorMessage = getResources().getString(R.string.pairing_failed_screen_description_label);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPairSensorErrorBinding.inflate(inflater, container, false);

        // When a key is missing, pair-again and scan-again default to off and manual entry
        // defaults to on. newInstance always writes all three keys. This method needs an arguments
        // bundle to be present.
        boolean enablePairAgainOption = getArguments().getBoolean(ARG_PAIR_AGAIN_OPTION, false);
        boolean enableScanAgainOption = getArguments().getBoolean(ARG_SCAN_AGAIN_OPTION,false);
        boolean enableManualOption = getArguments().getBoolean(ARG_MANUAL_OPTION, true);
        String scanAgainMessage = getArguments().getString(ARG_SCAN_AGAIN_MESSAGE);

        binding.setTitle(errorTitle);
        binding.setMessage(errorMessage);
        // Help is always wired, while the other three actions depend on their flags.
        binding.setHelpListener(goToHelp);
        if(enableManualOption) {
            binding.setManualListener(goToManual);
        } else {
            binding.setManualListener(null);
        }
        if(enablePairAgainOption) {
            binding.setRestartPairListener(pairAgain);
        } else {
            binding.setRestartPairListener(null);

        }
        if(enableScanAgainOption) {
            binding.setRestartScanListener(scanAgain);
        } else {
            binding.setRestartScanListener(null);
        }
        binding.setScanMessage(scanAgainMessage);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached host; the click lambdas read
        // this field at click time.
        optionListener = null;
    }


    @Override
    public String getClassTag() {
        return TAG;
    }

    /**
     * Each listener is a field created with the fragment, and it only forwards to the host
     * interface.
     */
    private View.OnClickListener goToHelp = (View v) -> {
        optionListener.onHelpSelected();
    };

    private View.OnClickListener goToManual = (View v) -> {
        optionListener.onManualEntrySelected();
    };

    private View.OnClickListener pairAgain = (View v) -> {
        optionListener.onRestartPairSelected();
    };

    private View.OnClickListener scanAgain = (View v) -> {
        optionListener.onRestartScanSelected();
    };

}
