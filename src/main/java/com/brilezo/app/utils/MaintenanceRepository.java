package com.brilezo.app.utils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.util.Log;

import com.brilezo.app.PawlApp;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.model.MaintenanceResponse;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.model.maintenance.Maintenance;
import com.brilezo.app.model.maintenance.PerformedMaintenance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lazily created singleton that publishes the maintenances and performed maintenances of one user
 * material at a time: the one last passed to refreshMaintenances. Both lists hold no value until
 * the first response.
 */
public class MaintenanceRepository {

    private static final String TAG = MaintenanceRepository.class.getSimpleName();
    private static MaintenanceRepository sharedInstance;

    /**
     * refreshHandler reloads this ID after every write, success or error, so a write made before
     * any refresh reloads with null.
     */
    private String currentUserMfdMaterialId = null;

    // A callback that starts a refresh from the API after write operations
    private DefaultCallback<PerformedMaintenance> refreshHandler = new DefaultCallback<PerformedMaintenance>() {
        @Override
        public void onSuccess(Call<PerformedMaintenance> call, Response<PerformedMaintenance> response) {
            refreshMaintenances(currentUserMfdMaterialId);
        }

        @Override
        public void onError(String originalMessage) {
            refreshMaintenances(currentUserMfdMaterialId);
        }
    };

    // The LiveData of the Maintenances to update
    private MutableLiveData<List<Maintenance>> allMaintenances = new MutableLiveData<>();
    private MutableLiveData<List<PerformedMaintenance>> allPerformedMaintenances = new MutableLiveData<>();

    // Whether we're in dealer mode
    private LiveData<Boolean> inDealerMode = UserRepository.getSharedInstance().isInDealerMode();

    // ---------------------------------------------------------------------------------------------
    // Init

    public static MaintenanceRepository getSharedInstance() {
        if (sharedInstance == null)
            sharedInstance = new MaintenanceRepository();

        return sharedInstance;
    }

    MaintenanceRepository() {
        // No data at instantiation, call refreshMaintenances to get them.
    }

    /**
     * Requests the maintenances of the given user material from the API.
     *
     * @param material  ID of the user material
     */
    public void refreshMaintenances(String material) {
        // Save the reference to the user material for later refreshes
        currentUserMfdMaterialId = material;

        // Get whether we're currently in the dealer mode. Avoid deferencing on NULL. Fall back to user mode
        Boolean inDealerMode = this.inDealerMode.getValue() != null && this.inDealerMode.getValue();

        // Look up the owner's user ID from the user material, if it is known
        UserMfdMaterial userMaterial = MaterialRepository.getSharedInstance().getUserMfdMaterialSync(material);
        String userId = userMaterial != null ? userMaterial.getUserId() : null;

        // Retrieve the maintenances from the API
        DefaultCallback<MaintenanceResponse> callback = new DefaultCallback<MaintenanceResponse>() {
            @Override
            public void onSuccess(Call<MaintenanceResponse> call, Response<MaintenanceResponse> response) {
                // Send out the list of maintenances
                List<Maintenance> mixedMaintenances = new ArrayList<>();
                // Assumes a non-null body on success. Part maintenances come before model
                // maintenances, and the first matching entry wins in pairMaintenance.
                mixedMaintenances.addAll(response.body().getPartMaintenances());
                mixedMaintenances.addAll(response.body().getModelMaintenances());
                // postValue hands the list to the main thread. Several posts before it runs leave
                // only the last one.
                allMaintenances.postValue(mixedMaintenances);

                // Create an unsorted list
                List<PerformedMaintenance> performedMaintenances = new ArrayList<>();
                // Material entries come first, then part entries. The list is posted only after
                // pairing, so observers get each entry with its maintenance already attached when
                // one matches.
                performedMaintenances.addAll(response.body().getUserMfdMaterialMaintenances());
                performedMaintenances.addAll(response.body().getUserMfdPartMaintenances());

                // Attach the matching maintenance to each performed maintenance
                for (PerformedMaintenance performed : performedMaintenances)
                    pairMaintenance(performed, mixedMaintenances);

                // Fill the performed maintenances from the response data
                allPerformedMaintenances.postValue(performedMaintenances);
            }

            @Override
            public void onError(String originalMessage) {
                // Posting empty lists clears data left from the previously requested material.
                Log.e(TAG, String.format("Error retrieving maintenance information for %s from API", material));

                // Transmit empty lists as fall back data
                allMaintenances.postValue(new ArrayList<Maintenance>());
                allPerformedMaintenances.postValue(new ArrayList<PerformedMaintenance>());
            }
        };

        // Dealer mode and owner ID are read when the request is sent, not when it returns.
        PawlApp.getClient().getMaintenances(material, inDealerMode, userId, callback);
    }

