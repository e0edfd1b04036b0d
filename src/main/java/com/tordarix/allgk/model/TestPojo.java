package com.tordarix.allgk.model;

/**
 * One quiz item as read from the quiz JSON: a question, four options and the letter (A to D) of
 * the correct one.
 */
public class TestPojo {
    private String Question;
    private String A;
    private String B;
    private String C;
    private String D;
    private String CorrectAnswer;

    public String getQuestion() {
        return Question;
    }

    public String getA() {
        return A;
    }

    public String getB() {
        return B;
    }

    public String getC() {
        return C;
    }

    public String getD() {
        return D;
    }

    public String getCorrectAnswer() {
        return CorrectAnswer;
    }
}
