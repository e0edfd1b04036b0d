/*
 * Holds a message plus an integer view type. With no constructor, the message starts null and
 * viewType starts at 0 until set.
 */
package com.tordarix.allgk.model;

public class Notification_DTO_New {
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Message;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private int viewType;

}
