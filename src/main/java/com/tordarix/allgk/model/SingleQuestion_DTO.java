/*
 * Holds a question and its answer, plus a flag for whether the answer is visible.
 */
package com.tordarix.allgk.model;

public class SingleQuestion_DTO {

    private String Answer;
    private String Question;
    private boolean IsAnswerVisible;

    /**
     * The answer starts visible, and setAnswerVisible(false) hides it. Both strings stay null
     * until set.
     */
    public SingleQuestion_DTO(){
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
