/*
 * Holds one chapter entry: its number, a single-file path and a flag for single-answer mode. All
 * three are set by the constructor and can be changed through setters.
 */
package com.tordarix.allgk.model;

public class Chapter_DTO {

    private String Chapter_Number;
    private String SingleFilePath;
    private boolean IsSingleAnswer;

    /**
     * The arguments come as number, flag, path. Both strings have the same type, so swapping
     * number and path still compiles.
     */
    public Chapter_DTO(String chapter_Number, boolean isSingleAnswer, String singleFilePath) {
        Chapter_Number = chapter_Number;
        IsSingleAnswer = isSingleAnswer;
        SingleFilePath = singleFilePath;
    }

    public String getChapter_Number() {
        return Chapter_Number;
    }

    public String getSingleFilePath() {
        return SingleFilePath;
    }

    public boolean isSingleAnswer() {
        return IsSingleAnswer;
    }

    public void setChapter_Number(String chapter_Number) {
        Chapter_Number = chapter_Number;
    }

    public void setSingleAnswer(boolean singleAnswer) {
        IsSingleAnswer = singleAnswer;
    }

    public void setSingleFilePath(String singleFilePath) {
        SingleFilePath = singleFilePath;
    }
}
