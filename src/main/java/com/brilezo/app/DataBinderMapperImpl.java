/*
 * Turns the root view of an inflated layout into the typed binding object for that layout, and
 * translates between root-view tags, layout resource ids and BR variable ids. getDataBinder first
 * reduces a resource id to a local id through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that id then
 * checks the view's tag against the single string its case accepts before it builds the binding.
 * getLayoutId goes the other way, from tag to resource id, and convertBrIdToString turns a BR id
 * back into its name. All tables are static and filled once, and the layout tables must stay in
 * step with each other.
 */
package com.brilezo.app;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.brilezo.app.databinding.ActivityAchievementDetailBindingImpl;
import com.brilezo.app.databinding.ActivityActivityDetailBindingImpl;
import com.brilezo.app.databinding.ActivityBikeDetailsBindingImpl;
import com.brilezo.app.databinding.ActivityDealerLocatorBindingImpl;
import com.brilezo.app.databinding.ActivityMaintenanceBindingImpl;
import com.brilezo.app.databinding.ActivityMaintenanceCreationBindingImpl;
import com.brilezo.app.databinding.ActivityMaintenanceDetailBindingImpl;
import com.brilezo.app.databinding.ActivityMessageDetailBindingImpl;
import com.brilezo.app.databinding.ActivitySensorDetailsBindingImpl;
import com.brilezo.app.databinding.ActivityServicesBindingImpl;
import com.brilezo.app.databinding.ActivitySettingsBindingImpl;
import com.brilezo.app.databinding.FragmentEcoReportBindingImpl;
import com.brilezo.app.databinding.FragmentGarageBindingImpl;
import com.brilezo.app.databinding.FragmentLoginBindingImpl;
import com.brilezo.app.databinding.FragmentMessageCenterBindingImpl;
import com.brilezo.app.databinding.FragmentPairSensorErrorBindingImpl;
import com.brilezo.app.databinding.FragmentRiderSummaryBindingImpl;
import com.brilezo.app.databinding.ListAchievementBadgeBindingImpl;
import com.brilezo.app.databinding.ListAchievementNoBadgeBindingImpl;
import com.brilezo.app.databinding.ListAchievementXpBindingImpl;
import com.brilezo.app.databinding.ListActivitySummaryBindingImpl;
import com.brilezo.app.databinding.ListMaintenanceDropdownBindingImpl;
import com.brilezo.app.databinding.ListMessageSummaryBindingImpl;
import com.brilezo.app.databinding.ListPerformedMaintenanceBindingImpl;
import com.brilezo.app.databinding.ListRowAttributeImageBindingImpl;
import com.brilezo.app.databinding.ListRowAttributeNoImageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids for each supported layout, numbered 1 to 26 with no repeats. Zero is left out
   * because the lookup below returns 0 for a layout it does not know, so a layout numbered 0 could
   * not be told apart from an unknown one.
   */
  private static final int LAYOUT_ACTIVITYACHIEVEMENTDETAIL = 1;

  private static final int LAYOUT_ACTIVITYACTIVITYDETAIL = 2;

  private static final int LAYOUT_ACTIVITYBIKEDETAILS = 3;

  private static final int LAYOUT_ACTIVITYDEALERLOCATOR = 4;

  private static final int LAYOUT_ACTIVITYMAINTENANCE = 5;

  private static final int LAYOUT_ACTIVITYMAINTENANCECREATION = 6;

  private static final int LAYOUT_ACTIVITYMAINTENANCEDETAIL = 7;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL = 8;

  private static final int LAYOUT_ACTIVITYSENSORDETAILS = 9;

  private static final int LAYOUT_ACTIVITYSERVICES = 10;

  private static final int LAYOUT_ACTIVITYSETTINGS = 11;

  private static final int LAYOUT_FRAGMENTECOREPORT = 12;

  private static final int LAYOUT_FRAGMENTGARAGE = 13;

  private static final int LAYOUT_FRAGMENTLOGIN = 14;

  private static final int LAYOUT_FRAGMENTMESSAGECENTER = 15;

  private static final int LAYOUT_FRAGMENTPAIRSENSORERROR = 16;

  private static final int LAYOUT_FRAGMENTRIDERSUMMARY = 17;

  private static final int LAYOUT_LISTACHIEVEMENTBADGE = 18;

  private static final int LAYOUT_LISTACHIEVEMENTNOBADGE = 19;

  private static final int LAYOUT_LISTACHIEVEMENTXP = 20;

  private static final int LAYOUT_LISTACTIVITYSUMMARY = 21;

  private static final int LAYOUT_LISTMAINTENANCEDROPDOWN = 22;

  private static final int LAYOUT_LISTMESSAGESUMMARY = 23;

  private static final int LAYOUT_LISTPERFORMEDMAINTENANCE = 24;

  private static final int LAYOUT_LISTROWATTRIBUTEIMAGE = 25;

  /**
   * This is the highest local id, and it equals both the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and the number of switch cases in getDataBinder.
   */
  private static final int LAYOUT_LISTROWATTRIBUTENOIMAGE = 26;

  /**
   * Maps R.layout resource ids to the small local ids above, so the switch in getDataBinder can
   * run on 1 to 26 instead of on resource ids. The 26 here is only an initial capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each put pairs one layout with its local id. A layout that has a switch case but no entry
    // here is never reached, since the lookup would give 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_achievement_detail, LAYOUT_ACTIVITYACHIEVEMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activity_detail, LAYOUT_ACTIVITYACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bike_details, LAYOUT_ACTIVITYBIKEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dealer_locator, LAYOUT_ACTIVITYDEALERLOCATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance, LAYOUT_ACTIVITYMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance_creation, LAYOUT_ACTIVITYMAINTENANCECREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance_detail, LAYOUT_ACTIVITYMAINTENANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail, LAYOUT_ACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sensor_details, LAYOUT_ACTIVITYSENSORDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_services, LAYOUT_ACTIVITYSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eco_report, LAYOUT_FRAGMENTECOREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_garage, LAYOUT_FRAGMENTGARAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_center, LAYOUT_FRAGMENTMESSAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_sensor_error, LAYOUT_FRAGMENTPAIRSENSORERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rider_summary, LAYOUT_FRAGMENTRIDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_achievement_badge, LAYOUT_LISTACHIEVEMENTBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_achievement_no_badge, LAYOUT_LISTACHIEVEMENTNOBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_achievement_xp, LAYOUT_LISTACHIEVEMENTXP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_activity_summary, LAYOUT_LISTACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_maintenance_dropdown, LAYOUT_LISTMAINTENANCEDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_message_summary, LAYOUT_LISTMESSAGESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_performed_maintenance, LAYOUT_LISTPERFORMEDMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_attribute_image, LAYOUT_LISTROWATTRIBUTEIMAGE);
    // The tag strings in InnerLayoutIdLookup must name these same 26 layouts, so that getLayoutId
    // and getDataBinder agree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_attribute_no_image, LAYOUT_LISTROWATTRIBUTENOIMAGE);
  }

  /**
   * Builds the binding for a layout with a single root view. The resource id picks a case, and the
   * root's tag must be exactly the string that case expects; otherwise an IllegalArgumentException
   * names the layout and the tag it received. For example, R.layout.fragment_garage maps to 13,
   * and the case for 13 accepts only "layout/fragment_garage_0". A root with that tag yields a new
   * FragmentGarageBindingImpl over the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout outside the table skips the
    // block and never touches the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A known layout whose root has no tag fails here
      // with a RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases follow the numbering of the constants above. Each compares the tag with one
      // fixed string of the form layout/<layout name>_0.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACHIEVEMENTDETAIL: {
          // equals is called on the constant string, so a tag of another type, such as an Integer,
          // compares false and leads to the throw rather than to a ClassCastException.
          if ("layout/activity_achievement_detail_0".equals(tag)) {
            return new ActivityAchievementDetailBindingImpl(component, view);
          }
          // Thrown for any tag other than the exact string above, including the same layout name
          // with a different numeric suffix. Every case below follows the same check-or-throw
          // pattern.
          throw new IllegalArgumentException("The tag for activity_achievement_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACTIVITYDETAIL: {
          if ("layout/activity_activity_detail_0".equals(tag)) {
            return new ActivityActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIKEDETAILS: {
          if ("layout/activity_bike_details_0".equals(tag)) {
            return new ActivityBikeDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bike_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEALERLOCATOR: {
          if ("layout/activity_dealer_locator_0".equals(tag)) {
            return new ActivityDealerLocatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dealer_locator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCE: {
          if ("layout/activity_maintenance_0".equals(tag)) {
            return new ActivityMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCECREATION: {
          if ("layout/activity_maintenance_creation_0".equals(tag)) {
            return new ActivityMaintenanceCreationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance_creation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCEDETAIL: {
          if ("layout/activity_maintenance_detail_0".equals(tag)) {
            return new ActivityMaintenanceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEDETAIL: {
          if ("layout/activity_message_detail_0".equals(tag)) {
            return new ActivityMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSORDETAILS: {
          if ("layout/activity_sensor_details_0".equals(tag)) {
            return new ActivitySensorDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensor_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICES: {
          if ("layout/activity_services_0".equals(tag)) {
            return new ActivityServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_services is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTECOREPORT: {
          if ("layout/fragment_eco_report_0".equals(tag)) {
            return new FragmentEcoReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eco_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGARAGE: {
          if ("layout/fragment_garage_0".equals(tag)) {
            return new FragmentGarageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_garage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGECENTER: {
          if ("layout/fragment_message_center_0".equals(tag)) {
            return new FragmentMessageCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAIRSENSORERROR: {
          if ("layout/fragment_pair_sensor_error_0".equals(tag)) {
            return new FragmentPairSensorErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pair_sensor_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDERSUMMARY: {
          if ("layout/fragment_rider_summary_0".equals(tag)) {
            return new FragmentRiderSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rider_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTACHIEVEMENTBADGE: {
          if ("layout/list_achievement_badge_0".equals(tag)) {
            return new ListAchievementBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_achievement_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTACHIEVEMENTNOBADGE: {
          if ("layout/list_achievement_no_badge_0".equals(tag)) {
            return new ListAchievementNoBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_achievement_no_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTACHIEVEMENTXP: {
          if ("layout/list_achievement_xp_0".equals(tag)) {
            return new ListAchievementXpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_achievement_xp is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTACTIVITYSUMMARY: {
          if ("layout/list_activity_summary_0".equals(tag)) {
            return new ListActivitySummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_activity_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTMAINTENANCEDROPDOWN: {
          if ("layout/list_maintenance_dropdown_0".equals(tag)) {
            return new ListMaintenanceDropdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_maintenance_dropdown is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTMESSAGESUMMARY: {
          if ("layout/list_message_summary_0".equals(tag)) {
            return new ListMessageSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_message_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTPERFORMEDMAINTENANCE: {
          if ("layout/list_performed_maintenance_0".equals(tag)) {
            return new ListPerformedMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_performed_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTROWATTRIBUTEIMAGE: {
          if ("layout/list_row_attribute_image_0".equals(tag)) {
            return new ListRowAttributeImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_row_attribute_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTROWATTRIBUTENOIMAGE: {
          if ("layout/list_row_attribute_no_image_0".equals(tag)) {
            return new ListRowAttributeNoImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_row_attribute_no_image is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are missing from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // case above either returns a binding or throws.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views. A null or empty array gives null,
   * and only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same local-id lookup as the single-view method, so unknown layouts go straight to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] exists here because an empty array has already returned null above.
      final Object tag = views[0].getTag();
      // A known layout still needs a tag on its first view, even though this method builds no
      // binding for it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in the table maps to a multi-root binding, so this switch has no cases. A tagged
      // view for a known layout still ends at the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id, read from
   * InnerLayoutIdLookup. For example, "layout/fragment_login_0" gives R.layout.fragment_login,
   * while "layout/fragment_login" without the suffix gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same answer as an unknown tag, without consulting the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a tag with no entry is turned into 0 here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id back into its name: 34 gives "viewModel" and 0 gives "_all". SparseArray.get
   * returns null for an id with no entry, such as 42 or any negative id, and that null is passed
   * back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult alongside this one. Here that is one mapper from the data
   * binding library's base adapters package, created anew on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name tells this library class apart from the class being declared, which
    // has the same simple name.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the BR id-to-name table in a nested class means it is built only when
   * convertBrIdToString first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0 to 41 must match the constants in BR one for one. The 43 is only a starting capacity
     * and neither limits nor pads the 42 entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(43);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "achievement");
      sKeys.put(3, "canAdd");
      sKeys.put(4, "isMetric");
      sKeys.put(5, "shareListener");
      sKeys.put(6, "garminServiceHandler");
      sKeys.put(7, "title");
      sKeys.put(8, "performedMaintenance");
      sKeys.put(9, "isEditable");
      sKeys.put(10, "isActiveSensor");
      sKeys.put(11, "facebookSignIn");
      sKeys.put(12, "clickListener");
      sKeys.put(13, "editModeToggle");
      sKeys.put(14, "batteryLevel");
      sKeys.put(15, "connectListener");
      sKeys.put(16, "batteryNegativeColor");
      sKeys.put(17, "image");
      sKeys.put(18, "deleteListener");
      sKeys.put(19, "manualListener");
      sKeys.put(20, "isDropdownToggled");
      sKeys.put(21, "odometer");
      sKeys.put(22, "batteryPositiveColor");
      sKeys.put(23, "googleSignIn");
      sKeys.put(24, "createListener");
      sKeys.put(25, "restartPairListener");
      sKeys.put(26, "removeListener");
      sKeys.put(27, "message");
      sKeys.put(28, "isLoading");
      sKeys.put(29, "viewToggle");
      sKeys.put(30, "editMode");
      sKeys.put(31, "toggleListener");
      sKeys.put(32, "restartScanListener");
      sKeys.put(33, "saveListener");
      sKeys.put(34, "viewModel");
      sKeys.put(35, "sensor");
      sKeys.put(36, "batteryNeutralColor");
      sKeys.put(37, "editListener");
      sKeys.put(38, "helpListener");
      sKeys.put(39, "ecoReport");
      sKeys.put(40, "maintenance");
      // This is the last BR id. A name added to BR needs a matching put here, or
      // convertBrIdToString returns null for it.
      sKeys.put(41, "scanMessage");
    }
  }

  /**
   * Holds the tag-to-layout table for getLayoutId. Because it is a nested class, the table is
   * filled on the first call of that method.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key is the same root-view tag string that getDataBinder checks for that layout, and
     * each value is the layout's resource id. Keeping the strings identical lets a tag found on a
     * view be turned into a layout id and then back into the same binding.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // For instance, this entry maps "layout/activity_achievement_detail_0" to
      // R.layout.activity_achievement_detail, which INTERNAL_LAYOUT_ID_LOOKUP then sends to local
      // id 1.
      sKeys.put("layout/activity_achievement_detail_0", com.brilezo.app.R.layout.activity_achievement_detail);
      sKeys.put("layout/activity_activity_detail_0", com.brilezo.app.R.layout.activity_activity_detail);
      sKeys.put("layout/activity_bike_details_0", com.brilezo.app.R.layout.activity_bike_details);
      sKeys.put("layout/activity_dealer_locator_0", com.brilezo.app.R.layout.activity_dealer_locator);
      sKeys.put("layout/activity_maintenance_0", com.brilezo.app.R.layout.activity_maintenance);
      sKeys.put("layout/activity_maintenance_creation_0", com.brilezo.app.R.layout.activity_maintenance_creation);
      sKeys.put("layout/activity_maintenance_detail_0", com.brilezo.app.R.layout.activity_maintenance_detail);
      sKeys.put("layout/activity_message_detail_0", com.brilezo.app.R.layout.activity_message_detail);
      sKeys.put("layout/activity_sensor_details_0", com.brilezo.app.R.layout.activity_sensor_details);
      sKeys.put("layout/activity_services_0", com.brilezo.app.R.layout.activity_services);
      sKeys.put("layout/activity_settings_0", com.brilezo.app.R.layout.activity_settings);
      sKeys.put("layout/fragment_eco_report_0", com.brilezo.app.R.layout.fragment_eco_report);
      sKeys.put("layout/fragment_garage_0", com.brilezo.app.R.layout.fragment_garage);
      sKeys.put("layout/fragment_login_0", com.brilezo.app.R.layout.fragment_login);
      sKeys.put("layout/fragment_message_center_0", com.brilezo.app.R.layout.fragment_message_center);
      sKeys.put("layout/fragment_pair_sensor_error_0", com.brilezo.app.R.layout.fragment_pair_sensor_error);
      sKeys.put("layout/fragment_rider_summary_0", com.brilezo.app.R.layout.fragment_rider_summary);
      sKeys.put("layout/list_achievement_badge_0", com.brilezo.app.R.layout.list_achievement_badge);
      sKeys.put("layout/list_achievement_no_badge_0", com.brilezo.app.R.layout.list_achievement_no_badge);
      sKeys.put("layout/list_achievement_xp_0", com.brilezo.app.R.layout.list_achievement_xp);
      sKeys.put("layout/list_activity_summary_0", com.brilezo.app.R.layout.list_activity_summary);
      sKeys.put("layout/list_maintenance_dropdown_0", com.brilezo.app.R.layout.list_maintenance_dropdown);
      sKeys.put("layout/list_message_summary_0", com.brilezo.app.R.layout.list_message_summary);
      sKeys.put("layout/list_performed_maintenance_0", com.brilezo.app.R.layout.list_performed_maintenance);
      sKeys.put("layout/list_row_attribute_image_0", com.brilezo.app.R.layout.list_row_attribute_image);
      sKeys.put("layout/list_row_attribute_no_image_0", com.brilezo.app.R.layout.list_row_attribute_no_image);
    }
  }
}
