package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of fcm-token-register. The topics arrive as one comma-separated string.
 */
public class SAVEFCMTOKENTOSERVERMODEL {

    @SerializedName("fcm_topics")
    @Expose
    private String fcmTopics;

    public String getFcmTopics() {
        return fcmTopics;
    }
}
