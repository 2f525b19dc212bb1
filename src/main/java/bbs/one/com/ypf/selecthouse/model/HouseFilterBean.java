/*
 * Holds one house type entry: its tags, images, building id, type name, reference price, areas,
 * two counts, version and timestamps, all as private fields with direct accessors. Most values,
 * including times, prices and areas, are Strings, so no parsing or range checks happen here. The
 * two counts are ints and the two flags are booleans, defaulting to 0 and false.
 */
package bbs.one.com.ypf.selecthouse.model;

public class HouseFilterBean {
    private String tags;
    private String imgs;
    private String buildId;
    /**
     * The getter for this flag is getIsHaveOtherPrice while its setter is setHaveOtherPrice, so
     * the two names do not share one stem; callers and any name-based mapping have to use them
     * exactly as written.
     */
    private boolean isHaveOtherPrice;
    /**
     * isDeleted follows the same pattern: getIsDeleted reads it and setDeleted writes it.
     */
    private boolean isDeleted;
    private String idStr;
    private String version;
    /**
     * 类型名称
     */
    private String typeName;
    /**
     * id and idStr are separate fields with no link kept between them; setting one leaves the
     * other unchanged.
     */
    private String id;
    private String rawAddTime;
    private String referencePrice;
    private String rawUpdateTime;
    private String buildArea;
    /**
     * Both counts default to 0 when never set, so an unset count reads the same as a real zero.
     */
    private int ysHouseCount;
    private int yuHouseCount;
    private String imark;
    private String setInArea;

    /**
     * buildList is a String, not a collection; it holds whatever text it is given, and no list is
     * built from it here.
     */
    private String buildList;

    public String getBuildList() {
        return buildList;
    }

    public void setBuildList(String buildList) {
        this.buildList = buildList;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public boolean getIsHaveOtherPrice() {
        return isHaveOtherPrice;
    }

    public void setHaveOtherPrice(boolean haveOtherPrice) {
        isHaveOtherPrice = haveOtherPrice;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRawAddTime() {
        return rawAddTime;
    }

    public void setRawAddTime(String rawAddTime) {
        this.rawAddTime = rawAddTime;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    public String getRawUpdateTime() {
        return rawUpdateTime;
    }

    public void setRawUpdateTime(String rawUpdateTime) {
        this.rawUpdateTime = rawUpdateTime;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public int getYsHouseCount() {
        return ysHouseCount;
    }

    public void setYsHouseCount(int ysHouseCount) {
        this.ysHouseCount = ysHouseCount;
    }

    public int getYuHouseCount() {
        return yuHouseCount;
    }

    public void setYuHouseCount(int yuHouseCount) {
        this.yuHouseCount = yuHouseCount;
    }

    public String getImark() {
        return imark;
    }

    public void setImark(String imark) {
        this.imark = imark;
    }

    public String getSetInArea() {
        return setInArea;
    }

    public void setSetInArea(String setInArea) {
        this.setInArea = setInArea;
    }
}
