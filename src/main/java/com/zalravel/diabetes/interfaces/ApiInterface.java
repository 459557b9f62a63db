/*
 * Retrofit builds the implementation of these calls, with paths relative to the base URL set in
 * PreDiabetesViewModel.init.
 */
package com.zalravel.diabetes.interfaces;

import com.zalravel.diabetes.model.ScoresModel;
import com.zalravel.diabetes.model.UserModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The app's server calls.
 */
public interface ApiInterface {

    @POST("login")
    Call<UserModel> userLogin(@Body UserModel userModel);

    /**
     * The token is passed through unchanged as the Authorization header.
     */
    @POST("scores")
    Call<ScoresModel> addScore(@Body ScoresModel scoresModel, @Header("Authorization") String token);
}
