/*
 * Hosts two switchable maintenance views backed by one MaintenanceListViewModel, which is created
 * for the material id passed in the launching intent. Three adapters, one per list, are filled by
 * LiveData observers registered in subscribeUi. The binding's viewToggle flag, flipped by the
 * header clicks, picks between the schedule and the service log. Tapping a log entry opens
 * MaintenanceDetailActivity, the create control opens MaintenanceCreationActivity with the
 * schedule options and current odometer and hours, and the share control exports the log as CSV
 * text. onCreate must set the view model before any listener or observer can use it.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.MaintenanceListViewModel;
import com.brilezo.app.activity.viewmodel.MaintenanceListViewModelFactory;
import com.brilezo.app.activity.views.VerticalSpaceItemDecoration;
import com.brilezo.app.adapter.MaintenanceAdapter;
import com.brilezo.app.adapter.PerformedMaintenanceAdapter;
import com.brilezo.app.databinding.ActivityMaintenanceBinding;
import com.brilezo.app.model.maintenance.Maintenance;
import com.brilezo.app.model.maintenance.PerformedMaintenance;
import com.brilezo.app.utils.DistanceUtils;

import java.io.Serializable;
import java.text.DateFormat;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Displays two maintenance views:
 * <ol>
 * <li>A "schedule" view, which shows two lists of {@link Maintenance} options, those of the owner and those of
 *     the dealer.
 * <li>A "service log" view, which displays a list of all {@link PerformedMaintenance} tasks.
 * </ol>
 */
public class MaintenanceActivity extends AppCompatActivity {
    private static final String TAG = MaintenanceActivity.class.getSimpleName();
    ActivityMaintenanceBinding binding;
    MaintenanceListViewModel viewModel;
    private MaintenanceAdapter ownerScheduleAdapter = new MaintenanceAdapter();
    private MaintenanceAdapter dealerScheduleAdapter = new MaintenanceAdapter();
    private PerformedMaintenanceAdapter serviceLogAdapter = new PerformedMaintenanceAdapter();
    /**
     * Key for the required material id; onCreate finishes the activity when it is absent.
     */
    static final String EXTRA_USER_MFD_MATERIAL_ID = "MaintenanceActivity.EXTRA_USER_MFD_MATERIAL_ID";

    /**
     * Schedule item taps only write a debug log; no screen is opened.
     */
    private MaintenanceAdapter.OnClickListener maintenanceClickListener = maintenance -> {
        Log.d(TAG, String.format("Creating new log for performedMaintenance - %s", maintenance.getDescription()));
    };

    private PerformedMaintenanceAdapter.OnClickListener performedMaintenanceClickListener = maintenance -> {
        // Open a new activity with a single entry from the service log.
        Intent intent = new Intent(this, MaintenanceDetailActivity.class);
        intent.putExtra(MaintenanceDetailActivity.EXTRA_PERFORMED_MAINTENANCE, maintenance);
        // The material id is forwarded because the detail screen needs it to reload the entry
        // after a notes edit.
        intent.putExtra(MaintenanceDetailActivity.EXTRA_USER_MFD_MATERIAL_ID, viewModel.getUserMfdMaterialId());
        startActivity(intent);
    };

    /**
     * viewToggle true means the schedule is shown and false the service log, and onCreate starts
     * it at true. A tap on the header of the view already showing does nothing; otherwise the flag
     * flips. Example: from the schedule, tapping the service log header sets the flag false and
     * canAdd true when the schedule holds, say, three maintenances; tapping the schedule header
     * again sets it true and canAdd false.
     */
    private View.OnClickListener toggleListener = view -> {
        if ((view == binding.maintenanceScheduleHeader && binding.getViewToggle())
            || view == binding.maintenanceServiceLogHeader && !binding.getViewToggle()) {
            return;
        }
        binding.setViewToggle(!binding.getViewToggle());
        // Applies the new flag to the views immediately rather than on the next frame.
        binding.executePendingBindings();
        if (!binding.getViewToggle()) {
            // Adding is offered only from the service log and only with at least one maintenance
            // to pick, since the creation screen closes itself on an empty list.
            binding.setCanAdd(viewModel.getMaintenances().getValue() != null &&
                viewModel.getMaintenances().getValue().size() > 0);
        } else {
            binding.setCanAdd(false);
        }
    };

    private View.OnClickListener createListener = view -> {
        // Go to the maintenance creation screen.
        Intent intent = new Intent(this, MaintenanceCreationActivity.class);
        // The list is cast to Serializable to travel as an extra; the creation screen reads it
        // back as a List of Maintenance.
        intent.putExtra(MaintenanceCreationActivity.EXTRA_MAINTENANCE_LIST,
            (Serializable) viewModel.getMaintenances().getValue());
        // Odometer and hours travel as floats; the creation screen takes the distance as being in
        // the user's unit and converts it to metres.
        intent.putExtra(MaintenanceCreationActivity.EXTRA_ODOMETER_DISTANCE,
            viewModel.getTotalOdometer().floatValue());
        intent.putExtra(MaintenanceCreationActivity.EXTRA_ODOMETER_TIME,
            viewModel.getTotalHours().floatValue());
        startActivity(intent);
    };

