/*
 * Holds the details of one group of store materials on top of the base resource type. Only the two
 * icon paths are readable through getters, and toString reports every field of the group.
 */
package meltavik.best.libfacestickercamera.resource.onlinestore.resource;

import org.cyvirix.lib.resource.WBRes;

public class WBMaterialGroupRes extends WBRes {
    private String groupId;
    private String groupName;
    private String uniqueGroupName;
    private int groupOrder;
    private String groupIconUriPath;
    private String groupIconFilePath;
    private LocationType groupType;
    private int contentCount;

    public String getGroupIconUriPath() {
        return this.groupIconUriPath;
    }

    public String getGroupIconFilePath() {
        return this.groupIconFilePath;
    }

    @Override
    public String toString() {
        // The label prints as groupID while the field is groupId, so anything that searches log
        // output needs the printed spelling.
        return "WBMaterialGroupRes [groupID=" + this.groupId
                + ", groupName=" + this.groupName
                + ", uniqueGroupName=" + this.uniqueGroupName
                + ", groupOrder=" + this.groupOrder
                + ", groupIconUriPath=" + this.groupIconUriPath
                + ", groupIconFilePath=" + this.groupIconFilePath
                + ", groupType=" + this.groupType
                + ", contentCount=" + this.contentCount
                + "]";
    }
}
