/*
 * One answer to a questionnaire item: the question's id and the chosen answer as text, stored as
 * one row of question_answers.
 */
package com.zalravel.diabetes.model;

public class QuestionAnswers {

    private Integer questionId;
    private String answer;

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
