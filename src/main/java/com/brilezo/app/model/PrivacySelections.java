/*
 * Carries the three consent flags given at construction into JSON under snake_case keys. With no
 * getters or setters, the values leave the object only through serialization, and a null flag
 * stays null rather than becoming false.
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrivacySelections implements Serializable {

    public PrivacySelections(Boolean termsAccepted, Boolean promotionAccepted, Boolean ageThresholdAccepted) {
        this.termsAccepted = termsAccepted;
        this.promotionAccepted = promotionAccepted;
        this.ageThresholdAccepted = ageThresholdAccepted;
    }

    @SerializedName("terms_accepted")
    private Boolean termsAccepted;

    @SerializedName("promotion_accepted")
    private Boolean promotionAccepted;

    @SerializedName("age_threshold_accepted")
    private Boolean ageThresholdAccepted;

}
