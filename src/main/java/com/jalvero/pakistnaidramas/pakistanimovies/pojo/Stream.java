/*
 * Gson model for one live stream entry. Each field is filled from the JSON key named in its
 * annotation and read back through a getter, with no setters or conversion. Every value, including
 * status and type, stays the text the server sent.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stream {

    @SerializedName("stream_status")
    @Expose
    private String streamStatus;
    @SerializedName("stream_title")
    @Expose
    private String streamTitle;
    /**
     * The JSON key is spelled stream_solgan, and the field and getter keep that spelling; changing
     * the annotation's text would leave the field null.
     */
    @SerializedName("stream_solgan")
    @Expose
    private String streamSolgan;
    @SerializedName("stream_type")
    @Expose
    private String streamType;
    @SerializedName("stream_link")
    @Expose
    private String streamLink;
    @SerializedName("stream_thumb")
    @Expose
    private String streamThumb;

    public String getStreamStatus() {
        return streamStatus;
    }

    public String getStreamTitle() {
        return streamTitle;
    }

    public String getStreamSolgan() {
        return streamSolgan;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getStreamLink() {
        return streamLink;
    }

    public String getStreamThumb() {
        return streamThumb;
    }
}
