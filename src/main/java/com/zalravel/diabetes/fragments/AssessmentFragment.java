/*
 * Runs a fifteen-question type 2 diabetes risk questionnaire: onCreateView inflates the layout,
 * binds the radio buttons, creates the helpers and wires the submit button, and the button's click
 * handler does the rest. A click turns the checked option of each question into a QuestionAnswers
 * entry and adds that option's points to a running total. It then shows a high- or low-risk
 * message using a cutoff of 5. The total and answers go into the reused scoresModel field. When
 * online, that model is uploaded through PreDiabetesViewModel, after a login if no token is
 * stored, and written to the local score database once the upload succeeds. When offline, it is
 * stored locally with flag 0; showToast separately builds a centred custom toast from the
 * toast_layout resource.
 */
package com.zalravel.diabetes.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.diabetes.R;
import com.zalravel.diabetes.helpers.Datasync;
import com.zalravel.diabetes.interfaces.ApiInterface;
import com.zalravel.diabetes.model.LoggedInUser;
import com.zalravel.diabetes.model.QuestionAnswers;
import com.zalravel.diabetes.model.ScoresModel;
import com.zalravel.diabetes.model.User;
import com.zalravel.diabetes.model.UserModel;
import com.zalravel.diabetes.sql.DatabaseHelper;
import com.zalravel.diabetes.sql.DatabaseHelperScores;
import com.zalravel.diabetes.utils.CustomProgressDialog;
import com.zalravel.diabetes.utils.NetworkUtil;
import com.zalravel.diabetes.utils.SessionManager;
import com.zalravel.diabetes.viewmodels.PreDiabetesViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AssessmentFragment extends Fragment{

    private static final String TAG = "AssessmentFragment";
    /**
     * Static, so one token is shared by every instance of this fragment. It is read from
     * SessionManager when the view is created and again on each online submit, and it is replaced
     * after a successful login.
     */
    private static String accessToken = "";
    /**
     * Holds the risk message, and its text is also what the toasts shown after saving display.
     */
    public TextView result;
    /**
     * Options are bound in initViews. For each question the click handler scores only the first
     * checked option in declaration order.
     */
    private RadioButton q1option1;
    private RadioButton q1option2;
    private RadioButton q1option3;
    private RadioButton q1option4;
    private RadioButton q1option5;
    private RadioButton q2option1;
    private RadioButton q2option2;
    private RadioButton q3option1;
    private RadioButton q3option2;
    private RadioButton q4option1;
    private RadioButton q4option2;
    private RadioButton q5option1;
    private RadioButton q5option2;
    private RadioButton q6option1;
    private RadioButton q6option2;
    private RadioButton q6option3;
    private RadioButton q6option4;
    private RadioButton q7option1;
    private RadioButton q7option2;
    private RadioButton q7option3;
    private RadioButton q8option1;
    private RadioButton q8option2;
    private RadioButton q9option1;
    private RadioButton q9option2;
    private RadioButton q10option1;
    private RadioButton q10option2;
    private RadioButton q11option1;
    private RadioButton q11option2;
    private RadioButton q12option1;
    private RadioButton q12option2;
    private RadioButton q13option1;
    private RadioButton q13option2;
    private RadioButton q14option1;
    private RadioButton q14option2;
    private RadioButton q15option1;
    private RadioButton q15option2;
    private RadioButton q15option3;
    private RadioButton q15option4;
    private RadioButton q15option5;
    private Datasync datasync;
    private CustomProgressDialog customProgressDialog;
    private LoggedInUser loggedInUser;
    private SessionManager session;
    private AppCompatButton button;
    private AppCompatTextView textViewName;
    private DatabaseHelper databaseHelper;
    private FragmentManager fr;
    private final Fragment fragment = this;
    private User user;
    private ApiInterface apiInterface;
    private PreDiabetesViewModel mViewModel;
    private DatabaseHelperScores databaseHelperScores;
    /**
     * Shared across clicks: each submit appends fifteen entries and every completion branch of the
     * click handler clears the list, so it holds a single submission only if the previous save has
     * finished.
     */
    private List<QuestionAnswers> questionAnswersList = new ArrayList<>();
    private UserModel userModel;
    private List<UserModel> listScores;
    private List<ScoresModel> scoresModelList;
    /**
     * The total as a string, the form in which it is set on both user and scoresModel.
     */
    private String score;
    /**
     * One ScoresModel is reused for every submission; the click handler overwrites its fields each
     * time, including a fresh random id.
     */
    private ScoresModel scoresModel;

    /**
     * The button must be found before addListenerOnButtonClick attaches to it. The view model and
     * session are set up after the listener but before any tap can reach it, because taps arrive
     * only once the returned view is displayed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_assessment, container, false);
        // With a non-null root, this two-argument inflate attaches the toast layout under this
        // view's toast_root container; the return value is not kept.
        inflater.inflate(R.layout.toast_layout,(ViewGroup) mView.findViewById(R.id.toast_root));
        button = mView.findViewById( R.id.btnDisplay );
        initViews(mView);
        initObjects();
        addListenerOnButtonClick();
        // Scoped to this fragment through ViewModelProviders.of(this); init() runs before any
        // login or addScore request is made on it.
        mViewModel = ViewModelProviders.of(this).get(PreDiabetesViewModel.class);
        mViewModel.init();
        session = new SessionManager(getContext());
        accessToken = session.getToken();
        Log.d(TAG, "Token loaded");
        return mView;
    }

    /**
     * Binds every option and the result view by id. A lookup that finds nothing leaves its field
     * null, and the click handler would then throw when it calls isChecked on that field.
     */
    private void initViews(View view){
        this.q1option1 = (RadioButton) view.findViewById(R.id.q1option1);
        this.q1option2 = (RadioButton) view.findViewById(R.id.q1option2);
        this.q1option3 = (RadioButton) view.findViewById(R.id.q1option3);
        this.q1option4 = (RadioButton) view.findViewById(R.id.q1option4);
        this.q1option5 = (RadioButton) view.findViewById(R.id.q1option5);

        this.q2option1 = (RadioButton) view.findViewById(R.id.q2option1);
        this.q2option2 = (RadioButton) view.findViewById(R.id.q2option2);

        this.q3option1 = (RadioButton) view.findViewById(R.id.q3option1);
        this.q3option2 = (RadioButton) view.findViewById(R.id.q3option2);

        this.q4option1 = (RadioButton) view.findViewById(R.id.q4option1);
        this.q4option2 = (RadioButton) view.findViewById(R.id.q4option2);

        this.q5option1 = (RadioButton) view.findViewById(R.id.q5option1);
        this.q5option2 = (RadioButton) view.findViewById(R.id.q5option2);

        this.q6option1 = (RadioButton) view.findViewById(R.id.q6option1);
        this.q6option2 = (RadioButton) view.findViewById(R.id.q6option2);
        this.q6option3 = (RadioButton) view.findViewById(R.id.q6option3);
        this.q6option4 = (RadioButton) view.findViewById(R.id.q6option4);

        this.q7option1 = (RadioButton) view.findViewById(R.id.q7option1);
        this.q7option2 = (RadioButton) view.findViewById(R.id.q7option2);
        this.q7option3 = (RadioButton) view.findViewById(R.id.q7option3);

        this.q8option1 = (RadioButton) view.findViewById(R.id.q8option1);
        this.q8option2 = (RadioButton) view.findViewById(R.id.q8option2);

        this.q9option1 = (RadioButton) view.findViewById(R.id.q9option1);
        this.q9option2 = (RadioButton) view.findViewById(R.id.q9option2);

        this.q10option1 = (RadioButton) view.findViewById(R.id.q10option1);
        this.q10option2 = (RadioButton) view.findViewById(R.id.q10option2);

        this.q11option1 = (RadioButton) view.findViewById(R.id.q11option1);
        this.q11option2 = (RadioButton) view.findViewById(R.id.q11option2);

        this.q12option1 = (RadioButton) view.findViewById(R.id.q12option1);
        this.q12option2 = (RadioButton) view.findViewById(R.id.q12option2);

        this.q13option1 = (RadioButton) view.findViewById(R.id.q13option1);
        this.q13option2 = (RadioButton) view.findViewById(R.id.q13option2);

        this.q14option1 = (RadioButton) view.findViewById(R.id.q14option1);
        this.q14option2 = (RadioButton) view.findViewById(R.id.q14option2);

        this.q15option1 = (RadioButton) view.findViewById(R.id.q15option1);
        this.q15option2 = (RadioButton) view.findViewById(R.id.q15option2);
        this.q15option3 = (RadioButton) view.findViewById(R.id.q15option3);
        this.q15option4 = (RadioButton) view.findViewById(R.id.q15option4);
        this.q15option5 = (RadioButton) view.findViewById(R.id.q15option5);

        this.result = (TextView) view.findViewById(R.id.result);
    }

    /**
     * Uses the application context for the two database helpers and the activity for Datasync and
     * the progress dialog, so it must run while the fragment is attached, as it does inside
     * onCreateView.
     */
    private void initObjects() {
        databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
        databaseHelperScores = new DatabaseHelperScores(getActivity().getApplicationContext());
        user = new User();
        userModel = new UserModel();
        scoresModel = new ScoresModel();
        datasync = new Datasync(getActivity());
        loggedInUser = new LoggedInUser();
        customProgressDialog = new CustomProgressDialog(getActivity());
        listScores = new ArrayList<>();
        scoresModelList = new ArrayList<>();
    }

    /**
     * Installs the submit handler, which runs on the main thread when the button is tapped;
     * network results come back through observers registered with this fragment as owner.
     */
    public void addListenerOnButtonClick(){
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // An unanswered question adds no points and gets no answer set, but it still
                // receives its question id and goes into the list.
                int sum = 0;
                // Answers are recorded as the option's displayed text, so changing a label in the
                // layout changes what is stored and uploaded.
                QuestionAnswers q1 = new QuestionAnswers();
                // Question 1: the first option scores 0, and any of the other four scores 1.
                if (q1option1.isChecked()) {
                    q1.setAnswer(q1option1.getText().toString());
                } else if (q1option2.isChecked()) {
                    q1.setAnswer(q1option2.getText().toString());
                    sum += 1;
                } else if (q1option3.isChecked()) {
                    q1.setAnswer(q1option3.getText().toString());
                    sum += 1;
                } else if (q1option4.isChecked()) {
                    q1.setAnswer(q1option4.getText().toString());
                    sum += 1;
                } else if (q1option5.isChecked()) {
                    q1.setAnswer(q1option5.getText().toString());
                    sum += 1;
                }
                // The id is set after the option chain, so it is present whether or not the
                // question was answered.
                q1.setQuestionId(1);

                QuestionAnswers q2 = new QuestionAnswers();
                // Questions 2 to 5 follow the same pattern: the first option gives 1 point and the
                // second gives 0.
                if (q2option1.isChecked()) {
                    sum += 1;
                    q2.setAnswer(q2option1.getText().toString());
                } else if (q2option2.isChecked()) {
                    sum += 0;
                    q2.setAnswer(q2option2.getText().toString());
                }
                q2.setQuestionId(2);
                QuestionAnswers q3 = new QuestionAnswers();
                if (q3option1.isChecked()) {
                    sum += 1;
                    q3.setAnswer(q3option1.getText().toString());
                } else if (q3option2.isChecked()) {
                    sum += 0;
                    q3.setAnswer(q3option2.getText().toString());
                }
                q3.setQuestionId(3);

                QuestionAnswers q4 = new QuestionAnswers();
                if (q4option1.isChecked()) {
                    sum += 1;
                    q4.setAnswer(q4option1.getText().toString());
                } else if (q4option2.isChecked()) {
                    sum += 0;
                    q4.setAnswer(q4option2.getText().toString());
                }
                q4.setQuestionId(4);

                QuestionAnswers q5 = new QuestionAnswers();
                if (q5option1.isChecked()) {
                    sum += 1;
                    q5.setAnswer(q5option1.getText().toString());
                } else if (q5option2.isChecked()) {
                    sum += 0;
                    q5.setAnswer(q5option2.getText().toString());
                }
                q5.setQuestionId(5);

                QuestionAnswers q6 = new QuestionAnswers();
                // Question 6 is graded downward: options 1 to 4 give 3, 2, 1 and 0 points.
                if (q6option1.isChecked()) {
                    sum += 3;
                    q6.setAnswer(q6option1.getText().toString());
                } else if (q6option2.isChecked()) {
                    sum += 2;
                    q6.setAnswer(q6option2.getText().toString());
                } else if (q6option3.isChecked()) {
                    sum += 1;
                    q6.setAnswer(q6option3.getText().toString());
                } else if (q6option4.isChecked()) {
                    sum += 0;
                    q6.setAnswer(q6option4.getText().toString());
                }
                q6.setQuestionId(6);

                QuestionAnswers q7 = new QuestionAnswers();
                // Question 7: the first option adds nothing and the third adds 1.
                if (q7option1.isChecked()) {
                    q7.setAnswer(q7option1.getText().toString());
                } else if (q7option2.isChecked()) {
                    sum += 1 / 2;
                    q7.setAnswer(q7option2.getText().toString());
                } else if (q7option3.isChecked()) {
                    sum += 1;
                    q7.setAnswer(q7option3.getText().toString());
                }
                q7.setQuestionId(7);

                QuestionAnswers q8 = new QuestionAnswers();
                // Question 8 and question 12 give 1 point for the first option and 0 for the
                // second.
                if (q8option1.isChecked()) {
                    sum += 1;
                    q8.setAnswer(q8option1.getText().toString());
                } else if (q8option2.isChecked()) {
                    sum += 0;
                    q8.setAnswer(q8option2.getText().toString());
                }
                q8.setQuestionId(8);

                QuestionAnswers q9 = new QuestionAnswers();
                // Questions 9, 10, 11 and 14 weigh more: the first option gives 2 points.
                if (q9option1.isChecked()) {
                    sum += 2;
                    q9.setAnswer(q9option1.getText().toString());
                } else if (q9option2.isChecked()) {
                    sum += 0;
                    q9.setAnswer(q9option2.getText().toString());
                }
                q9.setQuestionId(9);

                QuestionAnswers q10 = new QuestionAnswers();
                if (q10option1.isChecked()) {
                    sum += 2;
                    q10.setAnswer(q10option1.getText().toString());
                } else if (q10option2.isChecked()) {
                    sum += 0;
                    q10.setAnswer(q10option2.getText().toString());
                }
                q10.setQuestionId(10);

                QuestionAnswers q11 = new QuestionAnswers();
                if (q11option1.isChecked()) {
                    sum += 2;
                    q11.setAnswer(q11option1.getText().toString());
                } else if (q11option2.isChecked()) {
                    sum += 0;
                    q11.setAnswer(q11option2.getText().toString());
                }
                q11.setQuestionId(11);

                QuestionAnswers q12 = new QuestionAnswers();
                if (q12option1.isChecked()) {
                    sum += 1;
                    q12.setAnswer(q12option1.getText().toString());
                } else if (q12option2.isChecked()) {
                    sum += 0;
                    q12.setAnswer(q12option2.getText().toString());
                }
                q12.setQuestionId(12);

                QuestionAnswers q13 = new QuestionAnswers();
                // Question 13 is reversed: the second option gives 2 points and the first gives 0.
                if (q13option1.isChecked()) {
                    sum += 0;
                    q13.setAnswer(q13option1.getText().toString());
                } else if (q13option2.isChecked()) {
                    sum += 2;
                    q13.setAnswer(q13option2.getText().toString());
                }
                q13.setQuestionId(13);

                QuestionAnswers q14 = new QuestionAnswers();
                if (q14option1.isChecked()) {
                    sum += 2;
                    q14.setAnswer(q14option1.getText().toString());
                } else if (q14option2.isChecked()) {
                    sum += 0;
                    q14.setAnswer(q14option2.getText().toString());
                }
                q14.setQuestionId(14);

                QuestionAnswers q15 = new QuestionAnswers();
                // Question 15 scales upward, with option n giving n−1 points, so the fifth option
                // gives 4.
                if (q15option1.isChecked()) {
                    sum += 0;
                    q15.setAnswer(q15option1.getText().toString());
                } else if (q15option2.isChecked()) {
                    sum += 1;
                    q15.setAnswer(q15option2.getText().toString());
                } else if (q15option3.isChecked()) {
                    sum += 2;
                    q15.setAnswer(q15option3.getText().toString());
                } else if (q15option4.isChecked()) {
                    sum += 3;
                    q15.setAnswer(q15option4.getText().toString());
                } else if (q15option5.isChecked()) {
                    sum += 4;
                    q15.setAnswer(q15option5.getText().toString());
                }
                q15.setQuestionId(15);

                // A total of 5 or more counts as high risk. For example, q6 option 1 (3) plus q9
                // option 1 (2) gives 5 and the high-risk text, while q15 option 5 alone gives 4
                // and the low-risk text. Totals run from 0 up to 25, when every question takes its
                // highest-scoring option.
                if (sum >= 5) {
                    // Clearing first makes append write only this submission's message instead of
                    // adding to the previous one.
                    result.setText("");
                    result.append("Your Total Score is: " + sum + ". High Risk. Based on the Risk Assessment, you are at high risk. Consult a Doctor / Physician immediately for attention!.");
                } else {
                    result.setText("");
                    result.append("Your Total Score is: " + sum + ". Low Risk. Right now, your risk for having type 2 diabetes is low. However, your risk changes over time. Be sure to schedule regular check-ups with your doctor and take healthy steps toward preventing or delaying diabetes.");
                }
                score = Integer.toString(sum);
                // user also receives the score, but it is not passed to the upload or the local
                // insert below.
                user.setScore(score);
                user.setCreatedAt(user.getCreatedAt());

                // Appended in question order, so on a freshly cleared list position i holds
                // question i+1.
                questionAnswersList.add(q1);
                questionAnswersList.add(q2);
                questionAnswersList.add(q3);
                questionAnswersList.add(q4);
                questionAnswersList.add(q5);
                questionAnswersList.add(q6);
                questionAnswersList.add(q7);
                questionAnswersList.add(q8);
                questionAnswersList.add(q9);
                questionAnswersList.add(q10);
                questionAnswersList.add(q11);
                questionAnswersList.add(q12);
                questionAnswersList.add(q13);
                questionAnswersList.add(q14);
                questionAnswersList.add(q15);

                // A new random id on every submit gives each submission its own id, even though
                // the same scoresModel object is reused.
                scoresModel.setScoreId(UUID.randomUUID().toString());
                scoresModel.setDateTime(NetworkUtil.getCurrentDate());
                // The app id and version literals are repeated for userModel and loggedInUser
                // further down, so changing them means updating each place.
                scoresModel.setAppId("2020012");
                scoresModel.setAppVersion("1.2");
                scoresModel.setScore(score);
                scoresModel.setEmail(session.getEmail());
                // Flag 1 applies on the online paths, which write the model locally only after a
                // successful upload; the offline branch resets it to 0 before its local insert.
                scoresModel.setFlag(1);
                // The model is handed the shared list itself, and each path inserts the model
                // locally before clearing that list.
                scoresModel.setQuestionAnswers(questionAnswersList);

                Log.d(TAG, "Inserting Score Model: " + scoresModel);

                // Only the status strings "Wifi" and "Mobile" count as connected; any other value
                // takes the offline branch at the end.
                String status = NetworkUtil.getConnectivityStatusString(getActivity());
                if (status.equals("Wifi") || status.equals("Mobile")) {
                    // The progress dialog opened here is dismissed in every callback branch below;
                    // the offline branch never shows it.
                    customProgressDialog.showProgressDialog();
                    // Re-read from the session on each submit, so a token saved by an earlier
                    // login, here or elsewhere in the app, is picked up.
                    accessToken = session.getToken();
                    Log.d(TAG, "User saved token loaded");
                    // An empty token means there is no session to send, so the handler logs in
                    // with the stored email and password. The score is uploaded only after that
                    // login succeeds.
                    if (accessToken.equals("")) {
                        userModel.setAppId("2020012");
                        userModel.setEmail(session.getEmail());
                        userModel.setPassword(session.getPassword());
                        // This fragment is the lifecycle owner here, so the callbacks stop once
                        // it is destroyed, even while the activity lives on.
                        mViewModel.userLogin(userModel).observe(AssessmentFragment.this, resource -> {
                            // A null resource is handled like a failed login: the dialog is
                            // closed, the list cleared, and nothing is stored or uploaded. Unlike
                            // the upload failures, no snackbar is shown.
                            if (resource != null) {
                                Log.d("Lead Data: ", "" + resource.getResponse());
                                // Status is compared with the literal "SUCCESS"; any other value
                                // is treated as a failed login.
                                if (resource.getStatus().equals("SUCCESS")) {
                                    Log.d(TAG, "User successfully logged in on cloud server");
                                    UserModel userModelResponse = resource.getResponse();
                                    loggedInUser.setAppID( "2020012" );
                                    loggedInUser.setAppVersion( "1.2" );
                                    loggedInUser.setEmailId( userModelResponse.getEmail() );
                                    loggedInUser.setPassword( userModelResponse.getPassword() );
                                    loggedInUser.setDisplayName( userModelResponse.getFirstName() + " " + userModelResponse.getLastName() );
                                    loggedInUser.setToken( userModelResponse.getToken() );
                                    // The token is saved to the session before it is read back, so
                                    // the next submit finds a non-empty token and skips the login
                                    // step.
                                    session.saveUserSession( loggedInUser );
                                    accessToken = session.getToken();

                                    // The upload starts inside the login observer so it always
                                    // carries the freshly saved token; it sends scoresModel as it
                                    // was filled in before the login.
                                    mViewModel.addScore(scoresModel, accessToken).observe( AssessmentFragment.this, res -> {
                                        if (res != null) {
                                            Log.d(TAG, " Add Score Result" + res.getResponse());
                                            if (res.getStatus().equals("SUCCESS")) {
                                                // The local insert happens only on SUCCESS, with the
                                                // flag still 1. A failed upload leaves no local row
                                                // for this submission.
                                                databaseHelperScores.addScore(scoresModel);
                                                questionAnswersList.clear();
                                                customProgressDialog.dismissProgressDialog();
                                                // Repeats the risk message from the result view with
                                                // a standard Toast rather than the custom layout
                                                // built by showToast.
                                                Toast.makeText(getActivity(), result.getText(), Toast.LENGTH_LONG)
                                                        .show();


                                            } else {
                                                customProgressDialog.dismissProgressDialog();
                                                Log.d(TAG, "Score Error: " + res.getMessage());
                                                // The snackbar is anchored to the tapped button view
                                                // v, which the lambdas capture.
                                                customProgressDialog.snackBar(v, getString(R.string.something_wrong));
                                                questionAnswersList.clear();
                                            }
                                        } else {
                                            customProgressDialog.dismissProgressDialog();
                                            customProgressDialog.snackBar(v, getString(R.string.something_wrong));
                                            questionAnswersList.clear();
                                        }
                                    } );

                                } else {
                                    customProgressDialog.dismissProgressDialog();
                                    // Logs the generic bad_request string instead of any message
                                    // carried by the resource.
                                    Log.d(TAG, "Login Error: " + getString(R.string.bad_request));
                                    questionAnswersList.clear();
                                }
                            }else {
                                customProgressDialog.dismissProgressDialog();
                                Log.d(TAG, "Login Error: " + getString(R.string.bad_request));
                                questionAnswersList.clear();
                            }
                        } );
                    } else {
                        // With a token already present, the score is uploaded directly, and the
                        // three result branches below mirror those of the post-login upload.
                        mViewModel.addScore(scoresModel, accessToken).observe( AssessmentFragment.this, response -> {
                            if (response != null) {
                                Log.d(TAG, " Add Score Result" + response.getResponse());
                                if (response.getStatus().equals("SUCCESS")) {
                                    databaseHelperScores.addScore(scoresModel);
                                    questionAnswersList.clear();
                                    customProgressDialog.dismissProgressDialog();
                                    Toast.makeText(getActivity(), result.getText(), Toast.LENGTH_LONG)
                                            .show();
                                } else {
                                    // Upload failure: the dialog is closed, the resource message
                                    // logged and a generic snackbar shown, and no local row is
                                    // written.
                                    customProgressDialog.dismissProgressDialog();
                                    Log.d(TAG, "Score Error: " + response.getMessage());
                                    customProgressDialog.snackBar(v, getString(R.string.something_wrong));
                                    questionAnswersList.clear();
                                }
                            } else {
                                customProgressDialog.dismissProgressDialog();
                                customProgressDialog.snackBar(v, getString(R.string.something_wrong));
                                questionAnswersList.clear();
                            }
                        } );
                    }
                } else {
                    // Offline path: there is no progress dialog and no network call; the model is
                    // stored at once and the result text shown.
                    Log.d(TAG, "Score added on local DB " + scoresModel);
                    // Set to 0 here so rows stored while offline differ from uploaded ones, which
                    // keep flag 1.
                    scoresModel.setFlag(0);
                    databaseHelperScores.addScore(scoresModel);
                    questionAnswersList.clear();
                    Toast.makeText(getActivity(), result.getText(), Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }
    /**
     * Builds a long, centred toast whose view is the toast_layout resource, filled with the given
     * message and a question-answer icon.
     */
    public void showToast(String msg) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // If the activity has a toast_root view, inflate attaches the layout to it and returns
        // that container, so the lookups below search inside it. Without one, inflate returns the
        // new layout itself.
        View customizedToastview = layoutInflater.inflate(R.layout.toast_layout,(ViewGroup) getActivity().findViewById(R.id.toast_root));
        TextView toasttext = (TextView) customizedToastview.findViewById(R.id.toast_text);
        ImageView toastImage = (ImageView) customizedToastview.findViewById(R.id.toast_image);

        toasttext.setText(msg);
        toastImage.setImageResource(R.drawable.ic_question_answer_24dp);

        Toast customToast = new Toast(getActivity().getApplicationContext());
        // CENTER with offsets 0, 0 places the toast in the middle of the screen.
        customToast.setGravity(Gravity.CENTER,0,0);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.setView(customizedToastview);
        customToast.show();
    }
}
