/*
 * Holds a sticker category's name, id, sort number and icon; equality and hashing use name, id and
 * sortNum but not the icon, while StickerGroupManager orders its category map by sortNum alone.
 */
package com.mirino.libstickercollage.stickervertical.sticker;

import android.support.annotation.NonNull;

public class StickerCategory {

  private String icon;
  private String name;
  /**
   * -1 marks an unset id or sort number; the constructor always overwrites both.
   */
  private int id = -1;
  private int sortNum = -1;

  public StickerCategory(@NonNull String name, int id, int sortNum) {
    this.name = name;
    this.id = id;
    this.sortNum = sortNum;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getName() {
    return name;
  }

  public int getSortNum() {
    return sortNum;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    StickerCategory that = (StickerCategory) o;

    if (id != that.id) return false;
    if (sortNum != that.sortNum) return false;
    return name.equals(that.name);
  }

  @Override public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + id;
    result = 31 * result + sortNum;
    return result;
  }
}
