package com.brilezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brilezo.app.R;

/**
 * Stand-in for the barcode camera screen (the camera scanner is not rebuilt here): the serial
 * number is typed, or typed in by a barcode scanner acting as a keyboard, and returned to
 * {@link BikeManualEntryActivity} as a String under
 * {@link BikeManualEntryActivity#EXTRA_CONTINUOUS_CAPTURE_BARCODE_SERIAL_NUMBER} with RESULT_OK.
 * Leaving with back returns RESULT_CANCELED, which the caller reports as a cancelled scan.
 */
public class ContinuousCaptureActivity extends AppCompatActivity {

    private EditText serialNoEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continuous_capture);

        serialNoEditText = findViewById(R.id.continuous_capture_serial_no_text);
        serialNoEditText.setOnEditorActionListener((textView, actionId, event) -> {
            // IME_NULL is the Enter key a keyboard-style scanner sends after the code.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                returnSerialNumber();
                return true;
            }
            return false;
        });
        findViewById(R.id.continuous_capture_use_button).setOnClickListener(view -> returnSerialNumber());
    }

    private void returnSerialNumber() {
        String serialNumber = serialNoEditText.getText().toString().trim();
        if (serialNumber.isEmpty()) {
            serialNoEditText.setError(getString(R.string.error_input_field_required_popup_message));
            return;
        }
        Intent data = new Intent();
        data.putExtra(BikeManualEntryActivity.EXTRA_CONTINUOUS_CAPTURE_BARCODE_SERIAL_NUMBER, serialNumber);
        setResult(RESULT_OK, data);
        finish();
    }
}
