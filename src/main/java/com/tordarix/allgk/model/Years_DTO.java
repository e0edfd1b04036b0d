/*
 * Holds a title and a year as strings. Both are given to the constructor and can be replaced
 * through setters.
 */
package com.tordarix.allgk.model;

public class Years_DTO {
    private String Title;
    private String Year;

    public Years_DTO(String title, String year) {
        Title = title;
        Year = year;
    }

    public String getTitle() {
        return Title;
    }

    public String getYear() {
        return Year;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setYear(String year) {
        Year = year;
    }

}
