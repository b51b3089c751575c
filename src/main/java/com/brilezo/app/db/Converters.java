/*
 * Room type converters that turn model values into strings for storage and back again. Enums are
 * stored by constant name, dates go through DateUtils, and LatLng lists become Google encoded
 * polyline strings. SuspensionType, Language, Role and lists of Role are stored as Gson JSON. Each
 * reader must accept what its matching writer produces, so changing one side of a pair affects
 * rows that are already stored.
 */
package com.brilezo.app.db;

import android.arch.persistence.room.TypeConverter;
import android.util.Log;

import com.brilezo.app.model.ActivityType;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.Language;
import com.brilezo.app.model.Role;
import com.brilezo.app.model.SourceType;
import com.brilezo.app.model.SuspensionType;
import com.brilezo.app.utils.DateUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.PolyUtil;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class Converters {
    private static final String TAG = Converters.class.getSimpleName();

    @TypeConverter
    public static ActivityType fromActivityTypeString(String activityType) {
        // A null column gives null, but valueOf throws IllegalArgumentException for stored text
        // that is not a constant name, for example after a constant is renamed.
        return activityType == null ? null : ActivityType.valueOf(activityType);
    }

    @TypeConverter
    public static String fromActivityType(ActivityType activityType) {
        // Stores name() so the text matches what valueOf expects when the row is read back.
        return activityType == null ? null : activityType.name();
    }

    @TypeConverter
    public static SourceType fromSourceTypeString(String sourceType) {
        return sourceType == null ? null : SourceType.valueOf(sourceType);
    }

    @TypeConverter
    public static String fromSourceType(SourceType sourceType) {
        return sourceType == null ? null : sourceType.name();
    }

    @TypeConverter
    public static AttributeName fromAttributeNameTypeString(String attr) {
        return attr == null ? null : AttributeName.valueOf(attr);
    }

    @TypeConverter
    public static String fromAttributeName(AttributeName attr) {
        return attr == null ? null : attr.name();
    }

    @TypeConverter
    public static AttributeCategory fromAttributeCategoryTypeString(String category) {
        return category == null ? null : AttributeCategory.valueOf(category);
    }

    @TypeConverter
    public static String fromAttributeCategory(AttributeCategory category) {
        return category == null ? null : category.name();
    }

    @TypeConverter
    public static Date fromDateString(String dateString) {
        // Text that DateUtils cannot parse gives null instead of an exception, so a malformed row
        // reads as having no date.
        if (dateString != null) {
            try {
                return DateUtils.parseDateFromString(dateString);
            } catch (ParseException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @TypeConverter
    public static String fromDate(Date date) {
        // A null date is logged at debug level and stored as SQL NULL.
        if (date == null) {
            Log.d(TAG, "fromDate: date was null");
            return null;
        } else {
            return DateUtils.formatStringFromDate(date);
        }
    }

    @TypeConverter
    public static List<LatLng> fromPolylineString(String polyline) {
        return PolyUtil.decode(polyline);
    }

    @TypeConverter
    public static String fromPolyline(List<LatLng> polyline) {
        // A null list is stored as the empty string rather than NULL, so reading it back decodes
        // an empty list instead of null.
        if (polyline == null) {
            return "";
        } else {
            return PolyUtil.encode(polyline);
        }
    }

    @TypeConverter
    public static SuspensionType fromString(String value) {
        // The anonymous TypeToken captures the target type; Gson returns null for a null column.
        Type listType = new TypeToken<SuspensionType>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromSuspensionType(SuspensionType list) {
        // Gson writes a null value as the text null, which fromString parses back to null.
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public static Language fromLanguageString(String stringData) {
        Type listType = new TypeToken<Language>() {
        }.getType();
        return new Gson().fromJson(stringData, listType);
    }

    @TypeConverter
    public static String fromLanguage(Language language) {
        Gson gson = new Gson();
        return gson.toJson(language);
    }

    @TypeConverter
    public static List<Role> fromRolesString(String stringData) {
        // The generic token makes Gson build Role elements rather than generic maps.
        Type listType = new TypeToken<List<Role>>() {
        }.getType();
        return new Gson().fromJson(stringData, listType);
    }

    @TypeConverter
    public static String fromRoles(List<Role> roles) {
        Gson gson = new Gson();
        return gson.toJson(roles);
    }

    @TypeConverter
    public static Role fromRoleString(String stringData) {
        Type listType = new TypeToken<Role>() {
        }.getType();
        return new Gson().fromJson(stringData, listType);
    }

    @TypeConverter
    public static String fromRole(Role role) {
        Gson gson = new Gson();
        return gson.toJson(role);
    }
}
