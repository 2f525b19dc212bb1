/*
 * Request data for publishing a post, kept in private fields behind plain getters and setters that
 * add no checks of their own. The caller fills in the user ID, the linked source's ID and type
 * code, a comma-joined list of images, the text, the place of posting and a token before the
 * object is sent.
 */
package bbs.one.com.ypf.bean;

public class PublishThemeBean {
    /**
     * A boxed Long, so it reads as null until set, unlike the empty-string defaults used in most
     * other beans here.
     */
    private Long userInfoId; // 是 int 用户id
    private String sourceId; // 是 string 关联的楼盘，楼盘活动，猜大师id
    private String sourceType; // 是 关联类型1话题 2楼盘主题 3楼盘活动 4猜大师主题 5APP
    private String imgArray; // 是 string 图片信息，多个用“，”隔开
    private String content; // 是 string 主题内容
    private String releaseAddress; // 是 string 发布地点
    private String token; // 是 string 认证用户id

    public Long getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(Long userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getImgArray() {
        return imgArray;
    }

    public void setImgArray(String imgArray) {
        this.imgArray = imgArray;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReleaseAddress() {
        return releaseAddress;
    }

    public void setReleaseAddress(String releaseAddress) {
        this.releaseAddress = releaseAddress;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
