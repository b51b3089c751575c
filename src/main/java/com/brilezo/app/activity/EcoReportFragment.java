package com.brilezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.model.EcoReport;
import com.brilezo.app.databinding.FragmentEcoReportBinding;
import com.brilezo.app.utils.UserRepository;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Third performance tab: the user's and all riders' distance, fuel saved and CO2 reduction from
 * the eco report. The progress bar shows until the report request returns.
 */
public class EcoReportFragment extends Fragment implements PawlFragment {

    private static final String TAG = "EcoReportFragment";

    FragmentEcoReportBinding binding;

    @Override
    public String getClassTag() {
        return TAG;
    }

    /**
     * Shares the user's figures as they are shown on screen. Does nothing until a report has
     * loaded.
     */
    View.OnClickListener shareListener = v -> {
        if (binding.getEcoReport() == null) {
            return;
        }

        boolean isMetric = binding.getIsMetric();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.fragment_eco_report_share_message_body,
                binding.ecoReportUserCommuteValue.getText(), isMetric ? "KM" : "MI",
                binding.ecoReportUserGasValue.getText(), isMetric ? "L" : "GAL",
                binding.ecoReportUserCo2Value.getText(), "GM"));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.fragment_eco_report_share_popup_title)));
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEcoReportBinding.inflate(inflater, container, false);

        binding.setShareListener(shareListener);

        // Units follow the user's metric flag.
        UserRepository.getSharedInstance().isMetric().observe(this,
                isMetric -> binding.setIsMetric(isMetric == null ? false : isMetric));

        requestEcoReport();

        return binding.getRoot();
    }

    /**
     * No offset is sent, so the server's default report comes back. On failure the values stay
     * at "---".
     */
    private void requestEcoReport() {
        binding.setIsLoading(true);
        PawlApp.getClient().getEcoReport(null, new DefaultCallback<EcoReport>() {
            @Override
            public void onSuccess(Call<EcoReport> call, Response<EcoReport> response) {
                binding.setEcoReport(response.body());
                binding.setIsLoading(false);
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, "Error retrieving eco report: " + message);
                binding.setIsLoading(false);
            }
        });
    }
}
