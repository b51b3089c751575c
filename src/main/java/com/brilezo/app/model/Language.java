package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A language the backend supports. It is stored as Gson JSON inside the users row.
 */
public class Language implements Serializable {

  @SerializedName("language_id")
  private String languageId;

  /**
   * A short code such as "EN", matched against device locales. "EN" means imperial units.
   */
  @SerializedName("language_name")
  private String languageName;

  /**
   * Leaves both fields null. LocaleUtils returns such a blank language when nothing matches.
   */
  public Language() {
  }

  public String getLanguageId() {
    return languageId;
  }

  public String getLanguageName() {
    return languageName;
  }
}
