/*
 * Collects a bike's serial number, manufacturer, model, color and size in a form, fills it from a
 * scanned barcode or a serial-number lookup when possible, and returns the result to the calling
 * activity. onCreate prefills the form from an MfdMaterial extra and wires up the text and editor
 * listeners, and onResume refreshes the manufacturer suggestions. A "Next" on the serial or size
 * field, or a scan result, calls requestBikeInformationFromSerialNumber, which fills mfdMaterial
 * and, in dealer mode, asks through a dialog which owner's bike is meant. saveBike checks the
 * three required fields and returns either the chosen UserMfdMaterial or the edited MfdMaterial
 * with its custom flag. The network callbacks write mfdMaterial, selectedBike and isCustomBike,
 * and saveBike later reads them.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.UserViewModel;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.model.ManufacturerResponse;
import com.brilezo.app.model.Material;
import com.brilezo.app.model.MfdMaterial;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.DialogUtils;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.ResultCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BikeManualEntryActivity extends AppCompatActivity {

    private static String TAG = BikeManualEntryActivity.class.getSimpleName();
    /**
     * Request code given to startActivityForResult in scanContinuous and matched in
     * onActivityResult; results for any other code are ignored.
     */
    private static final int REQUEST_SCAN_BARCODE = 1;

    @BindView(R.id.bike_manual_entry_header) TextView manualEntryHeaderTextView;
    @BindView(R.id.bike_manual_entry_serial_no_text) EditText serialNoEditText;
    @BindView(R.id.bike_manual_entry_manufacturer_text)
    AutoCompleteTextView manufacturerEditText;
    @BindView(R.id.bike_manual_entry_model_text) EditText modelEditText;
    @BindView(R.id.bike_manual_entry_color_text) EditText colorEditText;
    @BindView(R.id.bike_manual_entry_bike_size_text) EditText bikeSizeEditText;

    UserViewModel viewModel;

    /**
     * Set only by the dealer person dialog; while dealer mode is on and this is non-null, saveBike
     * returns it instead of the form contents.
     */
    UserMfdMaterial selectedBike;
    /**
     * Bike record being edited: it comes from EXTRA_MFD_MATERIAL, is replaced by the first lookup
     * hit or the dialog choice, and is created by saveBike if it is still null.
     */
    MfdMaterial mfdMaterial;

    @BindView(R.id.bike_manual_entry_progress) ProgressBar progressBar;
    @BindView(R.id.confirm_bike_progress_bar) ImageView progressBarDots;
    @BindView(R.id.confirm_bike_progress_bar_label) TextView progressLabel;

    @BindView(R.id.bike_manual_entry_form_group) Group formGroup;
    /**
     * The three fields hasInputErrors checks for emptiness, in this order; color and size are
     * optional.
     */
    @BindViews({R.id.bike_manual_entry_serial_no_text, R.id.bike_manual_entry_manufacturer_text, R.id.bike_manual_entry_model_text})
    List<TextView> requiredFields;
    /**
     * Static and shared by all instances; onError copies it into manufacturers rather than handing
     * it to the adapter, so clearing the adapter's list never empties it.
     */
    private static List<String> fallbackManufacturers = new ArrayList<>(Arrays.asList("Brilezo"));

    ArrayAdapter<String> manufacturerAdapter;
    List<String> manufacturers;

    /**
     * True means the form no longer matches a record fetched by serial number; saveBike sends it
     * to the caller as the custom-bike extra.
     */
    private boolean isCustomBike = false;
    /**
     * Key under which the scanner's result intent carries the scanned serial number.
     */
    public static String EXTRA_CONTINUOUS_CAPTURE_BARCODE_SERIAL_NUMBER = "BikeManualEntryActivity.EXTRA_CONTINUOUS_CAPTURE_BARCODE_SERIAL_NUMBER";
    public static String EXTRA_ADD_BIKE = "BikeManualEntryActivity.EXTRA_ADD_BIKE";
    public static String EXTRA_MFD_MATERIAL = "BikeManualEntryActivity.EXTRA_MFD_MATERIAL";

    /**
     * The watcher's only effect is in onTextChanged; the other two callbacks are required by the
     * interface.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Any edit that replaces or inserts text marks the bike custom, including typing over
            // one selected character with another. Programmatic
            // setText() also fires this, which is why a successful lookup resets the flag
            // afterwards.
            if (before > 0 || count > 0) {
                // Each time the text is changed, consider the bike a custom bike until
                // it is explicitly marked as synced with the API by a successful barcode
                // scan request
                isCustomBike = true;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Returning false on Next lets the keyboard still move focus to the next field while the
     * lookup runs, and returning true on Done consumes the action. Next on an empty field starts
     * no lookup.
     */
    TextView.OnEditorActionListener customActionListener = (textView, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_NEXT && textView.getText().length() > 0) {
            // The dealer-mode LiveData may have no value yet, and a null value counts as not
            // dealer.
            boolean isDealer = viewModel.getDealerMode().getValue() != null && viewModel.getDealerMode().getValue();
            requestBikeInformationFromSerialNumber(textView.getText().toString(), isDealer);
            return false;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveBike();
            return true;
        }
        return false;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_manual_entry);
        ButterKnife.bind(this);

        String action;
        // The intent action only picks the step indicator: step 2 of 2 for sensor or bike
        // creation, step 3 of 3 for new-account creation; any other action keeps the layout's
        // default indicator.
        try{
            action = getIntent().getAction();
            if("ACTION_ADD_SENSOR_TO_BIKE".equals(action) ||
                    "ACTION_BIKE_CREATION".equals(action))
            {
                progressBarDots.setImageDrawable(getResources().getDrawable(R.drawable.step_2_of_2));
                progressLabel.setText(R.string.brilezo_step_two_of_two_header_label);
            }
            else if("ACTION_NEW_ACCOUNT_BIKE_CREATION".equals(action))
            {
                progressBarDots.setImageDrawable(getResources().getDrawable(R.drawable.step_3_progress_bar));
                progressLabel.setText(R.string.brilezo_step_three_of_three_header_label);
            }
        }catch(NullPointerException e){
            Log.e(TAG, "No action in intent");
        }

        Boolean isFromManualAddFlow = getIntent().getBooleanExtra(EXTRA_ADD_BIKE, false);
        manualEntryHeaderTextView.setText(isFromManualAddFlow ? R.string.bike_manual_entry_screen_manual_bike_detail_entry_header_label : R.string.bike_manual_entry_screen_header_label);

        // These OnEditorActionListeners look up the bike if there is data in the field and
        // "Next" is pressed, and save it on "Done". See customActionListener for details
        serialNoEditText.setOnEditorActionListener(customActionListener);
        bikeSizeEditText.setOnEditorActionListener(customActionListener);

        mfdMaterial = (MfdMaterial)getIntent().getSerializableExtra(EXTRA_MFD_MATERIAL);

        // Each null property becomes an empty string. Without a usable prefill the bike starts out
        // as custom.
        if (mfdMaterial != null && mfdMaterial.getMaterial() != null) {
            manufacturerEditText.setText(mfdMaterial.getMaterial().getManufacturer() != null ? mfdMaterial.getMaterial().getManufacturer() : "");
            modelEditText.setText(mfdMaterial.getMaterial().getModel() != null ? mfdMaterial.getMaterial().getModel() : "");
            colorEditText.setText(mfdMaterial.getMaterial().getColor() != null ? mfdMaterial.getMaterial().getColor() : "");
            bikeSizeEditText.setText(mfdMaterial.getMaterial().getSize() != null ? mfdMaterial.getMaterial().getSize() : "");
            serialNoEditText.setText(mfdMaterial.getSerialNumber() != null ? mfdMaterial.getSerialNumber() : "");
        } else {
            isCustomBike = true;
        }

        // The watchers are added only after the prefill above, so filling the form from the intent
        // does not mark the bike custom.
        serialNoEditText.addTextChangedListener(textWatcher);
        manufacturerEditText.addTextChangedListener(textWatcher);
        modelEditText.addTextChangedListener(textWatcher);
        colorEditText.addTextChangedListener(textWatcher);
        bikeSizeEditText.addTextChangedListener(textWatcher);

        // Filled from the API in onResume, or with the fallback list if that call fails
        manufacturers = new ArrayList<>();
        // The adapter wraps the manufacturers list itself, so the callbacks in onResume change
        // that list and call notifyDataSetChanged instead of building a new adapter.
        manufacturerAdapter= new ArrayAdapter<>(BikeManualEntryActivity.this,
                android.R.layout.simple_dropdown_item_1line, manufacturers);
        manufacturerEditText.setAdapter(manufacturerAdapter);

        // The ViewModel must exist before any editor action or activity result reads dealer mode,
        // and both of those arrive after onCreate.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Update the cached copy of manufacturers from the API
        PawlApp.getClient().getManufacturers(new DefaultCallback<ManufacturerResponse>() {
            @Override
            public void onSuccess(Call<ManufacturerResponse> call, Response<ManufacturerResponse> response) {
                // A successful response with a null body leaves the suggestion list empty.
                BikeManualEntryActivity.this.manufacturers.clear();
                if (response.body() != null) {
                    for (ManufacturerResponse.Manufacturer m : response.body().getManufacturers()) {
                        BikeManualEntryActivity.this.manufacturers.add(m.getName());
                    }
                }
                BikeManualEntryActivity.this.manufacturerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // Empty the pre-existing, cached copy of manufacturers, since it was never updated
                BikeManualEntryActivity.this.manufacturers.clear();
                // If we have an error, default to the fallback defined at the top of the file
                Log.d(TAG, String.format("ManufacturerResponse call failed - %s; using fallback list", error));
                BikeManualEntryActivity.this.manufacturers.addAll(BikeManualEntryActivity.fallbackManufacturers);
                BikeManualEntryActivity.this.manufacturerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan that returns anything other than RESULT_OK shows a toast and starts no lookup.
        if (requestCode == REQUEST_SCAN_BARCODE) {
            if (resultCode == RESULT_OK) {
                // grab serial number out of intent extra
                String bikeSerialNumber = (String)data.getSerializableExtra(EXTRA_CONTINUOUS_CAPTURE_BARCODE_SERIAL_NUMBER);

                Toast.makeText(BikeManualEntryActivity.this,
                        String.format(getResources().getString(R.string.bike_manual_entry_screen_scan_barcode_success_popup_message), bikeSerialNumber),
                        Toast.LENGTH_LONG).show();

                boolean isDealer = viewModel.getDealerMode().getValue() != null && viewModel.getDealerMode().getValue();
                requestBikeInformationFromSerialNumber(bikeSerialNumber, isDealer);
            } else {
                Toast.makeText(BikeManualEntryActivity.this,
                        R.string.bike_manual_entry_screen_scan_barcode_cancelled_popup_message,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.bike_manual_entry_barcode_scan_button)
    public void scanContinuous() {
        // The scanner's answer comes back through onActivityResult under REQUEST_SCAN_BARCODE.
        Intent scanBarcodeIntent = new Intent(this, ContinuousCaptureActivity.class);
        startActivityForResult(scanBarcodeIntent, REQUEST_SCAN_BARCODE);
    }

    @OnClick(R.id.bike_manual_entry_save_button)
    public void saveBike() {
        // Invalid input leaves the screen open with error markers and returns nothing.
        if (hasInputErrors()) {
            return;
        }

        // Send the entered data back to the caller
        Intent data = new Intent();
        // Dealer mode returns the bike picked in the person dialog. Other modes, and a dealer who
        // picked no one, return the edited MfdMaterial plus its custom flag.
        if (viewModel.getDealerMode().getValue() != null && viewModel.getDealerMode().getValue() && selectedBike != null) {
            // The result keys are literal strings with a ConfirmBikeActivity prefix, not this
            // class's EXTRA_ constants.
            data.putExtra("ConfirmBikeActivity.EXTRA_USER_MFD_MATERIAL", selectedBike);
        } else {
            // Missing objects are created here, so a bike typed from scratch still produces a
            // complete MfdMaterial.
            if(mfdMaterial == null){
                mfdMaterial = new MfdMaterial();
            }
            if(mfdMaterial.getMaterial() == null){
                mfdMaterial.setMaterial(new Material());
            }
            // Save the fields back into the MfdMaterial object
            mfdMaterial.getMaterial().setManufacturer(manufacturerEditText.getText().toString());
            mfdMaterial.getMaterial().setModel(modelEditText.getText().toString());
            mfdMaterial.getMaterial().setColor(colorEditText.getText().toString());
            mfdMaterial.getMaterial().setSize(bikeSizeEditText.getText().toString());
            mfdMaterial.setSerialNumber(serialNoEditText.getText().toString());

            data.putExtra("ConfirmBikeActivity.EXTRA_MFD_MATERIAL", mfdMaterial);
            data.putExtra("ConfirmBikeActivity.EXTRA_IS_CUSTOM_BIKE", isCustomBike);
            // On this path the confirm flag is always false.
            data.putExtra("ConfirmBikeActivity.EXTRA_CONFIRM_BIKE", false);
        }
        // This replaces the RESULT_BIKE_CREATION_SUCCEEDED code that selectDealerBike may have set
        // earlier.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Hides the form while a lookup is running. INVISIBLE keeps the form's layout space, while
     * GONE frees the spinner's space once the lookup ends.
     */
    private void toggleProgress(boolean show) {
        this.formGroup.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        this.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks every required field instead of stopping at the first empty one, so all the errors
     * show at once. A field that already shows an error keeps its message. A field holding only
     * spaces counts as filled.
     */
    private boolean hasInputErrors() {
        boolean hasErrors = false;
        for (TextView textView : requiredFields) {
            if (textView.getText().toString().isEmpty()) {
                if (textView.hasFocus()) {
                    textView.clearFocus();
                }
                if (textView.getError() == null) {
                    textView.setError("This is a required field.");
                }
                hasErrors = true;
            }
        }
        return hasErrors;
    }

    /**
     * The dealer path chains two calls: it keeps the first MfdMaterial found for the serial, then
     * fetches the owners' bikes with that serial for selectDealerBike, and the spinner stays up
     * until the second call ends. The other path makes one call: the first hit fills the form and
     * clears the custom flag, while an empty list leaves both the form and the flag unchanged.
     */
    private void requestBikeInformationFromSerialNumber(String bikeSerialNumber, boolean isDealer) {
        toggleProgress(true);
        if (isDealer) {
            PawlApp.getClient().getMfdMaterialsFromBikeSerialNo(bikeSerialNumber, new DefaultCallback<List<MfdMaterial>>() {
                @Override
                public void onSuccess(Call<List<MfdMaterial>> call, Response<List<MfdMaterial>> response) {
                    List<MfdMaterial> materials = response.body();
                    if (materials != null && materials.size() > 0) {
                        // The hit is only stored here; the form is refreshed after a choice in the
                        // dialog.
                        mfdMaterial = materials.get(0);
                    }

                    PawlApp.getClient().getUserMfdMaterialsFromBikeSerial(bikeSerialNumber, new DefaultCallback<List<UserMfdMaterial>>() {
                        @Override
                        public void onSuccess(Call<List<UserMfdMaterial>> call, Response<List<UserMfdMaterial>> response) {
                            toggleProgress(false);
                            Log.d(TAG, "Sucessfully retrieved dealer bikes for a bike serial number.");
                            selectDealerBike(response.body());
                        }

                        @Override
                        public void onError(String error) {
                            toggleProgress(false);
                            Toast.makeText(getApplicationContext(), getResources().getText(R.string.bike_manual_entry_screen_error_no_bike_found_popup_message), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, String.valueOf(error));

                            // The dialog still opens on this error, with only the base-bike entry,
                            // so the dealer can still pick the bike without an owner.
                            selectDealerBike(new ArrayList<>());
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // If the first call fails, the chain stops and no dialog appears.
                    toggleProgress(false);
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.bike_manual_entry_screen_error_no_bike_found_popup_message), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, String.valueOf(error));
                }
            });

        } else {
            PawlApp.getClient().getMfdMaterialsFromBikeSerialNo(bikeSerialNumber, new DefaultCallback<List<MfdMaterial>>() {
                @Override
                public void onSuccess(Call<List<MfdMaterial>> call, Response<List<MfdMaterial>> response) {
                    toggleProgress(false);

                    List<MfdMaterial> materials = response.body();

                    if (materials != null && materials.size() > 0) {
                        mfdMaterial = materials.get(0);

                        // The setText calls in updateData fire the watcher and set isCustomBike to
                        // true, so the reset below has to come after this call.
                        updateData();

                        // If the bike exists in the API, mark the bike as NOT a custom bike
                        isCustomBike = false;
                    }
                }

                @Override
                public void onError(String error) {
                    toggleProgress(false);
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.bike_manual_entry_screen_error_no_bike_found_popup_message), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, String.valueOf(error));
                }
            });
        }
    }

    /**
     * Copies mfdMaterial into the form and upper-cases the size, for example "m" becomes "M". It
     * does nothing if mfdMaterial or its Material is null.
     */
    private void updateData() {
        if (mfdMaterial != null && mfdMaterial.getMaterial() != null) {
            serialNoEditText.setText(mfdMaterial.getSerialNumber() != null ? mfdMaterial.getSerialNumber() : "");
            manufacturerEditText.setText(mfdMaterial.getMaterial().getManufacturer() != null ? mfdMaterial.getMaterial().getManufacturer() : "");
            modelEditText.setText(mfdMaterial.getMaterial().getModel() != null ? mfdMaterial.getMaterial().getModel() : "");
            colorEditText.setText(mfdMaterial.getMaterial().getColor() != null ? mfdMaterial.getMaterial().getColor() : "");
            bikeSizeEditText.setText(mfdMaterial.getMaterial().getSize() != null ? mfdMaterial.getMaterial().getSize().toUpperCase() : "");
        }
    }

    /**
     * Dialog entry 0 is the bold base-bike label, and entry i is the owner's full name from
     * userBikes[i-1]. For example, two owner bikes give three entries, and tapping entry 2 selects
     * userBikes.get(1).
     */
    private void selectDealerBike(List<UserMfdMaterial> userBikes) {

        final CharSequence[] userNames = new CharSequence[userBikes.size() + 1];

        // Set the base "personality-less" bike first
        SpannableString baseBike = new SpannableString(getString(R.string.add_garage_base_bike));
        baseBike.setSpan(new StyleSpan(Typeface.BOLD), 0, baseBike.length(), 0);
        userNames[0] = baseBike;

        for (int i=1; i<userBikes.size()+1; i++) {
            userNames[i] = userBikes.get(i-1).getUser().getFullName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(BikeManualEntryActivity.this)
                .setTitle(R.string.confirm_bike_choose_person_title)
                .setSingleChoiceItems(userNames, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0){
                            //personality-less bike
                            selectedBike = new UserMfdMaterial(mfdMaterial);
                        } else {
                            selectedBike = userBikes.get(which - 1);
                        }
                        // The choice is stored in the shared repository first, and then its
                        // MfdMaterial becomes the record the form shows.
                        MaterialRepository.getSharedInstance().saveUserMfdMaterial(selectedBike);
                        mfdMaterial = selectedBike.getMfdMaterial();

                        updateData();

                        // The dialog does not finish the activity; the user still has to press
                        // save, and saveBike then overrides this result code.
                        setResult(ResultCodes.RESULT_BIKE_CREATION_SUCCEEDED);
                        dialog.dismiss();

                        // A bike with no status skips this check; the stolen alert opens after the
                        // chooser is dismissed.
                        if (selectedBike.getStatus() != null && selectedBike.getStatus().getName().equals("Stolen")) {
                            AlertDialog alert = DialogUtils.createStolenBikeAlert(BikeManualEntryActivity.this);
                            alert.show();
                        }
                    }
                });
        builder.create().show();
    }
}
