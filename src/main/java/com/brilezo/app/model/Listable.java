package com.brilezo.app.model;

/**
 * Implemented by Dealer and MfdPart. Neither returns null from the Boolean methods.
 */
public interface Listable {

  /**
   * Primary text for the list item.
   *
   * @return - the item title
   */
  public String getListableTitle();

  /**
   * Secondary text for the list item.
   *
   * @return - the item subtitle
   */
  public String getListableSubtitle();

  /**
   * "hasListableIcon" is an on/off toggle for whether or not an accessory icon should be displayed
   * for the list item.
   *
   * @return - a Boolean for whether or not an icon should be displayed for the list item
   */
  public Boolean hasListableIcon();

  /**
   * "hasListableDescriptor" determines whether the list item has a descriptor to show.
   *
   * @return - a Boolean for whether or not the list item has a descriptor
   */
  public Boolean hasListableDescriptor();
}
