package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.BikeListViewModel;
import com.brilezo.app.activity.views.ListableViewAdapter;
import com.brilezo.app.databinding.FragmentGarageBinding;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.Actions;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.ResultCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Garage tab: the rider's bikes under the image of the bike ridden last. Tapping a bike opens its
 * details; the add button starts pairing a new bike.
 */
public class GarageFragment extends Fragment implements PawlFragment, ListableViewAdapter.ItemClickListener {
    private static final String TAG = GarageFragment.class.getSimpleName();
    private static final int REQUEST_ADD_BIKE = 1;

    private FragmentGarageBinding binding;
    private BikeListViewModel viewModel;
    private ListableViewAdapter bikesViewAdapter;
    final List<UserMfdMaterial> bikes = new ArrayList<>();

    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentGarageBinding.inflate(inflater, container, false);
        viewModel = ViewModelProviders.of(this).get(BikeListViewModel.class);

        // Lets the header image bound in the layout follow the view model's LiveData.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        ViewCompat.setNestedScrollingEnabled(binding.garageListView, false);

        binding.garageAddBikeButton.setOnClickListener(view -> addBike());

        subscribeUi();

        return binding.getRoot();
    }

    private void subscribeUi() {
        // LiveData delivers only while the fragment is started, when its view is in the activity,
        // so the adapter builder finds the list by id there.
        viewModel.getBikes().observe(this, userMfdMaterials -> {
            bikes.clear();
            if (userMfdMaterials != null) {
                bikes.addAll(userMfdMaterials);
            }

            if (bikesViewAdapter == null) {
                bikesViewAdapter = new ListableViewAdapter.Builder<>(getActivity(), R.id.garage_list_view)
                        .addDividerDecoration(getActivity())
                        .setAdapterList(getActivity(), bikes)
                        .setClickListener(this)
                        .create();
            } else {
                bikesViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0 || position >= bikes.size()) {
            return;
        }
        UserMfdMaterial bike = (UserMfdMaterial) bikesViewAdapter.getItem(position);

        Intent intent = new Intent(getActivity(), BikeDetailActivity.class);
        intent.putExtra(BikeDetailActivity.EXTRA_BIKE_ID, bike.getUserMfdMaterialId());
        startActivity(intent);
    }

    private void addBike() {
        Intent intent = new Intent(getActivity(), SpinTireActivity.class);
        intent.setAction(Actions.ACTION_BIKE_CREATION);
        startActivityForResult(intent, REQUEST_ADD_BIKE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful pairing the new bike comes from the server.
        if (requestCode == REQUEST_ADD_BIKE && resultCode == ResultCodes.RESULT_BIKE_CREATION_SUCCEEDED) {
            MaterialRepository.getSharedInstance().refreshUserMfdMaterials();
        }
    }
}
