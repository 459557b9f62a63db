/*
 * Holds a score and a creation time as text; the score has a setter but no getter.
 */
package com.zalravel.diabetes.model;

public class User {

    private String score;
    private String createdAt;

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