    /**
     * Attaches the first maintenance whose model ID (MATERIAL) or part ID (PART) equals the
     * performed one's. Throws if that ID is null on the performed maintenance. With no match, its
     * maintenance is left unchanged.
     */
    private void pairMaintenance(PerformedMaintenance pm, List<Maintenance> maintenances) {
        for (Maintenance m : maintenances) {

            // Corresponding model maintenance IDs signal a match for the performed maintenance type
            if (pm.getPerformedMaintenanceType() == PerformedMaintenance.PerformedMaintenanceType.MATERIAL &&
                    pm.getModelMaintenanceId().equals(m.getModelMaintenanceId())) {
                pm.setMaintenance(m);
                break;
            }

            // Corresponding part maintenance IDs signal a match for the performed maintenance type
            if (pm.getPerformedMaintenanceType() == PerformedMaintenance.PerformedMaintenanceType.PART &&
                    pm.getPartMaintenanceId().equals(m.getPartMaintenanceId())) {
                pm.setMaintenance(m);
                break;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // CRUD

    public void createPerformedMaintenance(PerformedMaintenance maintenance) {

        // Requires getMaintenance() to be set. Types other than PART and MATERIAL are ignored and
        // nothing is sent.
        if (maintenance.getMaintenance().getMaintenanceType() == Maintenance.MaintenanceType.PART)
            createPerformedPartMaintenance(maintenance);

        else if (maintenance.getMaintenance().getMaintenanceType() == Maintenance.MaintenanceType.MATERIAL)
            createPerformedMaterialMaintenance(maintenance);

    }

    /**
     * The IDs must be copied before the composed maintenance is cleared, since they are read from
     * it. The passed object is changed in place. The dealer flag comes from a dealer ID on the
     * record, not from dealer mode.
     */
    private void createPerformedPartMaintenance(PerformedMaintenance maintenance) {

        // Set the maintenance IDs and user IDs from the composed objects
        maintenance.setPartMaintenanceId(maintenance.getMaintenance().getPartMaintenanceId());
        maintenance.setUserMfdPartId(maintenance.getMaintenance().getUserMfdPartId());

        // Drop the composed maintenance before posting
        maintenance.setMaintenance(null);

        // Look up the owner's user ID from the user material, if it is known
        UserMfdMaterial userMaterial = MaterialRepository.getSharedInstance().getUserMfdMaterialByUserMfdPartSync(maintenance.getUserMfdPartId());
        String userId = userMaterial != null ? userMaterial.getUserId() : null;

        PawlApp.getClient().postPartMaintenance(maintenance, maintenance.getDealerId() != null, userId, refreshHandler);
    }

    /**
     * Same steps as the part variant, keyed on the user material instead of the user part.
     */
    private void createPerformedMaterialMaintenance(PerformedMaintenance maintenance) {

        // Set the maintenance IDs and user IDs from the composed objects
        maintenance.setModelMaintenanceId(maintenance.getMaintenance().getModelMaintenanceId());
        maintenance.setUserMfdMaterialId(maintenance.getMaintenance().getUserMfdMaterialId());

        // Drop the composed maintenance before posting
        maintenance.setMaintenance(null);

        // Look up the owner's user ID from the user material, if it is known
        UserMfdMaterial userMaterial = MaterialRepository.getSharedInstance().getUserMfdMaterialSync(maintenance.getUserMfdMaterialId());
        String userId = userMaterial != null ? userMaterial.getUserId() : null;

        PawlApp.getClient().postMaterialMaintenance(maintenance, maintenance.getDealerId() != null, userId, refreshHandler);
    }


    // ---------------------------------------------------------------------------------------------
    // LiveData

    public LiveData<List<Maintenance>> getMaintenances() {
        return allMaintenances;
    }

    public LiveData<List<PerformedMaintenance>> getPerformedMaintenances() {
        return allPerformedMaintenances;
    }

    /**
     * While observed, recomputes on every new performed list and finds the entry with the same
     * user-side ID for the argument's type. When it is absent, e.g. after an error posted an empty
     * list, the argument itself is emitted.
     */
    public LiveData<PerformedMaintenance> getPerformedMaintenance(PerformedMaintenance performedMaintenance) {
        LiveData<PerformedMaintenance> maintenances = Transformations.map(
                allPerformedMaintenances,
                pm -> {
                    for (PerformedMaintenance m : pm) {
                        if (performedMaintenance.getPerformedMaintenanceType() == PerformedMaintenance.PerformedMaintenanceType.MATERIAL &&
                                performedMaintenance.getUserMfdMaterialMaintenanceId().equals(m.getUserMfdMaterialMaintenanceId()))
                            return m;
                        else if (performedMaintenance.getPerformedMaintenanceType() == PerformedMaintenance.PerformedMaintenanceType.PART &&
                                performedMaintenance.getUserMfdPartMaintenanceId().equals(m.getUserMfdPartMaintenanceId()))
                            return m;
                    }
                    return performedMaintenance;
                }
                );

        return maintenances;
    }
}
