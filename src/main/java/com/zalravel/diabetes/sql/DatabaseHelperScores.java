/*
 * Keeps scores on the device in the SQLite file Scores.db. onCreate makes a scores table keyed by
 * score_id, and a question_answers table whose rows point back to a score through that id.
 * addScore writes the score row and then one row per answer inside a single transaction, so a
 * score is stored with all its answers or not at all.
 */
package com.zalravel.diabetes.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalravel.diabetes.model.QuestionAnswers;
import com.zalravel.diabetes.model.ScoresModel;

/**
 * The scores kept on the device: one row per score, and its answers in question_answers.
 */
public class DatabaseHelperScores extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Scores.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_SCORES = "scores";
    public static final String TABLE_QUESTION_ANSWERS = "question_answers";

    public DatabaseHelperScores(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // score_id is the primary key, so a second score with the same id makes insertOrThrow
        // throw and the whole addScore rolls back.
        db.execSQL("CREATE TABLE " + TABLE_SCORES + " (score_id TEXT PRIMARY KEY, date_time TEXT,"
                + " app_id TEXT, app_version TEXT, score TEXT, email TEXT, flag INTEGER)");
        // This table has no key, and a score's answers come back in insertion order when read by
        // rowid.
        db.execSQL("CREATE TABLE " + TABLE_QUESTION_ANSWERS + " (score_id TEXT, question_id INTEGER,"
                + " answer TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addScore(ScoresModel score) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("score_id", score.getScoreId());
            values.put("date_time", score.getDateTime());
            values.put("app_id", score.getAppId());
            values.put("app_version", score.getAppVersion());
            values.put("score", score.getScore());
            values.put("email", score.getEmail());
            values.put("flag", score.getFlag());
            db.insertOrThrow(TABLE_SCORES, null, values);
            // The answer list must not be null; an empty list stores the score with no answers.
            for (QuestionAnswers answer : score.getQuestionAnswers()) {
                ContentValues row = new ContentValues();
                row.put("score_id", score.getScoreId());
                row.put("question_id", answer.getQuestionId());
                row.put("answer", answer.getAnswer());
                db.insertOrThrow(TABLE_QUESTION_ANSWERS, null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
