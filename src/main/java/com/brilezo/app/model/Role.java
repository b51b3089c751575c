package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One role of a user. Room keeps roles as Gson JSON inside the users row, so these names are also
 * the stored keys.
 */
public class Role implements Serializable {

  @SerializedName("role_id")
  private String roleId;

  /**
   * "Dealer" marks dealer staff. Callers compare it with case-sensitive equals.
   */
  @SerializedName("role_name")
  private String roleName;

  /**
   * The preferred dealer. Boxed, so it stays null until one is chosen.
   */
  @SerializedName("dealer_id")
  private Integer dealerId;

  public String getRoleId() {
    return roleId;
  }

  public String getRoleName() {
    return roleName;
  }

  public Integer getDealerId() {
    return dealerId;
  }

  public void setDealerId(Integer dealerId) {
    this.dealerId = dealerId;
  }
}
