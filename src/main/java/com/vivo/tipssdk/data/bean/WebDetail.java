/*
 * Serializable record that adds content, rich-text, video, share, banner and jump fields to the
 * base URL, status and message inherited from BaseBody. Each field is read and written through a
 * plain getter and setter pair, except the third-party app id, whose accessors are named getAppId
 * and setAppId. No accessor validates or converts what it stores, so whatever a caller or
 * deserializer puts in comes back out unchanged.
 */
package com.vivo.tipssdk.data.bean;

import java.util.List;

//详情页的数据
public class WebDetail extends BaseBody {

    private String appPackage;
    private String appPicUri;
    /**
     * This flag is read through getBackToHome, not isBackToHome.
     */
    private boolean backToHome;
    private int bannerId;
    private String bannerTitle;
    private String content;
    /**
     * Like the other int fields here, this reads 0 until it is set, while the String fields read
     * null.
     */
    private int fromFlag;
    private int id;
    private String jumpH5Url;
    /**
     * This has the same name as RecallInfo's recallFlag but is stored separately; nothing in this
     * class copies one into the other.
     */
    private int recallFlag;
    private String richTextContent;
    private String richTextUrl;
    private String shareDesc;
    private String shareIconUri;
    private String shareLink;
    private String shareTitle;
    private String thirdParam;
    private String title;
    private int type;
    private String videoTime;
    private String videoType;
    private String videoUri;
    /**
     * setJumpInfos stores the list reference it is given, and getJumpInfos returns that same
     * reference, so changes made through either side are seen by both. The element type is Object,
     * so callers must cast each entry.
     */
    private List<Object> jumpInfos;
    /**
     * Only getAppId and setAppId touch this field; there is no getThirdAppId or setThirdAppId.
     */
    private String thirdAppId;

    /**
     * Returns thirdAppId. For example, after setAppId("x") this returns "x".
     */
    public String getAppId() {
        return thirdAppId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppPicUri() {
        return appPicUri;
    }

    public boolean getBackToHome() {
        return backToHome;
    }

    public int getBannerId() {
        return bannerId;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getContent() {
        return content;
    }

    public int getFromFlag() {
        return fromFlag;
    }

    public int getId() {
        return id;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public List<Object> getJumpInfos() {
        return jumpInfos;
    }

    public int getRecallFlag() {
        return recallFlag;
    }

    public String getRichTextContent() {
        return richTextContent;
    }

    public String getRichTextUrl() {
        return richTextUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareIconUri() {
        return shareIconUri;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getThirdParam() {
        return thirdParam;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoUri() {
        return videoUri;
    }

    /**
     * Writes thirdAppId, the field that getAppId reads.
     */
    public void setAppId(String appId) {
        this.thirdAppId = appId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppPicUri(String appPicUri) {
        this.appPicUri = appPicUri;
    }

    public void setBackToHome(boolean backToHome) {
        this.backToHome = backToHome;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromFlag(int fromFlag) {
        this.fromFlag = fromFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    public void setJumpInfos(List<Object> jumpInfos) {
        this.jumpInfos = jumpInfos;
    }

    public void setRecallFlag(int recallFlag) {
        this.recallFlag = recallFlag;
    }

    public void setRichTextContent(String richTextContent) {
        this.richTextContent = richTextContent;
    }

    public void setRichTextUrl(String richTextUrl) {
        this.richTextUrl = richTextUrl;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareIconUri(String shareIconUri) {
        this.shareIconUri = shareIconUri;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }
}
