/*
 * Mutable holder for a single title string, set by the constructor and replaceable through
 * setTitle.
 */
package com.tordarix.allgk.model;

public class MainActivity_DTO {
    public MainActivity_DTO(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String Title;
}
