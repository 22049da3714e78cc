/*
 * Gson model of one slider entry: each private String field is filled from the JSON key in its
 * @SerializedName, and getters and setters expose it unchanged. Type, video type, advertisement
 * type and status are held as plain text, so any branching on them compares strings. A key absent
 * from the JSON leaves its field null.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slide {

    @SerializedName("slider_id")
    @Expose
    private String sliderId;
    /**
     * Held as a String, so checks on the type must use equals rather than ==, which compares
     * references.
     */
    @SerializedName("slider_type")
    @Expose
    private String sliderType;
    @SerializedName("slider_caption")
    @Expose
    private String sliderCaption;
    /**
     * The image, external and video URL fields are stored exactly as received, with no check here.
     */
    @SerializedName("slider_image_url")
    @Expose
    private String sliderImageUrl;
    @SerializedName("slider_external_url")
    @Expose
    private String sliderExternalUrl;
    @SerializedName("slider_video_url")
    @Expose
    private String sliderVideoUrl;
    @SerializedName("slider_video_type")
    @Expose
    private String sliderVideoType;
    /**
     * Advertisement type, as text from the JSON.
     */
    @SerializedName("slider_advertisement_type")
    @Expose
    private String sliderAdvertisementType;
    @SerializedName("slider_sponser_contains_url")
    @Expose
    private String sliderSponserContainsUrl;
    /**
     * Status kept as text; a numeric or boolean JSON value becomes its string form when Gson reads
     * it.
     */
    @SerializedName("slider_status")
    @Expose
    private String sliderStatus;

    /**
     * The getters return the fields unchanged, so callers see null for any key the JSON left out.
     */
    public String getSliderId() {
        return sliderId;
    }

    /**
     * The setters replace only the in-memory value and do no validation.
     */
    public void setSliderId(String sliderId) {
        this.sliderId = sliderId;
    }

    public String getSliderType() {
        return sliderType;
    }

    public void setSliderType(String sliderType) {
        this.sliderType = sliderType;
    }

    public String getSliderCaption() {
        return sliderCaption;
    }

    public void setSliderCaption(String sliderCaption) {
        this.sliderCaption = sliderCaption;
    }

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }

    public String getSliderExternalUrl() {
        return sliderExternalUrl;
    }

    public void setSliderExternalUrl(String sliderExternalUrl) {
        this.sliderExternalUrl = sliderExternalUrl;
    }

    public String getSliderVideoUrl() {
        return sliderVideoUrl;
    }

    public void setSliderVideoUrl(String sliderVideoUrl) {
        this.sliderVideoUrl = sliderVideoUrl;
    }

    public String getSliderVideoType() {
        return sliderVideoType;
    }

    public void setSliderVideoType(String sliderVideoType) {
        this.sliderVideoType = sliderVideoType;
    }

    public String getSliderAdvertisementType() {
        return sliderAdvertisementType;
    }

    public void setSliderAdvertisementType(String sliderAdvertisementType) {
        this.sliderAdvertisementType = sliderAdvertisementType;
    }

    public String getSliderSponserContainsUrl() {
        return sliderSponserContainsUrl;
    }

    public void setSliderSponserContainsUrl(String sliderSponserContainsUrl) {
        this.sliderSponserContainsUrl = sliderSponserContainsUrl;
    }

    public String getSliderStatus() {
        return sliderStatus;
    }

    public void setSliderStatus(String sliderStatus) {
        this.sliderStatus = sliderStatus;
    }
}
