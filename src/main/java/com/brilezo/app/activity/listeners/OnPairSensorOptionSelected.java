/*
 * Receives the sensor pairing option the user chose, one method per option.
 */
package com.brilezo.app.activity.listeners;

public interface OnPairSensorOptionSelected {
    void onRestartScanSelected();
    void onHelpSelected();
    void onManualEntrySelected();
    void onRestartPairSelected();
}
