package com.brilezo.app.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.Date;

/**
 * A message-center message cached in the messages table. The date is stored as text through
 * Converters, and opened as 1, 0 or NULL, so an unknown read state stays null.
 */
@Entity(tableName = "messages")
public class MessageEntity {

  // The server's message id. It must be set before insert, since the key cannot be null.
  @PrimaryKey
  @NonNull
  @ColumnInfo(name = "message_id")
  private String id;

  @ColumnInfo(name = "title")
  private String title;

  @ColumnInfo(name = "subtitle")
  private String subtitle;

  @ColumnInfo(name = "body")
  private String body;

  @ColumnInfo(name = "date")
  private Date date;

  @ColumnInfo(name = "display_title")
  private String displayTitle;

  @ColumnInfo(name = "display_subtitle")
  private String displaySubtitle;

  @ColumnInfo(name = "display_body")
  private String displayBody;

  @ColumnInfo(name = "opened")
  private Boolean opened;

  public MessageEntity() {
  }

  @NonNull
  public String getId() {
    return id;
  }

  public void setId(@NonNull String id) {
    this.id = id;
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

  // May be null. Callers that test it directly, like "!isOpened()", must know it was stored.
  public Boolean isOpened() {
    return opened;
  }

  public void setOpened(Boolean opened) {
    this.opened = opened;
  }
}
