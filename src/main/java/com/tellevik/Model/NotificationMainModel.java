/*
 * Top-level body of the notifications call, holding each notification.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the notifications call.
 */
public class NotificationMainModel {

    /**
     * Left null when the key is absent; check before iterating.
     */
    @SerializedName("notifications")
    @Expose
    private List<NotificationModel> notifications = null;

    public List<NotificationModel> getNotifications() {
        return notifications;
    }
}
