/*
 * Signs a user in against a remote API and stores the session locally, and skips the form when a
 * login is already stored. A tap on the login button validates both fields and shows a blocking
 * progress dialog. It then starts InternetAsyncTask, which pings a host from a background thread.
 * Only when that ping succeeds does onPostExecute call getLoign, whose Retrofit callback dismisses
 * the dialog and then either saves the login flag and user id and opens MainActivity, or shows an
 * error. The lifecycle methods cancel and restart the ping, so the login request is never sent
 * while the screen is paused.
 */
package com.ralnotro.zongmerchandise.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.LoginPojo;
import com.ralnotro.zongmerchandise.utilities.ApiClient;
import com.ralnotro.zongmerchandise.utilities.ApiInterface;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    EditText etName, etPAssword;
    LinearLayout btnLogin, btnSignUp;
    /**
     * Created on the first login tap in the same step that creates internetAsyncTask, so whenever
     * internetAsyncTask is non-null this dialog is too, which onResume relies on when it calls
     * isShowing.
     */
    ProgressDialog loading;
    /**
     * Null until the first login tap; a fresh task is made on each tap and on each restart in
     * onResume, because an AsyncTask can be executed only once.
     */
    InternetAsyncTask internetAsyncTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A user who logged in and did not log out goes straight to the home screen.
        if (PreferenceHandler.getIsLogin(getApplicationContext())) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            // Returning here skips setContentView and the listener setup, so no views are looked
            // up on a screen that is already finishing.
            return;
        }

        setContentView(R.layout.activity_login);

        etName = findViewById(R.id.login_name);
        etPAssword = findViewById(R.id.login_password);
        btnLogin = findViewById(R.id.login_btn);
        btnSignUp = findViewById(R.id.sign_up_btn);

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SignUpActivity.class));
                finish();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = etName.getText().toString().trim();
                String pass = etPAssword.getText().toString().trim();

                // Both values are trimmed first, so input made only of spaces counts as empty and
                // gets the toast instead of a request.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pass)) {
                    loading = ProgressDialog.show(LoginActivity.this, null, "Please Wait", true, false);
                    // Check connectivity first; the login request is sent from onPostExecute
                    internetAsyncTask = new InternetAsyncTask();
                    internetAsyncTask.execute();
                } else
                    Toast.makeText(getApplicationContext(), "Provide email and password.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the credentials asynchronously; every branch of the callback dismisses the dialog
     * opened by the login tap, so this must only run while that dialog exists.
     */
    void getLoign(String email, String password) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<LoginPojo> theCall = apiInterface.makeLogin(email, password);
        Log.d("login", "getLoign: " + theCall.request().url());

        theCall.enqueue(new Callback<LoginPojo>() {
            @Override
            public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                Log.d("login", "onResponse: " + response.code());
                Log.d("login", "onResponse: isSuccessful: " + response.isSuccessful());
                Log.d("login", "onResponse: " + response.toString());

                // The status code picks the message: 200 goes on to check the account, 400 is
                // shown as wrong credentials, and any other code, for example 401 or 500, gets the
                // generic refusal message.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {

                        // A successful response for an inactive account logs nothing in; only an
                        // active one stores the login flag that onCreate checks on the next
                        // launch, together with the user id.
                        if (response.body().getIsActive()) {
                            Log.d("login", "onResponse: userId: " + response.body().getData().getId());
                            PreferenceHandler.setIsLogin(getApplicationContext(), true);
                            PreferenceHandler.writeString(getApplicationContext(), "user_id", response.body().getData().getId());

                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                            loading.dismiss();

                            Toast.makeText(getApplicationContext(), "User login successful.", Toast.LENGTH_SHORT).show();
                        } else {
                            loading.dismiss();
                            Toast.makeText(getApplicationContext(), "Your account is not active.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(), "Some problems occurred, please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() == 400) {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), "Wrong email or password.", Toast.LENGTH_SHORT).show();
                } else {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), "Server understood the request but refuses to authorize it.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginPojo> call, Throwable t) {
                // Reached on network or parsing errors rather than HTTP status codes; the
                // throwable's message is shown as it is.
                loading.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("login", "onResponse: " + t.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A ping that onPause cancelled before its answer was handled runs again, so the login
        // waiting behind the dialog goes on.
        if (internetAsyncTask != null && internetAsyncTask.isCancelled() && loading.isShowing()) {
            internetAsyncTask = new InternetAsyncTask();
            internetAsyncTask.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled AsyncTask skips onPostExecute, so no login request is sent after the screen
        // is left. onResume runs it again.
        if (internetAsyncTask != null && internetAsyncTask.getStatus() != AsyncTask.Status.FINISHED)
            internetAsyncTask.cancel(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (internetAsyncTask != null)
            internetAsyncTask.cancel(true);
        // The dialog goes with the screen, so its window does not leak and a later login callback
        // finds it already dismissed.
        if (loading != null)
            loading.dismiss();
    }

    /**
     * Checks reachability by running a single ping as a separate process on the background thread;
     * what the task returns is this result, not the login outcome.
     */
    public class InternetAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                Process process = Runtime.getRuntime().exec("ping -c 1 google.com");
                // Exit status 0 means the ping got a reply; any other status, or any exception
                // such as the interrupt sent by cancel(true), is treated as offline.
                return process.waitFor() == 0;

            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isConnected) {

            Log.d("theSplash", "onPostExecute: " + isConnected);
            // The fields are read again here, so edits made while the ping ran are what get sent.
            if (isConnected)
                getLoign(
                        etName.getText().toString().trim(),
                        etPAssword.getText().toString().trim());

            else {
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "You are not connected to the Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