    /**
     * Builds CSV text from the service log, a header chosen by the unit system and then one row
     * per performed maintenance, and hands it to any app that accepts plain text through
     * ACTION_SEND.
     */
    private View.OnClickListener shareListener = view -> {
        String sendText = "";
        Boolean isMetric = viewModel.isMetric().getValue();
        // An unknown unit setting falls back to imperial.
        if (isMetric == null) {
            isMetric = false;
        }
        sendText += getString(isMetric ? R.string.maintenance_screen_share_csv_header_metric :
            R.string.maintenance_screen_share_csv_header_imperial);
        for (PerformedMaintenance log : viewModel.getPerformedMaintenances().getValue()) {
            // Text fields are CSV-escaped so commas or quotes inside names or notes don't split
            // columns. The date uses the locale's long format, a missing dealer becomes N/A, and
            // the odometer in metres is converted to kilometres or miles to match the header.
            sendText += "\n" + getString(R.string.maintenance_screen_share_csv_row,
                StringEscapeUtils.escapeCsv(DateFormat.getDateInstance(DateFormat.LONG)
                    .format(log.getServiceDate())),
                StringEscapeUtils.escapeCsv(log.getMaintenance().getName()),
                StringEscapeUtils.escapeCsv(log.getDealerId() == null ? "N/A" :
                log.getDealerId().toString()),
                isMetric ? DistanceUtils.convertMetersToKilometers(log.getOdometer().floatValue())
                    : DistanceUtils.convertMetersToMiles(log.getOdometer().floatValue()),
                log.getHours(),
                StringEscapeUtils.escapeCsv(log.getNotes()));

            if (log.getDealerId() != null) {

            }
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, sendText);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance);
        // Ensure that a material id is included.
        if (getIntent().getStringExtra(EXTRA_USER_MFD_MATERIAL_ID) == null) {
            finish();
            // Returning here skips the view model setup, which needs the id.
            return;
        }

        String userMfdMaterialId = getIntent().getStringExtra(EXTRA_USER_MFD_MATERIAL_ID);
        MaintenanceListViewModelFactory factory = new MaintenanceListViewModelFactory(userMfdMaterialId);
        // The factory passes the id into the view model; the provider keeps the same instance
        // across configuration changes.
        viewModel = ViewModelProviders.of(this, factory)
            .get(MaintenanceListViewModel.class);

        // The lifecycle owner lets LiveData expressions in the layout update by themselves.
        binding.setLifecycleOwner(this);
        // The screen starts on the schedule view.
        binding.setViewToggle(true);
        binding.setToggleListener(toggleListener);
        binding.setCreateListener(createListener);
        binding.setShareListener(shareListener);
        binding.setViewModel(viewModel);

        // Nested scrolling is turned off only for the two schedule lists; the service log list
        // keeps the default.
        ViewCompat.setNestedScrollingEnabled(binding.maintenanceDealerRecycler, false);
        ViewCompat.setNestedScrollingEnabled(binding.maintenanceOwnerRecycler, false);

        ownerScheduleAdapter.setOnCreate(maintenanceClickListener);
        dealerScheduleAdapter.setOnCreate(maintenanceClickListener);
        serviceLogAdapter.setOnClick(performedMaintenanceClickListener);
        // One decoration instance is shared by all three lists: 32 dp converted to pixels, e.g. 64
        // px at density 2.0.
        VerticalSpaceItemDecoration itemDecoration =
            new VerticalSpaceItemDecoration((int) (32 * getResources().getDisplayMetrics().density));
        binding.maintenanceOwnerRecycler.setAdapter(ownerScheduleAdapter);
        binding.maintenanceOwnerRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.maintenanceOwnerRecycler.addItemDecoration(itemDecoration);
        binding.maintenanceDealerRecycler.setAdapter(dealerScheduleAdapter);
        binding.maintenanceDealerRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.maintenanceDealerRecycler.addItemDecoration(itemDecoration);
        binding.maintenanceServiceLogRecycler.setAdapter(serviceLogAdapter);
        binding.maintenanceServiceLogRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.maintenanceServiceLogRecycler.addItemDecoration(itemDecoration);

        // Observers are attached last, once every adapter is on its list.
        subscribeUi();
    }

    /**
     * Each LiveData feeds its own adapter. The observers are bound to this activity's lifecycle,
     * so updates stop when it is destroyed.
     */
    private void subscribeUi() {
        viewModel.getOwnerMaintenances().observe(this, maintenances -> ownerScheduleAdapter.submitList(maintenances));
        viewModel.getDealerMaintenances().observe(this, maintenances -> dealerScheduleAdapter.submitList(maintenances));
        viewModel.getPerformedMaintenances().observe(this, performedMaintenances -> serviceLogAdapter.submitList(performedMaintenances));
    }
}
