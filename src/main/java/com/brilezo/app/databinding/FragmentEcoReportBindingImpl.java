/*
 * Fills the eco report views from the four bound values, using a bit mask of pending changes. Each
 * setter stores its value, sets its own bit in mDirtyFlags, notifies listeners and requests a
 * rebind, while invalidateAll sets a separate bit that stands for every value. Later,
 * executeBindings takes and clears the mask under the object's lock. It then runs only the steps
 * whose masks overlap it: visibility for the loading flag, the report values, the unit headers and
 * the share listener. The constructor ends with invalidateAll so that the first pass writes every
 * view.
 */
package com.brilezo.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.brilezo.app.R;
import com.brilezo.app.binding.EcoBindingAdapters;
import com.brilezo.app.client.model.EcoReport;

public class FragmentEcoReportBindingImpl extends FragmentEcoReportBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 16 to 30 of the bindings array; the views in those slots carry no
   * expressions and are found by id, while slots 0 to 15 hold the views that executeBindings
   * writes to.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.eco_report_header, 16);
    sViewsWithIds.put(R.id.eco_report_scroll_body, 17);
    sViewsWithIds.put(R.id.eco_report_user_header, 18);
    sViewsWithIds.put(R.id.eco_report_user_section, 19);
    sViewsWithIds.put(R.id.eco_report_user_commute_image, 20);
    sViewsWithIds.put(R.id.eco_report_user_gas_image, 21);
    sViewsWithIds.put(R.id.eco_report_user_co2_image, 22);
    sViewsWithIds.put(R.id.eco_report_divider, 23);
    sViewsWithIds.put(R.id.eco_report_all_users_header, 24);
    sViewsWithIds.put(R.id.eco_report_all_users_section, 25);
    sViewsWithIds.put(R.id.eco_report_all_users_commute_image, 26);
    sViewsWithIds.put(R.id.eco_report_all_users_gas_image, 27);
    sViewsWithIds.put(R.id.eco_report_all_users_co2_image, 28);
    sViewsWithIds.put(R.id.eco_report_start_guideline, 29);
    sViewsWithIds.put(R.id.eco_report_end_guideline, 30);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentEcoReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree into an array of 31 slots, one for each index used
    // below, and the private constructor unpacks that array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  private FragmentEcoReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing observable is tracked, which is why onFieldChange has no
    // cases; the casts pick views by slot index, so each slot must hold a view of the cast type.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[24]
        , (android.support.constraint.ConstraintLayout) bindings[25]
        , (android.view.View) bindings[23]
        , (android.support.constraint.Guideline) bindings[30]
        , (android.widget.TextView) bindings[16]
        , (android.support.constraint.Group) bindings[15]
        , (android.widget.ProgressBar) bindings[14]
        , (android.widget.ScrollView) bindings[17]
        , (android.widget.ImageView) bindings[1]
        , (android.support.constraint.Guideline) bindings[29]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[18]
        , (android.support.constraint.ConstraintLayout) bindings[19]
        );
    // The sixteen views in slots 0 to 15, including the root assigned below, have their tags
    // cleared, so none of them keeps a tag value from the inflated layout.
    this.ecoReportAllUsersCo2Header.setTag(null);
    this.ecoReportAllUsersCo2Value.setTag(null);
    this.ecoReportAllUsersCommuteHeader.setTag(null);
    this.ecoReportAllUsersCommuteValue.setTag(null);
    this.ecoReportAllUsersGasHeader.setTag(null);
    this.ecoReportAllUsersGasValue.setTag(null);
    this.ecoReportMainViewGroup.setTag(null);
    this.ecoReportProgress.setTag(null);
    this.ecoReportShareButton.setTag(null);
    this.ecoReportUserCo2Header.setTag(null);
    this.ecoReportUserCo2Value.setTag(null);
    this.ecoReportUserCommuteHeader.setTag(null);
    this.ecoReportUserCommuteValue.setTag(null);
    this.ecoReportUserGasHeader.setTag(null);
    this.ecoReportUserGasValue.setTag(null);
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Besides narrowing the all-ones start value of mDirtyFlags to the single all-values bit, this
    // schedules the first binding pass; without it nothing would request a rebind until some
    // setter ran.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment rather than OR, because bit 0x10 alone matches every mask in
        // executeBindings (0x11, 0x1c, 0x18 and 0x12), so any single-value bits would add nothing.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the all-values bit 0x10; only executeBindings
      // resets the mask to zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Each id matches the one the corresponding setter passes to notifyPropertyChanged, and an
    // unknown id changes nothing and returns false; casting null to boolean for ids 28 or 4 fails
    // on unboxing with a NullPointerException.
    if (28 == variableId) {
      setIsLoading((boolean) variable);
    }
    else if (5 == variableId) {
      setShareListener((android.view.View.OnClickListener) variable);
    }
    else if (39 == variableId) {
      setEcoReport((com.brilezo.app.client.model.EcoReport) variable);
    }
    else if (4 == variableId) {
      setIsMetric((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsLoading(boolean isLoading) {
    this.mIsLoading = isLoading;
    synchronized(this) {
      // Bit 0x1 is tested only through mask 0x11, so a change in loading updates just the two
      // visibilities.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }
  @Override
  public void setShareListener(@Nullable android.view.View.OnClickListener shareListener) {
    this.mShareListener = shareListener;
    synchronized(this) {
      // Bit 0x2 falls only in mask 0x12, so it refreshes nothing but the share button listener.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setEcoReport(@Nullable com.brilezo.app.client.model.EcoReport ecoReport) {
    this.mEcoReport = ecoReport;
    synchronized(this) {
      // Bit 0x4 falls in mask 0x1c but not 0x18, so a new report rewrites the six values and
      // leaves the headers alone.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }
  @Override
  public void setIsMetric(boolean isMetric) {
    this.mIsMetric = isMetric;
    synchronized(this) {
      // Bit 0x8 falls in both 0x1c and 0x18, so a unit change reformats the six values and the six
      // headers.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing in one locked step means a setter running after this point sets a fresh
    // bit and schedules another pass, so its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String userCo2HeaderText = null;
    String allUsersCo2HeaderText = null;
    String userCommuteHeaderText = null;
    String allUsersCommuteHeaderText = null;
    String allUsersGasHeaderText = null;
    String userGasHeaderText = null;
    String distanceUnit = null;
    String gasUnit = null;
    EcoReport.EcoStats ecoReportUserStats = null;
    EcoReport.EcoStats ecoReportCumulativeStats = null;
    Float cumulativeGas = null;
    Float cumulativeCo2 = null;
    Float cumulativeDistance = null;
    Float userGas = null;
    Float userCo2 = null;
    Float userDistance = null;
    int progressVisibility = 0;
    int mainViewGroupVisibility = 0;
    // Each field is read once into a local, so every step of this pass uses the same values even
    // if a setter changes a field meanwhile.
    boolean isLoading = mIsLoading;
    android.view.View.OnClickListener shareListener = mShareListener;
    EcoReport ecoReport = mEcoReport;
    boolean isMetric = mIsMetric;

    if ((dirtyFlags & 0x11L) != 0) {
        if((dirtyFlags & 0x11L) != 0) {
            if(isLoading) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800L;
            }
        }
        // read isLoading ? View.INVISIBLE : View.VISIBLE
        mainViewGroupVisibility = ((isLoading) ? (View.INVISIBLE) : (View.VISIBLE));
        // read isLoading ? View.VISIBLE : View.GONE
        progressVisibility = ((isLoading) ? (View.VISIBLE) : (View.GONE));
    }
    // Runs for a new report, a unit change or a full invalidation; with a null report both stats
    // stay null, and so do all six Floats.
    if ((dirtyFlags & 0x1cL) != 0) {

        if ((dirtyFlags & 0x1cL) != 0) {

            if (ecoReport != null) {
                // read ecoReport.cumulativeStats
                ecoReportCumulativeStats = ecoReport.getCumulativeStats();
                // read ecoReport.userStats
                ecoReportUserStats = ecoReport.getUserStats();
            }


            if (ecoReportCumulativeStats != null) {
                // read ecoReport.cumulativeStats.gas
                cumulativeGas = ecoReportCumulativeStats.getGas();
                // read ecoReport.cumulativeStats.co2
                cumulativeCo2 = ecoReportCumulativeStats.getCo2();
                // read ecoReport.cumulativeStats.distance
                cumulativeDistance = ecoReportCumulativeStats.getDistance();
            }

            if (ecoReportUserStats != null) {
                // read ecoReport.userStats.distance
                userDistance = ecoReportUserStats.getDistance();
                // read ecoReport.userStats.gas
                userGas = ecoReportUserStats.getGas();
                // read ecoReport.userStats.co2
                userCo2 = ecoReportUserStats.getCo2();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if(isMetric) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
            }
        }
    }
    // Entered only for a unit change or a full invalidation, so a new report on its own keeps the
    // earlier header texts.
    if ((dirtyFlags & 0x18L) != 0) {
            // units shown in the section headers
            distanceUnit = ((isMetric) ? ("KM") : ("MI"));
            gasUnit = ((isMetric) ? ("L") : ("GAL"));

            // Each header string comes from the header view's own Resources and is filled by
            // String.format with a single unit argument; the CO2 headers always get GM whatever
            // isMetric is, so only the distance and fuel headers change with the units.
            userCo2HeaderText = String.format(ecoReportUserCo2Header.getResources().getString(R.string.eco_report_screen_co2_reduction_subsubheader_label), "GM");
            allUsersCo2HeaderText = String.format(ecoReportAllUsersCo2Header.getResources().getString(R.string.eco_report_screen_co2_reduction_subsubheader_label), "GM");
            userCommuteHeaderText = String.format(ecoReportUserCommuteHeader.getResources().getString(R.string.eco_report_screen_distance_ridden_subsubheader_label), distanceUnit);
            allUsersCommuteHeaderText = String.format(ecoReportAllUsersCommuteHeader.getResources().getString(R.string.eco_report_screen_distance_ridden_subsubheader_label), distanceUnit);
            allUsersGasHeaderText = String.format(ecoReportAllUsersGasHeader.getResources().getString(R.string.eco_report_screen_fuel_saved_subsubheader_label), gasUnit);
            userGasHeaderText = String.format(ecoReportUserGasHeader.getResources().getString(R.string.eco_report_screen_fuel_saved_subsubheader_label), gasUnit);
    }
    // batch finished

    if ((dirtyFlags & 0x1cL) != 0) {

        // isMetric is passed with each value, so formatting follows the current unit flag even
        // when only the report changed; null Floats are passed unchanged when the report or its
        // stats are missing.
        EcoBindingAdapters.setCo2(this.ecoReportAllUsersCo2Value, isMetric, cumulativeCo2);
        EcoBindingAdapters.setEcoDistanceValue(this.ecoReportAllUsersCommuteValue, isMetric, cumulativeDistance);
        EcoBindingAdapters.setGas(this.ecoReportAllUsersGasValue, isMetric, cumulativeGas);
        EcoBindingAdapters.setCo2(this.ecoReportUserCo2Value, isMetric, userCo2);
        EcoBindingAdapters.setEcoDistanceValue(this.ecoReportUserCommuteValue, isMetric, userDistance);
        EcoBindingAdapters.setGas(this.ecoReportUserGasValue, isMetric, userGas);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        // Headers are written only in the passes that computed their texts above, since the text
        // locals would otherwise still be null.
        TextViewBindingAdapter.setText(this.ecoReportAllUsersCo2Header, allUsersCo2HeaderText);
        TextViewBindingAdapter.setText(this.ecoReportAllUsersCommuteHeader, allUsersCommuteHeaderText);
        TextViewBindingAdapter.setText(this.ecoReportAllUsersGasHeader, allUsersGasHeaderText);
        TextViewBindingAdapter.setText(this.ecoReportUserCo2Header, userCo2HeaderText);
        TextViewBindingAdapter.setText(this.ecoReportUserCommuteHeader, userCommuteHeaderText);
        TextViewBindingAdapter.setText(this.ecoReportUserGasHeader, userGasHeaderText);
    }
    if ((dirtyFlags & 0x11L) != 0) {

        // Both visibilities come from the same flag, so the content and the progress bar are never
        // both visible: true gives INVISIBLE and VISIBLE, false gives VISIBLE and GONE.
        this.ecoReportMainViewGroup.setVisibility(mainViewGroupVisibility);
        this.ecoReportProgress.setVisibility(progressVisibility);
    }
    if ((dirtyFlags & 0x12L) != 0) {

        // Sets whichever listener was held when the pass started, including null if none was
        // bound.
        this.ecoReportShareButton.setOnClickListener(shareListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
