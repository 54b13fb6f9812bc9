/*
 * Assembles the list of background groups shown by the bar and derives per-group item and page
 * counts from it. The constructor first loads downloaded groups from the material directory on
 * storage. It then appends the built-in color and gradient groups and one group per folder under
 * the custombg assets, sorts them all by position, and sizes itemCounts and pageCounts to the
 * sorted list. Every group gets the shared order key through loadPosition. getGroupList, getGroups
 * and getPageCounts return the live fields, so callers see and can change the same list and array.
 */
package com.melralin.libfuncview.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.melralin.libfuncview.io.FileTextUtil;
import com.melralin.libfuncview.res.GroupRes;
import com.melralin.libfuncview.res.GroupRes.GroupType;
import com.melralin.libfuncview.res.GroupSource;
import com.melralin.libfuncview.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyvirix.lib.resource.WBColorRes;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBImageRes.FitType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;

public class BgManager implements GroupSource {

    /**
     * Passed to every group's loadPosition and returned by getKey, so all groups here share one
     * ordering key.
     */
    private static String orderKey = "BgManagerOrder";

    /**
     * Appended to a group directory path, which holds an icon file, an info.json, and images and
     * icons subfolders.
     */
    private static String iconFileSuffix = "/icon.data";
    private static String infoFileSuffix = "/info.json";

    private static String imagesDirName = "/images";
    private static String iconsDirName = "/icons";

    /**
     * 存放组元素是背景个数
     */
    private int[] itemCounts;
    /**
     * 存放组的页数
     */
    private int[] pageCounts;

    /**
     * Asset folder whose subfolders each become one asset group.
     */
    private String customBgDir = "bgstyle1/custombg";

    private List<GroupRes> groups;

    private Context context;

    public BgManager(Context context) {
        this.context = context;
        groups = new ArrayList<GroupRes>();
        loadOnlineGroups();
        addBuiltInGroups();
        sortGroups();
        // Both arrays are built after sorting, so index i in each matches groups.get(i).
        itemCounts = new int[groups.size()];
        pageCounts = new int[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            itemCounts[i] = groups.get(i).getChildren().size();
            // Ceiling division by itemsPerPage, with the float cast keeping the division from
            // truncating first. At 10 per page, 60 colors give 6 pages, 22 gradients give 2.2
            // rounded up to 3, and an empty group gives 0.
            pageCounts[i] = (int) Math.ceil((float) groups.get(i).getChildren().size() / BgBarView.itemsPerPage);
        }
    }

