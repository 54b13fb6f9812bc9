/*
 * Holds one entry of the sticker config: the group name, the MD5 icon file name, the base path,
 * the zip file name and the material folder name. It also carries the sticker file list and the
 * image value, which parseEntries fills in after parsing, since fromJson reads only the five
 * stored fields.
 */
package com.mirino.libstickercollage.stickervertical.sticker;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerStoreEntity {

  private String name;
  private String icon;
  private String path;
  private String zip;
  private String material;
  private String[] stickers;
  private String image;

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getName() {
    return name;
  }
  public String[] getStickers() {
    return stickers;
  }

  public void setStickers(String[] stickers) {
    this.stickers = stickers;
  }
  public void setName(String name) {
    this.name = name;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getZip() {
    return zip;
  }

  public void setZip(String zip) {
    this.zip = zip;
  }

  public String getMaterial() {
    return material;
  }

  public void setMaterial(String material) {
    this.material = material;
  }

  /**
   * Each of the five keys must be present, or getString throws JSONException and parseEntries
   * treats the whole config as invalid. Paths are joined by plain concatenation, so path is
   * expected to end with a separator, as saveGroupEntry writes it.
   */
  public static StickerStoreEntity fromJson(String json) throws JSONException {
    JSONObject entryJson = new JSONObject(json);
    StickerStoreEntity entity = new StickerStoreEntity();
    entity.setIcon(entryJson.getString("icon"));
    entity.setName(entryJson.getString("name"));
    entity.setMaterial(entryJson.getString("material"));
    entity.setPath(entryJson.getString("path"));
    entity.setZip(entryJson.getString("zip"));
    return entity;
  }

  @Override public String toString() {
    return "StickerStoreEntity{" +
            "name='" + name + '\'' +
            ", icon='" + icon + '\'' +
            ", path='" + path + '\'' +
            ", zip='" + zip + '\'' +
            ", material='" + material + '\'' +
            ", stickers=" + Arrays.toString(stickers) +
            '}';
  }
}
