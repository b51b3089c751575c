package com.brilezo.app.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The signed-in user, read from users/me and cached as the single row of the users table. The
 * table has no @ColumnInfo names, so every field name is its column name. Date, Language, the
 * roles and the active role are stored through Converters.
 */
@Entity(tableName = "users")
public class User implements Serializable {

  /**
   * Role name that marks dealer staff. Compared with case-sensitive equals.
   */
  private static final String ROLE_DEALER = "Dealer";

  @SerializedName("user_id")
  @PrimaryKey
  @NonNull
  private String userId;

  /**
   * Primitive because the column is NOT NULL. It reads as false when the JSON omits "metric".
   */
  @SerializedName("metric")
  private boolean metric;

  @SerializedName("first_name")
  private String firstName;

  @SerializedName("last_name")
  private String lastName;

  @SerializedName("email")
  private String email;

  @SerializedName("address_line_one")
  private String addressLineOne;

  @SerializedName("address_line_two")
  private String addressLineTwo;

  @SerializedName("city")
  private String city;

  @SerializedName("state")
  private String state;

  @SerializedName("country")
  private String country;

  @SerializedName("date_of_birth")
  private Date dateOfBirth;

  /**
   * Kept as the text of the chosen option, for example "female".
   */
  @SerializedName("gender")
  private String gender;

  @SerializedName("language_id")
  private String languageId;

  @SerializedName("language")
  private Language language;

  @SerializedName("roles")
  private List<Role> roles;

  /**
   * The role the app acts in. UserRepository keeps the locally chosen one over the server's.
   */
  @SerializedName("active_role")
  private Role activeRole;

  public User() {
  }

  @NonNull
  public String getUserId() {
    return userId;
  }

  public void setUserId(@NonNull String userId) {
    this.userId = userId;
  }

  public boolean getMetric() {
    return metric;
  }

  public void setMetric(boolean metric) {
    this.metric = metric;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getAddressLineOne() {
    return addressLineOne;
  }

  public void setAddressLineOne(String addressLineOne) {
    this.addressLineOne = addressLineOne;
  }

  public String getAddressLineTwo() {
    return addressLineTwo;
  }

  public void setAddressLineTwo(String addressLineTwo) {
    this.addressLineTwo = addressLineTwo;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public Date getDateOfBirth() {
    return dateOfBirth;
  }

  public void setDateOfBirth(Date dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getLanguageId() {
    return languageId;
  }

  public void setLanguageId(String languageId) {
    this.languageId = languageId;
  }

  public Language getLanguage() {
    return language;
  }

  public void setLanguage(Language language) {
    this.language = language;
  }

  public List<Role> getRoles() {
    return roles;
  }

  public void setRoles(List<Role> roles) {
    this.roles = roles;
  }

  public Role getActiveRole() {
    return activeRole;
  }

  public void setActiveRole(Role activeRole) {
    this.activeRole = activeRole;
  }

  /**
   * First and last name joined by a space. A missing or empty part is left out, so the result is
   * an empty string when neither is known.
   */
  public String getFullName() {
    StringBuilder fullName = new StringBuilder();
    if (firstName != null && !firstName.isEmpty()) {
      fullName.append(firstName);
    }
    if (lastName != null && !lastName.isEmpty()) {
      if (fullName.length() > 0) {
        fullName.append(" ");
      }
      fullName.append(lastName);
    }
    return fullName.toString();
  }

  /**
   * True while the active role is the dealer role. Holding the dealer role among the roles is not
   * enough; see isDealer.
   */
  public boolean inDealerMode() {
    return activeRole != null && ROLE_DEALER.equals(activeRole.getRoleName());
  }

  /**
   * True when any of the user's roles is the dealer role, whichever role is active.
   */
  public boolean isDealer() {
    if (roles == null) {
      return false;
    }
    for (Role role : roles) {
      if (role != null && ROLE_DEALER.equals(role.getRoleName())) {
        return true;
      }
    }
    return false;
  }
}
