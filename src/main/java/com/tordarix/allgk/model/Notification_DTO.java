/*
 * Mutable holder for one message string, which stays null until setMessage is called.
 */
package com.tordarix.allgk.model;

public class Notification_DTO {
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Message;
}
