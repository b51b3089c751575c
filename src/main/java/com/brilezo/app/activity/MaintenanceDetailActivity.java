/*
 * Shows one performed maintenance entry, passed in the intent, through a
 * PerformedMaintenanceViewModel, and lets the user edit its notes. The edit button opens a text
 * dialog. On OK the notes are written into the record at once, then sent to the client's material
 * or part endpoint depending on the record's type. A successful reply makes the view model reload
 * the entry by the material id from the intent; a failure puts the old notes back and shows an
 * error dialog.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModel;
import com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModelFactory;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.databinding.ActivityMaintenanceDetailBinding;
import com.brilezo.app.model.maintenance.PerformedMaintenance;

import retrofit2.Call;
import retrofit2.Response;

public class MaintenanceDetailActivity extends PawlActivity {
    public static final String TAG = MaintenanceDetailActivity.class.getSimpleName();
    /**
     * Both keys are set by MaintenanceActivity when one of its service log entries is tapped.
     */
    public static final String EXTRA_PERFORMED_MAINTENANCE = "MaintenanceDetailActivity.EXTRA_PERFORMED_MAINTENANCE";
    public static final String EXTRA_USER_MFD_MATERIAL_ID = "MaintenanceDetailActivity.EXTRA_USER_MFD_MATERIAL_ID";
    ActivityMaintenanceDetailBinding binding;
    /**
     * Needed to reload the entry after a successful notes update.
     */
    String userMfdMaterialId;
    PerformedMaintenanceViewModel viewModel;

    View.OnClickListener editListener = view -> {
        View editView = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
        EditText editText = editView.findViewById(R.id.dialog_edit1);
        PerformedMaintenance performedMaintenance = viewModel.getLivePerformedMaintenance().getValue();
        // With no entry loaded there is nothing to edit, so no dialog opens.
        if (performedMaintenance == null) {
            return;
        }
        editText.setText(performedMaintenance.getNotes());
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setTitle(R.string.maintenance_detail_edit_service_notes_dialog_title)
            .setMessage(R.string.maintenance_detail_edit_service_notes_dialog_body)
            .setView(editView)
            .setNegativeButton(R.string.brilezo_cancel_action, (dialogInterface, i) -> dialogInterface.dismiss())
            .setPositiveButton(R.string.ok_alert_action, (dialogInterface, i) -> {
                // Captured before the new text is written in, so onError can roll back.
                String previousNotes = performedMaintenance.getNotes();
                DefaultCallback<PerformedMaintenance> defaultCallback = new DefaultCallback<PerformedMaintenance>() {
                    @Override
                    public void onSuccess(Call<PerformedMaintenance> call, Response<PerformedMaintenance> response) {
                        // The reply is handled on the UI thread, where the view model reloads the
                        // entry by material id.
                        runOnUiThread(() -> {
                            PerformedMaintenance newPerformedMaintenance = response.body();
                            newPerformedMaintenance.getNotes();
                            viewModel.refreshPerformedMaintenance(userMfdMaterialId);
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Undoes the change made to the record before the request was sent.
                        performedMaintenance.setNotes(previousNotes);
                        // This exact server message is replaced by a localized text; any other
                        // message is shown as received.
                        if (errorMessage.equals("Unable to find maintenance.")) {
                            showUnauthorizedDialog(getString(R.string.maintenance_detail_edit_service_notes_error_dialog_body));
                        } else {
                            showUnauthorizedDialog(errorMessage);
                        }
                    }
                };
                // The notes change before the request is sent; onError restores them on failure.
                performedMaintenance.setNotes(editText.getText().toString());
                // MATERIAL records go to the material endpoint, every other type to the part
                // endpoint.
                if (performedMaintenance.getPerformedMaintenanceType() == PerformedMaintenance.PerformedMaintenanceType.MATERIAL) {
                    PawlApp.getClient().putMaterialMaintenance(performedMaintenance, defaultCallback);
                } else {
                    PawlApp.getClient().putPartMaintenance(performedMaintenance, defaultCallback);
                }
                dialogInterface.dismiss();
            });
        builder.create().show();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_maintenance_detail);

        PerformedMaintenance performedMaintenance = (PerformedMaintenance)
            getIntent().getSerializableExtra(EXTRA_PERFORMED_MAINTENANCE);
        userMfdMaterialId = getIntent().getStringExtra(EXTRA_USER_MFD_MATERIAL_ID);
        // Both extras are required; if either is missing, the activity finishes.
        if (performedMaintenance == null || userMfdMaterialId == null) {
            Log.d(TAG, "Tried to instantiate a maintenance detail without a performed maintenance.");
            finish();
        }

        viewModel = ViewModelProviders.of(this,
            new PerformedMaintenanceViewModelFactory(performedMaintenance))
            .get(PerformedMaintenanceViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setEditListener(editListener);
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog.
     */
    final void showUnauthorizedDialog(String message) {
        new AlertDialog.Builder(this)
            .setTitle(R.string.maintenance_detail_edit_service_notes_error_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.ok_alert_action, null)
            .show();
    }
}
