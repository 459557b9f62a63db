/*
 * One questionnaire result, sent as JSON to POST scores and written by
 * DatabaseHelperScores.addScore. Its fields match the columns of the scores table one to one,
 * apart from the answer list, which goes to question_answers.
 */
package com.zalravel.diabetes.model;

import java.util.List;

public class ScoresModel {

    /**
     * Primary key of the local scores table, so two scores with the same id can't both be stored.
     */
    private String scoreId;
    private String dateTime;
    private String appId;
    private String appVersion;
    private String score;
    private String email;
    /**
     * The tests expect 0 for a score stored offline and 1 for a score the server accepted.
     */
    private Integer flag;
    /**
     * Must be non-null before DatabaseHelperScores.addScore, because that method iterates it.
     */
    private List<QuestionAnswers> questionAnswers;

    public String getScoreId() {
        return scoreId;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public List<QuestionAnswers> getQuestionAnswers() {
        return questionAnswers;
    }

    public void setQuestionAnswers(List<QuestionAnswers> questionAnswers) {
        this.questionAnswers = questionAnswers;
    }
}