    private void sortGroups() {
        // Collections.sort is stable, so groups with equal positions keep insertion order: online
        // groups, then color, gradient and asset groups.
        Collections.sort(groups, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareGroups((GroupRes) lhs, (GroupRes) rhs);
            }

            public int compareGroups(GroupRes l, GroupRes r) {
                // An explicit three-way comparison instead of subtraction, so large position
                // values cannot overflow into the wrong sign.
                if (l.getPosition() == r.getPosition()) {
                    return 0;
                } else if (l.getPosition() > r.getPosition()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    private void addBuiltInGroups() {
        // The color and gradient groups are always added; asset folders follow in the order
        // AssetManager.list returns them.
        groups.add(createColorGroup("color_group", "ColorBg", "bgstyle1/colorbg/icon.png"));
        groups.add(createGradientGroup("gradient_group", "GradientBg", "bgstyle1/gradientbg/icon.png"));
        try {
            // An IOException here stops adding asset groups, but the two built-in groups already
            // added stay.
            String[] list = context.getAssets().list(customBgDir);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    groups.add(createAssetGroup(list[i]));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private GroupRes createGradientGroup(String name, String showText, String iconFileName) {
        GroupRes group = new GroupRes(context);
        group.setName(name);
        // The gradient group has no folder path; its children are built in code.
        group.loadPosition(getKey());
        group.setShowText(showText);
        group.setType(GroupType.ASSERT);
        group.setIconFileName(iconFileName);
        group.setIconType(LocationType.ASSERT);
        // Each entry takes a name, two colors, a direction and a GradientDrawable type, where 0 is
        // linear and 1 is radial.
        group.addChild(createGradientRes("gradientbg01", 0xff6BE2E5, 0xffECE8B7, Orientation.TOP_BOTTOM, 0));
        group.addChild(createGradientRes("gradientbg02", 0xffBCE0FE, 0xff9BFEB5, Orientation.LEFT_RIGHT, 0));
        group.addChild(createGradientRes("gradientbg03", 0xffF6DED8, 0xffED5481, Orientation.TR_BL, 0));
        group.addChild(createGradientRes("gradientbg04", 0xffBAEEE1, 0xffF88F94, Orientation.TL_BR, 0));
        group.addChild(createGradientRes("gradientbg05", 0xffEFA6F9, 0xffF7B1D6, Orientation.TOP_BOTTOM, 1));
        group.addChild(createGradientRes("gradientbg06", 0xffC7E8EF, 0xffDBB4F0, Orientation.TOP_BOTTOM, 0));
        group.addChild(createGradientRes("gradientbg07", 0xffD8ECAD, 0xffF7B1D6, Orientation.LEFT_RIGHT, 0));
        group.addChild(createGradientRes("gradientbg08", 0xffF1D9B5, 0xffF095B0, Orientation.TR_BL, 0));
        group.addChild(createGradientRes("gradientbg09", 0xffC9E6F2, 0xffEFC7B8, Orientation.TL_BR, 0));
        group.addChild(createGradientRes("gradientbg10", 0xffECB6AE, 0xffAFBFF1, Orientation.TOP_BOTTOM, 1));
        group.addChild(createGradientRes("gradientbg11", 0xffD9BFFF, 0xff82E4FF, Orientation.TOP_BOTTOM, 0));
        group.addChild(createGradientRes("gradientbg12", 0xff7BECC8, 0xff87ACF4, Orientation.LEFT_RIGHT, 0));
        group.addChild(createGradientRes("gradientbg13", 0xffEFA999, 0xffDE91EA, Orientation.TR_BL, 0));
        group.addChild(createGradientRes("gradientbg14", 0xffF4FDB5, 0xff6CDBA5, Orientation.TL_BR, 0));
        group.addChild(createGradientRes("gradientbg15", 0xffECCEDE, 0xff97A8F6, Orientation.TOP_BOTTOM, 1));
        group.addChild(createGradientRes("gradientbg16", 0xff6ADC30, 0xffFBFBE5, Orientation.LEFT_RIGHT, 0));
        group.addChild(createGradientRes("gradientbg17", 0xff14DDE7, 0xff9BED9A, Orientation.TOP_BOTTOM, 0));
        group.addChild(createGradientRes("gradientbg18", 0xffBAB08F, 0xff30A6FE, Orientation.BL_TR, 0));
        group.addChild(createGradientRes("gradientbg19", 0xffEBCA9B, 0xffFFF9D7, Orientation.TL_BR, 0));
        group.addChild(createGradientRes("gradientbg20", 0xffDE98DD, 0xff784DD4, Orientation.LEFT_RIGHT, 0));
        group.addChild(createGradientRes("gradientbg21", 0xffEFFFFF, 0xff65C3DE, Orientation.TOP_BOTTOM, 0));
        group.addChild(createGradientRes("gradientbg22", 0xffDAD8F0, 0xffFDDAE1, Orientation.BL_TR, 0));
        return group;
    }

    /**
     * Unlike color and image items, a gradient item is also given the context.
     */
    private WBRes createGradientRes(String name, int color1, int color2, Orientation orientation, int type) {
        int colors[] = new int[2];
        colors[0] = color1;
        colors[1] = color2;
        GradientBgRes res = new GradientBgRes();
        res.setContext(context);
        res.setName(name);
        res.setIconType(LocationType.ASSERT);
        res.setColors(colors);
        res.setOrientation(orientation);
        res.setGradientType(type);
        return res;
    }

    /**
     * Holds sixty fully opaque solid colors, each wrapped in a WBColorRes in the order added
     * below.
     */
    private GroupRes createColorGroup(String name, String showText, String iconFileName) {
        GroupRes group = new GroupRes(context);
        group.setName(name);
        group.loadPosition(getKey());
        group.setType(GroupType.ASSERT);
        group.setIconFileName(iconFileName);
        group.setIconType(LocationType.ASSERT);
        group.setShowText(showText);
        group.addChild(createColorRes("colorbg01", 0xffffffff));
        group.addChild(createColorRes("colorbg02", 0xff000000));
        group.addChild(createColorRes("colorbg03", 0xffFFE1EB));
        group.addChild(createColorRes("colorbg04", 0xffFFBAB1));
        group.addChild(createColorRes("colorbg05", 0xffFFC9AC));
        group.addChild(createColorRes("colorbg06", 0xffE2B0A5));
        group.addChild(createColorRes("colorbg07", 0xffE4C6B1));
        group.addChild(createColorRes("colorbg08", 0xffF3E7D8));
        group.addChild(createColorRes("colorbg09", 0xffFEF2BF));
        group.addChild(createColorRes("colorbg10", 0xffCFEEB4));
        group.addChild(createColorRes("colorbg11", 0xffB7EFCF));
        group.addChild(createColorRes("colorbg12", 0xffC7EDEB));
        group.addChild(createColorRes("colorbg13", 0xffE0E2ED));
        group.addChild(createColorRes("colorbg14", 0xff112ABC));
        group.addChild(createColorRes("colorbg15", 0xff00B9C2));
        group.addChild(createColorRes("colorbg16", 0xff55C33B));
        group.addChild(createColorRes("colorbg17", 0xffC3BE3C));
        group.addChild(createColorRes("colorbg18", 0xffC8591B));
        group.addChild(createColorRes("colorbg19", 0xffC9000E));
        group.addChild(createColorRes("colorbg20", 0xffA20ABD));
        group.addChild(createColorRes("colorbg21", 0xff362345));
        group.addChild(createColorRes("colorbg22", 0xff492340));
        group.addChild(createColorRes("colorbg23", 0xff60181F));
        group.addChild(createColorRes("colorbg24", 0xff40262A));
        group.addChild(createColorRes("colorbg25", 0xff50211F));
        group.addChild(createColorRes("colorbg26", 0xff672A28));
        group.addChild(createColorRes("colorbg27", 0xff865445));
        group.addChild(createColorRes("colorbg28", 0xff826445));
        group.addChild(createColorRes("colorbg29", 0xff826E61));
        group.addChild(createColorRes("colorbg30", 0xff6B5032));
        group.addChild(createColorRes("colorbg31", 0xff474228));
        group.addChild(createColorRes("colorbg32", 0xff405034));
        group.addChild(createColorRes("colorbg33", 0xff003631));
        group.addChild(createColorRes("colorbg34", 0xffD9D9D9));
        group.addChild(createColorRes("colorbg35", 0xffA8A8A8));
        group.addChild(createColorRes("colorbg36", 0xff545454));
        group.addChild(createColorRes("colorbg37", 0xff262626));
        group.addChild(createColorRes("colorbg38", 0xffB3427C));
        group.addChild(createColorRes("colorbg39", 0xffA7609F));
        group.addChild(createColorRes("colorbg40", 0xff624CBD));
        group.addChild(createColorRes("colorbg41", 0xff3448BB));
        group.addChild(createColorRes("colorbg42", 0xff1F7EAA));
        group.addChild(createColorRes("colorbg43", 0xff057A7F));
        group.addChild(createColorRes("colorbg44", 0xff00A294));
        group.addChild(createColorRes("colorbg45", 0xff22BA92));
        group.addChild(createColorRes("colorbg46", 0xff54A573));
        group.addChild(createColorRes("colorbg47", 0xff61BF82));
        group.addChild(createColorRes("colorbg48", 0xff82CC9B));
        group.addChild(createColorRes("colorbg49", 0xffB1CA75));
        group.addChild(createColorRes("colorbg50", 0xffC8D94D));
        group.addChild(createColorRes("colorbg51", 0xffDCEA6D));
        group.addChild(createColorRes("colorbg52", 0xffEEFE53));
        group.addChild(createColorRes("colorbg53", 0xffFEF95F));
        group.addChild(createColorRes("colorbg54", 0xffFEE86A));
        group.addChild(createColorRes("colorbg55", 0xffFCCC6E));
        group.addChild(createColorRes("colorbg56", 0xffFF9B34));
        group.addChild(createColorRes("colorbg57", 0xffFF9877));
        group.addChild(createColorRes("colorbg58", 0xffEA6331));
        group.addChild(createColorRes("colorbg59", 0xffE3484D));
        group.addChild(createColorRes("colorbg60", 0xffF52F37));

        return group;
    }

    private WBRes createColorRes(String name, int color) {
        WBColorRes bgres = new WBColorRes();
        bgres.setName(name);
        bgres.setColor(color);
        bgres.setIconType(LocationType.ASSERT);
        return bgres;
    }

    /**
     * loadPosition runs while the name is still the folder name; the name from info.json replaces
     * it afterwards.
     */
    private GroupRes createAssetGroup(String folderName) {
        GroupRes group = new GroupRes(context);
        group.setName(folderName);
        group.setType(GroupType.ASSERT);
        group.loadPosition(getKey());
        try {
            String groupDirPath = customBgDir + "/" + folderName;
            group.setFolderPath(groupDirPath);
            group.setIconFileName(groupDirPath + iconFileSuffix);
            group.setIconType(LocationType.ASSERT);
            // A missing or unreadable info.json throws IOException, caught below, so the group is
            // still returned with only its folder, icon and name set.
            BgGroupInfo groupInfo = JSON.parseObject(FileTextUtil.readAssetText(context,
                    groupDirPath + infoFileSuffix), BgGroupInfo.class);
            group.setName(groupInfo.getName());
            group.setShowText(groupInfo.getShowText());
            String imagesDir = groupDirPath + imagesDirName;
            String iconsDir = groupDirPath + iconsDirName;

            String[] imgList = context.getAssets().list(imagesDir);
            String[] iconList = context.getAssets().list(iconsDir);
            // Images and icons are paired by index in their listings. When the counts differ, no
            // children are added and the group stays empty.
            if (imgList.length == iconList.length) {
                if (imgList != null) {
                    for (int i = 0; i < imgList.length; i++) {
                        String imgPath = imagesDir + "/" + imgList[i];
                        String iconPath = iconsDir + "/" + iconList[i];
                        // The scaleType from info.json applies to every image in the group.
                        group.addChild(createImageRes(imgList[i], imgPath, iconPath, groupInfo.getScaleType(),
                                false));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * Each entry in the material directory becomes a group when createSdcardGroup returns
     * non-null. A missing or unreadable directory makes listFiles return null, which adds nothing.
     */
    private void loadOnlineGroups() {
        String bgDirPath = getMaterialDir();
        File folder = new File(bgDirPath);
        File groupFolders[] = folder.listFiles();

        if (groupFolders != null) {
            for (int i = 0; i < groupFolders.length; i++) {
                if (groupFolders[i] != null) {
                    GroupRes group = createSdcardGroup(groupFolders[i]);
                    if (group != null) {
                        groups.add(group);
                    }
                }
            }
        }
    }

    private GroupRes createSdcardGroup(File groupFolder) {
        String groupDir = groupFolder.getPath() + "/" + groupFolder.getName();
        try {
            GroupRes group = new GroupRes(context);
            group.setFolderPath(groupDir);
            group.setIconFileName(groupDir + iconFileSuffix);
            group.setIconType(LocationType.ONLINE);
            group.setType(GroupType.ONLINE);
            // readFileText returns null when the info file cannot be opened; the method then
            // returns null and the folder is skipped.
            String jsonInfo = FileTextUtil.readFileText(groupDir + infoFileSuffix);
            if (jsonInfo != null) {
                File jsonfile = new File(groupDir + infoFileSuffix);
                if (jsonfile.exists()) {
                    BgGroupInfo groupInfo = JSON.parseObject(jsonInfo, BgGroupInfo.class);
                    group.setName(groupInfo.getName());
                    group.loadPosition(getKey());
                    group.setShowText(groupInfo.getShowText());
                    String imagesDir = groupDir + imagesDirName;
                    String iconsDir = groupDir + iconsDirName;
                    File imgFolder = new File(imagesDir);
                    // Only files ending in .data count as images or icons, and they are paired by
                    // index. If either folder is missing or the counts differ, the group is still
                    // returned with no children.
                    File[] imgList = imgFolder.listFiles(new FileTextUtil.SuffixFilter(".data"));
                    File iconFolder = new File(iconsDir);
                    File[] iconList = iconFolder.listFiles(new FileTextUtil.SuffixFilter(".data"));
                    if (imgList != null && iconList != null) {
                        if (imgList.length == iconList.length) {
                            for (int i = 0; i < imgList.length; i++) {
                                String imgPath = imgList[i].getPath();
                                String iconPath = iconList[i].getPath();
                                group.addChild(createImageRes(imgList[i].getName(), imgPath, iconPath, groupInfo.getScaleType(),
                                        true));
                            }
                        }
                    }
                    return group;
                }
            }
        } catch (IOException e) {
            // Any IOException while reading drops the whole group.
            return null;
        }
        return null;
    }

    /**
     * Maps scaleType 1 to FitType.TITLE and 2 to FitType.SCALE; any other value leaves the
     * WBImageRes default. isOnline selects ONLINE locations for storage paths and ASSERT for asset
     * paths, for both icon and image.
     */
    private WBImageRes createImageRes(String name, String imgPath, String iconPath, int scaleType, boolean isOnline) {
        WBImageRes res = new WBImageRes();
        res.setName(name);
        res.setIconFileName(iconPath);
        res.setIconType(isOnline ? LocationType.ONLINE : LocationType.ASSERT);

        res.setImageFileName(imgPath);
        res.setImageType(isOnline ? LocationType.ONLINE : LocationType.ASSERT);
        if (scaleType == 1) {
            res.setScaleType(FitType.TITLE);
        } else if (scaleType == 2) {
            res.setScaleType(FitType.SCALE);
        }
        return res;
    }

    public int[] getPageCounts() {
        return this.pageCounts;
    }

    public List<GroupRes> getGroupList() {
        return groups;
    }

    /**
     * Uses external storage when StorageUtil reports it available, otherwise the app's internal
     * files directory. Both paths end in the package name followed by
     * .onlinestore/.material/background.
     */
    public String getMaterialDir() {
        String pkgname = context.getApplicationContext().getPackageName();
        if (StorageUtil.isExternalStorageAvailable()) {
            return Environment.getExternalStorageDirectory().getPath()
                    + "/" + pkgname + ".onlinestore/.material/background";
        } else {
            return context.getFilesDir().getAbsolutePath()
                    + "/" + pkgname + ".onlinestore/.material/background";
        }
    }

    @Override
    public String getKey() {
        return orderKey;
    }

    @Override
    public List<GroupRes> getGroups() {
        return groups;
    }
}
