/*
 * Mutable holder for one multiple-choice question: the question text, four option strings and the
 * answer. Every field starts null, and nothing checks that the answer matches an option.
 */
package com.tordarix.allgk.model;

public class Question_DTO {
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    String Question;
    String Option_A;
    String Option_B;
    String Option_C;
    String Option_D;
    String Answer;

    public String getAnswer() {
        return Answer;
    }

    public String getOption_A() {
        return Option_A;
    }

    public String getOption_B() {
        return Option_B;
    }

    public String getOption_C() {
        return Option_C;
    }

    public String getOption_D() {
        return Option_D;
    }

    public String getQuestion() {
        return Question;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public void setOption_A(String option_A) {
        Option_A = option_A;
    }

    public void setOption_B(String option_B) {
        Option_B = option_B;
    }

    public void setOption_C(String option_C) {
        Option_C = option_C;
    }

    public void setOption_D(String option_D) {
        Option_D = option_D;
    }

    public void setQuestion(String question) {
        Question = question;
    }
}
