package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

/**
 * Wires DealerLocatorActivity's fields and its radius-description click handler to views by id.
 * A missing id, or a view of another type, throws while binding, and the description string
 * appears in that message. The clickable view is kept so unbind can clear its listener.
 */
public class DealerLocatorActivity_ViewBinding implements Unbinder {
  private DealerLocatorActivity target;

  private View searchDescriptionView;

  @UiThread
  public DealerLocatorActivity_ViewBinding(DealerLocatorActivity target) {
    // For an activity, ids are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerLocatorActivity_ViewBinding(final DealerLocatorActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.dealer_locator_map_text_search_input, "field 'mSearchInput'", EditText.class);
    target.mDealerLocatorSearchDescriptionImage = Utils.findRequiredViewAsType(source, R.id.dealer_locator_search_description_image, "field 'mDealerLocatorSearchDescriptionImage'", ImageView.class);
    target.mDealerLocatorDetails = Utils.findRequiredViewAsType(source, R.id.dealer_locator_details, "field 'mDealerLocatorDetails'", ConstraintLayout.class);
    target.mDealerListView = Utils.findRequiredViewAsType(source, R.id.dealer_locator_dealer_list, "field 'mDealerListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dealer_locator_search_description, "field 'mDealerLocatorSearchDescription' and method 'dealerLocatorSearchDescriptionPressed'");
    target.mDealerLocatorSearchDescription = Utils.castView(view, R.id.dealer_locator_search_description, "field 'mDealerLocatorSearchDescription'", TextView.class);
    searchDescriptionView = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a double tap opens
    // the radius dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealerLocatorSearchDescriptionPressed();
      }
    });
    target.mDealerProgressView = Utils.findRequiredView(source, R.id.dealer_progress, "field 'mDealerProgressView'");
    target.mDealerLocatorMapControls = Utils.findRequiredViewAsType(source, R.id.dealer_locator_map_controls, "field 'mDealerLocatorMapControls'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerLocatorActivity target = this.target;
    // unbind works only once. A second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchInput = null;
    target.mDealerLocatorSearchDescriptionImage = null;
    target.mDealerLocatorDetails = null;
    target.mDealerListView = null;
    target.mDealerLocatorSearchDescription = null;
    target.mDealerProgressView = null;
    target.mDealerLocatorMapControls = null;

    // Clearing the listener stops the view from keeping the activity reachable after unbinding.
    searchDescriptionView.setOnClickListener(null);
    searchDescriptionView = null;
  }
}
