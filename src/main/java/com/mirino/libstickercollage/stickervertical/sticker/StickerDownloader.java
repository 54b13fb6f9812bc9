/*
 * Downloads sticker groups into a per-package directory on external storage and records each
 * downloaded group as an entry in sticker.config. downloadGroup fetches the zip and the icon from
 * a BackgroundTasks pool task; whichever finishes last sees the other's done flag, writes the
 * entry through saveGroupEntry and calls onFinished. parseEntries reads the config back into
 * StickerStoreEntity objects, fills in their sticker file lists and images, and hands a copy to a
 * main-thread callback. removeGroup queues a deletion on the serial executor, which deletes the
 * group's files and then rewrites or deletes the config.
 */
package com.mirino.libstickercollage.stickervertical.sticker;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mirino.libstickercollage.stickervertical.network.download.FileDownloader;
import org.cyvirix.lib.unzip.ZipExtractor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerDownloader extends ConfigFileStore {

  private String pendingRemoveName;
  /**
   * zipDone and iconDone track the two downloads of the current group; whichever listener sets its
   * flag second finishes the group, then both flags are reset for the next group.
   */
  private boolean zipDone = false;
  private boolean iconDone = false;
  /**
   * Cache of parsed config entries, rebuilt by parseEntries and edited by removeEntry; both
   * methods are synchronized on this downloader.
   */
  private List<StickerStoreEntity> entities = new ArrayList<>();
  private String stickerDir;

  public static final String stickerRootDir =
          Environment.getExternalStorageDirectory().getAbsolutePath() + "/photostudio/";
  /**
   * Set by downloadGroup and read by saveGroupEntry, so only the most recently started download is
   * recorded.
   */
  private StickerGroup currentGroup;

  public StickerDownloader(Context context) {
    super(context, new File(stickerRootDir + context.getPackageName() + "/sticker/"),
            "sticker.config");
    stickerDir = stickerRootDir + context.getPackageName() + "/sticker/";
  }

  public static String getStickerDir(Context context) {
    return stickerRootDir + context.getPackageName() + "/sticker/";
  }

  /**
   * Puts a new entry for currentGroup at the front of the config's sticker array. With no config
   * it writes a one-entry object. Otherwise it splits the text at "[" and, only when exactly one
   * "[" is present, inserts the entry and a comma right after it, so {"sticker":[A]} becomes
   * {"sticker":[N,A]}. With any other count of "[", the old text is written back unchanged.
   */
  public void saveGroupEntry() {
    StickerGroup group = this.currentGroup;
    try {
      if (group != null) {
        // Read before the FileWriter below is opened, because opening it truncates the file.
        String configJson = readConfig();
        JSONObject entryJson = new JSONObject();
        // The icon is stored under its MD5 name, which matches the file name downloadGroup saves
        // it as.
        entryJson.put("icon", md5(currentGroup.getIcon()));
        entryJson.put("name", currentGroup.getName());
        entryJson.put("path", stickerDir);
        String zipUrl = currentGroup.getStickers_zip();
        if (TextUtils.isEmpty(zipUrl)) {
          entryJson.put("zip", "");
        } else {
          // Only the last path segment of the URL is kept; for example, a URL ending in
          // /packs/cats.zip gives cats.zip, the name the zip file was saved under.
          entryJson.put("zip", zipUrl.substring(zipUrl.lastIndexOf("/") + 1));
        }
        entryJson.put("material", currentGroup.getName() + "_material");
        writer = new BufferedWriter(new FileWriter(configFile, false), 8 * 1024 * 1024);
        String json = configJson;
        if (TextUtils.isEmpty(configJson)) {
          json = "{\"sticker\":[" + entryJson.toString() + "]}";
        } else {
          String[] segs = configJson.split("\\[");
          if (segs.length == 2) {
            StringBuilder sb = new StringBuilder();
            sb.append(segs[0]).append("[").append(entryJson.toString()).append(",")
                    .append(segs[1]);
            json = sb.toString();
          }
        }
        writer.write(json);
        writer.flush();
        writer = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected synchronized void removeEntry() {
    parseEntries(null);
    for (int i = 0; i < entities.size(); i++) {
      if (!TextUtils.isEmpty(pendingRemoveName)
              && pendingRemoveName.equals(entities.get(i).getName())) {
        StickerStoreEntity entity = entities.remove(i);
        // delete files
        File zip = new File(entity.getPath() + entity.getZip());
        File icon = new File(entity.getPath() + entity.getIcon());
        File material = new File(entity.getPath() + entity.getMaterial());
        if (!TextUtils.isEmpty(entity.getZip())) {
          deleteRecursively(zip);
        }
        deleteRecursively(icon);
        deleteRecursively(material);
        // When any of the three paths is gone, the remaining entries are serialized again and
        // written; if none remain, the config file is deleted instead, so a later readConfig
        // returns null.
        if (!(zip.exists() && icon.exists() && material.exists())) { // update sticker config
          try {
            Map<String, Object> config = new HashMap<>();
            List<Map<String, String>> entries = new ArrayList<>();
            for (StickerStoreEntity stickerStoreEntity : entities) {
              Map<String, String> entry = new HashMap<>();
              entry.put("icon", stickerStoreEntity.getIcon());
              entry.put("name", stickerStoreEntity.getName());
              entry.put("path", stickerStoreEntity.getPath());
              String zipName = stickerStoreEntity.getZip();
              if (TextUtils.isEmpty(zipName)) {
                entry.put("zip", "");
              } else {
                entry.put("zip", zipName);
              }
              entry.put("material", stickerStoreEntity.getMaterial());
              entries.add(entry);
            }
            config.put("sticker", entries);
            JSONObject json = new JSONObject(config);
            if (entities.size() != 0) {
              writeConfig(json.toString());
            } else {
              configFile.delete();
            }
          } catch (Exception e) {

          }
        }
        // Stops after the first match, so each duplicate name needs its own call.
        break;
      }
    }
  }

  public void removeGroup(final String name) {
    // The task sets this field to its own name when it runs, just before removeEntry reads it.
    serialExecutor.execute(new Runnable() {
      @Override
      public void run() {
        pendingRemoveName = name;
        removeEntry();
      }
    });
  }

  public interface LoadCallback {
    void onLoaded(List<StickerStoreEntity> entities);

    void onFailed();
  }

  public interface DownloadCallback {
    void onFinished();

    void onProgress(int progress, int total);

    void onFailed();
  }

  /**
   * Does nothing for a null group. A group without a zip URL starts with zipDone true, so only the
   * icon download is awaited.
   */
  public void downloadGroup(final Context context, final StickerGroup group,
                            final DownloadCallback callback) {
    if (group != null) {
      currentGroup = group;
      zipDone = TextUtils.isEmpty(group.getStickers_zip());
      iconDone = false;
      final FileDownloader downloader = new FileDownloader();
      downloader.setDownloadDir(stickerRootDir + context.getPackageName() + "/sticker/");
      // Both downloads start from this pool task; the zip listener unzips on another pool task and
      // reports completion on the main thread, while the icon listener checks zipDone on whatever
      // thread FileDownloader calls it from.
      BackgroundTasks.getExecutor().execute(new Runnable() {
        @Override
        public void run() {
          final String zip = group.getStickers_zip();
          if (!TextUtils.isEmpty(zip)) {
            try {
              final String zipName = zip.substring(zip.lastIndexOf("/") + 1);
              final String zipPath = stickerRootDir
                      + context.getPackageName() + "/sticker/" + zipName;
              final String savePath = stickerRootDir
                      + context.getPackageName() + "/sticker/" + group.getName() + "_material/";
              final String baseDir = stickerRootDir + context.getPackageName() + "/sticker/";
              // Canonical-path checks keep the zip file and the unpack folder inside the sticker
              // directory even if the URL's last segment or the group name contains ".."; a failed
              // check goes to the catch below and reports onFailed.
              if (!isInsideDir(baseDir, zipPath) || !isInsideDir(baseDir, savePath)) {
                throw new IllegalArgumentException("Invalid sticker group path");
              }
              downloader.download(group.getStickers_zip(), zipPath,
                      new FileDownloader.DownloadListener() {
                @Override
                public void onProgress(int current, int total) {
                  if (callback != null) {
                    callback.onProgress(current, total);
                  }
                }

                @Override
                public void onFinished() {
                  BackgroundTasks.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                      ZipExtractor.unzip(zipPath, savePath);
                      // Removes nested folders from the archive, leaving only top-level files in
                      // the material directory, which parseEntries lists as stickers.
                      deleteSubdirectories(savePath);
                      BackgroundTasks.MainThreadExecutor.getInstance().execute(
                              new Runnable() {
                                @Override
                                public void run() {
                                  // The zip counts as done once unpacked. Finishes here only if the
                                  // icon already arrived; otherwise the icon listener finishes when
                                  // it sees zipDone.
                                  zipDone = true;
                                  if (iconDone) {
                                    zipDone = false;
                                    iconDone = false;
                                    saveGroupEntry();
                                    if (callback != null) {
                                      callback.onFinished();
                                    }
                                  }
                                }
                              });
                    }
                  });
                }
              });
            } catch (Exception e) {
              // A failure here reports onFailed, yet the icon download below still runs.
              BackgroundTasks.MainThreadExecutor.getInstance().execute(
                      new Runnable() {
                        @Override
                        public void run() {
                          if (callback != null) {
                            callback.onFailed();
                          }
                        }
                      });
            }
          }
          // The icon is saved under the MD5 of its URL, the same name that saveGroupEntry and
          // isGroupDownloaded use.
          try {
            String iconPath = stickerRootDir + context.getPackageName() + "/sticker/"
                    + ConfigFileStore.md5(group.getIcon());
            downloader.download(group.getIcon(), iconPath, new FileDownloader.DownloadListener() {
              @Override
              public void onFinished() {
                iconDone = true;
                if (zipDone) {
                  zipDone = false;
                  iconDone = false;
                  saveGroupEntry();
                  if (callback != null) {
                    callback.onFinished();
                  }
                }
              }
            });
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * Compares canonical paths with a trailing separator, so the directory itself and siblings that
   * share its prefix, such as sticker2, are rejected; an IOException counts as outside.
   */
  private static boolean isInsideDir(String dir, String path) {
    try {
      String base = new File(dir).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      return target.startsWith(base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Parsing runs on the pool; when a callback is given, it runs on the main thread.
   */
  public void loadEntries(final LoadCallback callback) {
    BackgroundTasks.getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        parseEntries(callback);
      }
    });
  }

  /**
   * Synchronized with removeEntry, so the shared entities list is not rebuilt while an entry is
   * being removed. An empty or missing config reports onFailed; invalid JSON wipes the whole
   * sticker directory through clearAll and also reports onFailed.
   */
  private synchronized void parseEntries(final LoadCallback callback) {
    String config = readConfig();
    if (!TextUtils.isEmpty(config)) {
      try {
        entities.clear();
        JSONObject root = new JSONObject(config);
        JSONArray array = root.getJSONArray("sticker");
        for (int i = 0; i < array.length(); i++) {
          StickerStoreEntity entity =
                  StickerStoreEntity.fromJson(array.getJSONObject(i).toString());
          if (entity != null) {
            entities.add(entity);
          }
        }
        for (StickerStoreEntity entity : entities) {
          File materialDir = new File(entity.getPath() + entity.getMaterial());
          if (materialDir.exists() && materialDir.isDirectory()) {
            // Sticker names are the file names inside the group's material directory; an entry
            // without that directory keeps a null list.
            entity.setStickers(materialDir.list());
          }
        }

        // Each entry takes the image of the first loaded group with the same name; if
        // StickerGroupManager has no groups yet, the images stay unset.
        List<StickerGroup> allGroup = StickerGroupManager.getInstance().getAllGroups();
        for (int i = 0; i < entities.size(); i++) {
          for(StickerGroup item : allGroup) {
            if (item.getName().equals(entities.get(i).getName())) {
              entities.get(i).setImage(item.getImage());
              break;
            }
          }
        }
        final List<StickerStoreEntity> loaded = new ArrayList<>(entities);

        if (callback != null) {
          BackgroundTasks.MainThreadExecutor.getInstance().execute(
                  new Runnable() {
                    @Override
                    public void run() {
                      // The callback receives a snapshot of entities; later parses do not change
                      // it.
                      callback.onLoaded(loaded);
                    }
                  });
        }
      } catch (JSONException e) {
        e.printStackTrace();
        clearAll();
        if (callback != null) {
          BackgroundTasks.MainThreadExecutor.getInstance().execute(
                  new Runnable() {
                    @Override
                    public void run() {
                      callback.onFailed();
                    }
                  });
        }
      }
    } else {
      if (callback != null) {
        BackgroundTasks.MainThreadExecutor.getInstance().execute(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onFailed();
                  }
                });
      }
    }
  }

  /**
   * A group counts as downloaded only when its zip file, its MD5-named icon and a non-empty
   * material directory all exist.
   */
  public boolean isGroupDownloaded(StickerGroup group) {
    if (group != null) {
      String zipUrl = group.getStickers_zip();
      // A group without a zip URL has no zip name, so the zip check sees the sticker directory.
      String zipName = TextUtils.isEmpty(zipUrl)
              ? "" : zipUrl.substring(zipUrl.lastIndexOf("/") + 1);
      String materialName = group.getName();
      File zipFile = new File(stickerDir + zipName);
      File materialDir = new File(stickerDir + materialName + "_material");
      String iconName = md5(group.getIcon());
      String iconPath = stickerDir + iconName;
      File iconFile = new File(iconPath);
      if (zipFile.exists() && iconFile.exists()
              && materialDir.exists() && materialDir.list().length > 0) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
}
