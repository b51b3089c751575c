/*
 * Offers choices after a failed sensor pairing. Two of them finish with a result code telling the
 * caller to resume scanning or switch to manual entry, and the other two start an email draft or
 * an in-app help page. The manual entry option is hidden when the launching intent passes false
 * for EXTRA_MANUAL_OPTION.
 */
package com.brilezo.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.R;
import com.brilezo.app.utils.ResultCodes;

/**
 * Help screen shown when pairing a sensor fails.
 */
public class SensorPairHelpActivity extends AppCompatActivity {

  /**
   * Boolean extra that defaults to true when absent, so manual entry is shown unless a caller
   * turns it off.
   */
  public static final String EXTRA_MANUAL_OPTION = "SensorPairHelpActivity.EXTRA_MANUAL_OPTION";

  @BindView(R.id.sensor_pair_help_options_manual)
  TextView manualEntryTextView;

  /**
   * Recipient placed in the email draft's EXTRA_EMAIL.
   */
  private final String  customerServiceEmail = "customer.service@support.example";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sensor_pair_help);
    // Binding must follow setContentView so the @BindView field and @OnClick methods find their
    // views.
    ButterKnife.bind(this);

    boolean manualEntryAllowed = getIntent().getBooleanExtra(EXTRA_MANUAL_OPTION, true);

    if(manualEntryAllowed) {
      manualEntryTextView.setVisibility(View.VISIBLE);
    } else {
      manualEntryTextView.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.sensor_pair_help_options_discovery)
  public void backToDiscovery() {
    setResult(ResultCodes.RESULT_HELP_RESTART); // Back to scanning.
    finish();
  }

  @OnClick(R.id.sensor_pair_help_options_manual)
  public void goToManualEntry() {
    setResult(ResultCodes.RESULT_HELP_MANUAL); // Manual entry.
    finish();
  }

  @OnClick(R.id.sensor_pair_help_options_email)
  public void email() {
    try {
      // ACTION_SENDTO with a bare mailto: URI offers only email apps; startActivity throws
      // ActivityNotFoundException when none is installed, and the catch turns that into a toast.
      Intent intent = new Intent(Intent.ACTION_SENDTO);
      intent.setData(Uri.parse("mailto:"));
      intent.putExtra(Intent.EXTRA_EMAIL, new String[]{customerServiceEmail});
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // Let's be sure that we don't crash if there's no email client installed
      Toast.makeText(getApplicationContext(), getResources().getText(R.string.missing_email_client), Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.sensor_pair_help_options_need_more_help)
  public void needMoreHelp() {
    // Opens the help URL from resources inside WebViewActivity and sets its back-functionality
    // extra to true.
    Intent intent = new Intent(this, WebViewActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setData(Uri.parse(getString(R.string.url_zendesk)));
    intent.putExtra(WebViewActivity.EXTRA_USE_BACK_FUNCTIONALITY, true);
    startActivity(intent);
  }
}
