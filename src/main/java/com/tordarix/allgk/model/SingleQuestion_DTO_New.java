/*
 * Carries the same question, answer and visibility data as SingleQuestion_DTO, plus an integer
 * view type.
 */
package com.tordarix.allgk.model;

public class SingleQuestion_DTO_New {

    private String Answer;
    private String Question;
    private boolean IsAnswerVisible;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The constructor does not set viewType, so it stays 0 until setViewType is called.
     */
    private int viewType;

    /**
     * IsAnswerVisible starts true here too.
     */
    public SingleQuestion_DTO_New(){
        IsAnswerVisible = true;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getQuestion() {
        return Question;
    }

    public boolean isAnswerVisible() {
        return IsAnswerVisible;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public void setAnswerVisible(boolean answerVisible) {
        IsAnswerVisible = answerVisible;
    }

    public void setQuestion(String question) {
        Question = question;
    }
}
