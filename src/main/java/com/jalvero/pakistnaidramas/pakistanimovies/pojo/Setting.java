/*
 * Gson model of the settings object: each private String field is filled from the JSON key in its
 * @SerializedName, and plain getters and setters expose it. Every value, ids, version code and
 * display-after count included, is kept as text, so callers parse numbers themselves. Gson leaves
 * a field null when its key is absent. @Expose matters only when the Gson instance is built to
 * exclude fields without it, and every field here carries it.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting {

    /**
     * Record id, kept as a String like every other field here.
     */
    @SerializedName("setting_id")
    @Expose
    private String settingId;
    /**
     * The name, tagline, description, contact and email fields hold display text exactly as it
     * appears in the JSON.
     */
    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("app_tagline")
    @Expose
    private String appTagline;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    @SerializedName("app_contact")
    @Expose
    private String appContact;
    @SerializedName("app_email")
    @Expose
    private String appEmail;
    /**
     * The link fields are stored as received, with no URL check in this class.
     */
    @SerializedName("app_facebook_link")
    @Expose
    private String appFacebookLink;
    @SerializedName("app_twitter_link")
    @Expose
    private String appTwitterLink;
    @SerializedName("app_website_link")
    @Expose
    private String appWebsiteLink;
    @SerializedName("app_youtube_link")
    @Expose
    private String appYoutubeLink;
    /**
     * Kept as a String even when the JSON holds a number or boolean, because Gson reads those into
     * String fields as their text, for example true becomes "true".
     */
    @SerializedName("admob")
    @Expose
    private String admob;
    /**
     * The ad unit id fields are plain strings and are null when their keys are missing.
     */
    @SerializedName("admob_banner_id")
    @Expose
    private String admobBannerId;
    @SerializedName("admob_intrestitial_id")
    @Expose
    private String admobIntrestitialId;
    @SerializedName("admob_video_ad_id")
    @Expose
    private String admobVideoAdId;
    /**
     * The count arrives as text and must be parsed before arithmetic; for example "3" gives 3
     * through Integer.parseInt, while a missing key leaves null, which parsing rejects.
     */
    @SerializedName("admob_intrestitial_ad_display_after")
    @Expose
    private String admobIntrestitialAdDisplayAfter;
    /**
     * A flag held as text, so any check on it compares strings.
     */
    @SerializedName("disable_live_stream")
    @Expose
    private String disableLiveStream;
    /**
     * Key string stored as received from the JSON.
     */
    @SerializedName("yt_api_key")
    @Expose
    private String ytApiKey;
    /**
     * The version code is text, so compare it only after parsing: as strings, "10" sorts before
     * "9", while as numbers 10 is greater than 9.
     */
    @SerializedName("app_version_code")
    @Expose
    private String appVersionCode;
    /**
     * The update type, message and link are kept as received; any branching on the type compares
     * strings.
     */
    @SerializedName("app_update_type")
    @Expose
    private String appUpdateType;
    @SerializedName("app_update_msg")
    @Expose
    private String appUpdateMsg;
    @SerializedName("app_update_link")
    @Expose
    private String appUpdateLink;
    /**
     * The last two fields are plain strings taken from the JSON.
     */
    @SerializedName("one_signal_app_id")
    @Expose
    private String oneSignalAppId;
    @SerializedName("one_signal_rest_api_key")
    @Expose
    private String oneSignalRestApiKey;

    /**
     * Every getter returns its field directly, which is null for an absent key, and every setter
     * replaces only the value in memory.
     */
    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppTagline() {
        return appTagline;
    }

    public void setAppTagline(String appTagline) {
        this.appTagline = appTagline;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppContact() {
        return appContact;
    }

    public void setAppContact(String appContact) {
        this.appContact = appContact;
    }

    public String getAppEmail() {
        return appEmail;
    }

    public void setAppEmail(String appEmail) {
        this.appEmail = appEmail;
    }

    public String getAppFacebookLink() {
        return appFacebookLink;
    }

    public void setAppFacebookLink(String appFacebookLink) {
        this.appFacebookLink = appFacebookLink;
    }

    public String getAppTwitterLink() {
        return appTwitterLink;
    }

    public void setAppTwitterLink(String appTwitterLink) {
        this.appTwitterLink = appTwitterLink;
    }

    public String getAppWebsiteLink() {
        return appWebsiteLink;
    }

    public void setAppWebsiteLink(String appWebsiteLink) {
        this.appWebsiteLink = appWebsiteLink;
    }

    public String getAppYoutubeLink() {
        return appYoutubeLink;
    }

    public void setAppYoutubeLink(String appYoutubeLink) {
        this.appYoutubeLink = appYoutubeLink;
    }

    public String getAdmob() {
        return admob;
    }

    public void setAdmob(String admob) {
        this.admob = admob;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public String getAdmobIntrestitialId() {
        return admobIntrestitialId;
    }

    public void setAdmobIntrestitialId(String admobIntrestitialId) {
        this.admobIntrestitialId = admobIntrestitialId;
    }

    public String getAdmobVideoAdId() {
        return admobVideoAdId;
    }

    public void setAdmobVideoAdId(String admobVideoAdId) {
        this.admobVideoAdId = admobVideoAdId;
    }

    public String getAdmobIntrestitialAdDisplayAfter() {
        return admobIntrestitialAdDisplayAfter;
    }

    public void setAdmobIntrestitialAdDisplayAfter(String admobIntrestitialAdDisplayAfter) {
        this.admobIntrestitialAdDisplayAfter = admobIntrestitialAdDisplayAfter;
    }

    public String getDisableLiveStream() {
        return disableLiveStream;
    }

    public void setDisableLiveStream(String disableLiveStream) {
        this.disableLiveStream = disableLiveStream;
    }

    public String getYtApiKey() {
        return ytApiKey;
    }

    public void setYtApiKey(String ytApiKey) {
        this.ytApiKey = ytApiKey;
    }

    /**
     * Returns the raw text; see the field note on comparing it as a number.
     */
    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppUpdateType() {
        return appUpdateType;
    }

    public void setAppUpdateType(String appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public String getAppUpdateMsg() {
        return appUpdateMsg;
    }

    public void setAppUpdateMsg(String appUpdateMsg) {
        this.appUpdateMsg = appUpdateMsg;
    }

    public String getAppUpdateLink() {
        return appUpdateLink;
    }

    public void setAppUpdateLink(String appUpdateLink) {
        this.appUpdateLink = appUpdateLink;
    }

    public String getOneSignalAppId() {
        return oneSignalAppId;
    }

    public void setOneSignalAppId(String oneSignalAppId) {
        this.oneSignalAppId = oneSignalAppId;
    }

    public String getOneSignalRestApiKey() {
        return oneSignalRestApiKey;
    }

    public void setOneSignalRestApiKey(String oneSignalRestApiKey) {
        this.oneSignalRestApiKey = oneSignalRestApiKey;
    }

}
