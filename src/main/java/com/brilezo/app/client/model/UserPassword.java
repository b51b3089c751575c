/*
 * Holds an old and a new password for a change request, built from JSON, from plain strings or
 * from a Parcel, and written by Gson under old_password and new_password. Parcel reading and
 * writeToParcel must keep the same order, old then new. Ordering compares old passwords first and
 * new passwords only on a tie, ignoring case and putting nulls last, while equals and hashCode
 * compare exactly.
 */
package com.brilezo.app.client.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserPassword implements Serializable, Parcelable, Comparable<UserPassword> {

    @SerializedName("old_password")
    private String oldPassword;

    @SerializedName("new_password")
    private String newPassword;

    public UserPassword(JsonObject obj) {
        // Both keys must be present with string values. For a missing key, get returns null and
        // this call throws.
        this.oldPassword = obj.get("old_password").getAsString();
        this.newPassword = obj.get("new_password").getAsString();
    }

    public UserPassword(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    protected UserPassword(Parcel in) {
        oldPassword = in.readString();
        newPassword = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oldPassword);
        dest.writeString(newPassword);
    }


    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    private int compareNullableStrings(String lhs, String rhs) {
        // Nulls sort after any string: compareNullableStrings(null, "x") returns 1, so a null
        // value ranks last.
        if (lhs == null && rhs == null) {
            return 0;
        } else if (lhs == null) {
            return 1;
        } else if (rhs == null) {
            return -1;
        } else {
            // Case is ignored, so "Abc" and "abc" compare as 0 even though equals treats them as
            // different.
            return lhs.compareToIgnoreCase(rhs);
        }
   }

    @Override
    public int compareTo(@NonNull UserPassword o) {

        int compResult;

        // old password
        compResult = compareNullableStrings(this.getOldPassword(), o.getOldPassword());
        if (compResult != 0) {
            return compResult;
        }

        // new password
        compResult = compareNullableStrings(this.getNewPassword(), o.getNewPassword());
        if (compResult != 0) {
            return compResult;
        }

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserPassword that = (UserPassword) o;

        if (oldPassword != null ? !oldPassword.equals(that.oldPassword) : that.oldPassword != null)
            return false;
        return newPassword != null ? newPassword.equals(that.newPassword) : that.newPassword == null;

    }

    @Override
    public int hashCode() {
        int result = oldPassword != null ? oldPassword.hashCode() : 0;
        // Combines the two hashes with the usual multiplier 31, counting null as 0. For example,
        // old null and new "a" give 31*0 + 97 = 97.
        result = 31 * result + (newPassword != null ? newPassword.hashCode() : 0);
        return result;
    }

}
