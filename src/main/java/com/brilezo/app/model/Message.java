/*
 * Plain carrier for one message-center message, filled by Gson from the API's JSON keys or by its
 * setters. It holds values only, has no logic, and each getter returns exactly what was last set
 * or parsed.
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A message-center message as the API sends and receives it. MessageRepository copies it field by
 * field to and from MessageEntity.
 */
public class Message {

  /**
   * Copied into MessageEntity's primary key, which must not be null, so a message without an id
   * cannot be stored.
   */
  @SerializedName("message_id")
  private String messageId;

  @SerializedName("title")
  private String title;

  @SerializedName("subtitle")
  private String subtitle;

  @SerializedName("body")
  private String body;

  /**
   * Gson turns the JSON value into a Date using the date handling of the Gson instance that parses
   * it.
   */
  @SerializedName("date")
  private Date date;

  @SerializedName("display_title")
  private String displayTitle;

  @SerializedName("display_subtitle")
  private String displaySubtitle;

  @SerializedName("display_body")
  private String displayBody;

  /**
   * Boxed, so it is null when the JSON omits "opened".
   */
  @SerializedName("opened")
  private Boolean opened;

  /**
   * The empty constructor lets Gson create the object before it fills the fields.
   */
  public Message() {
  }

  public String getMessageId() {
    return messageId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public String getDisplayTitle() {
    return displayTitle;
  }

  public void setDisplayTitle(String displayTitle) {
    this.displayTitle = displayTitle;
  }

  public String getDisplaySubtitle() {
    return displaySubtitle;
  }

  public void setDisplaySubtitle(String displaySubtitle) {
    this.displaySubtitle = displaySubtitle;
  }

  public String getDisplayBody() {
    return displayBody;
  }

  public void setDisplayBody(String displayBody) {
    this.displayBody = displayBody;
  }

  /**
   * Returns the boxed value, so using it directly in a condition throws a NullPointerException
   * when "opened" was absent.
   */
  public Boolean isOpened() {
    return opened;
  }

  public void setOpened(Boolean opened) {
    this.opened = opened;
  }
}
