/*
 * Turns each server call into a LiveData the UI can observe. init must run once before userLogin
 * or addScore, because it builds the Retrofit client with a Gson converter from R.string.base_url;
 * until then apiInterface is null. Both calls go through enqueue, which starts the request
 * asynchronously and at once returns a fresh LiveData that later receives one Resource.
 */
package com.zalravel.diabetes.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.zalravel.diabetes.R;
import com.zalravel.diabetes.interfaces.ApiInterface;
import com.zalravel.diabetes.model.Resource;
import com.zalravel.diabetes.model.ScoresModel;
import com.zalravel.diabetes.model.UserModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the server calls. Each call answers in a new LiveData, filled from the call's callback.
 */
public class PreDiabetesViewModel extends AndroidViewModel {

    private ApiInterface apiInterface;

    public PreDiabetesViewModel(Application application) {
        super(application);
    }

    public void init() {
        apiInterface = new Retrofit.Builder()
                .baseUrl(getApplication().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    public LiveData<Resource<UserModel>> userLogin(UserModel userModel) {
        return enqueue(apiInterface.userLogin(userModel));
    }

    public LiveData<Resource<ScoresModel>> addScore(ScoresModel scoresModel, String token) {
        return enqueue(apiInterface.addScore(scoresModel, token));
    }

    private <T> LiveData<Resource<T>> enqueue(Call<T> call) {
        // postValue can be called from any thread, and the latest value posted is delivered to
        // observers on the main thread.
        MutableLiveData<Resource<T>> data = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    // Any 2xx status counts as success.
                    data.postValue(new Resource<>("SUCCESS", response.body(), response.message()));
                } else {
                    // Any other status gives no body and a message made of the code and the reason
                    // text, so a 401 gives "401 " followed by the server's reason.
                    data.postValue(new Resource<>("ERROR", null, response.code() + " " + response.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network errors and conversion failures arrive here, and the exception's message
                // may be null.
                data.postValue(new Resource<>("ERROR", null, t.getMessage()));
            }
        });
        return data;
    }
}
