/*
 * Creates an account through the remote API from six form fields and sends the user to the login
 * screen on success. The button handler checks that every trimmed field is non-empty, opens a
 * non-cancelable progress dialog and enqueues the Retrofit call. Each branch of the callback
 * dismisses that dialog and shows a toast. Only a 200 response finishes this screen and opens
 * LoginActivity, so the new user still has to sign in there. No connectivity check runs before the
 * request, so being offline shows up through onFailure.
 */
package com.ralnotro.zongmerchandise.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.SignUpPojo;
import com.ralnotro.zongmerchandise.utilities.ApiClient;
import com.ralnotro.zongmerchandise.utilities.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {
    EditText etEmail, etPAssword,etFName,etLName,etPhone,etCNIC;
    LinearLayout btnSignUp;
    /**
     * Null until the first valid submit, which is why onDestroy checks it before dismissing.
     */
    ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);

        etEmail = findViewById(R.id.sign_up_email);
        etPAssword = findViewById(R.id.sign_up_password);

        etFName = findViewById(R.id.sign_up_first_name);
        etLName = findViewById(R.id.sign_up_last_name);
        etPhone = findViewById(R.id.sign_up_phone);
        etCNIC = findViewById(R.id.sign_up_cnic);

        btnSignUp = findViewById(R.id.sign_up_btn);

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = etEmail.getText().toString().trim();
                String fName = etFName.getText().toString().trim();
                String lName = etLName.getText().toString().trim();
                String pass = etPAssword.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String cnic = etCNIC.getText().toString().trim();

                // All six fields must be non-empty after trimming; if any one is blank, for
                // example a phone number of only spaces, nothing is sent and a single toast asks
                // for complete info.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pass) &&
                        !TextUtils.isEmpty(fName)
                        && !TextUtils.isEmpty(lName)
                        && !TextUtils.isEmpty(phone)
                        && !TextUtils.isEmpty(cnic)) {

                    loading = ProgressDialog.show(SignUpActivity.this, null, "Please Wait", true, false);
                    // Back presses and outside touches cannot close the dialog, so it goes away
                    // only through a callback branch or onDestroy.
                    loading.setCancelable(false);

                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

                    Call<SignUpPojo> theCall = apiInterface.makeAccount(email, pass, fName, lName, phone, cnic);
                    // request() builds the URL only for this log line; enqueue below is what sends
                    // the call.
                    Log.d("signUp", "getLoign: " + theCall.request().url());

                    theCall.enqueue(new Callback<SignUpPojo>() {
                        @Override
                        public void onResponse(Call<SignUpPojo> call, Response<SignUpPojo> response) {
                            Log.d("signUp", "onResponse: " + response.code());
                            Log.d("signUp", "onResponse: isSuccessful: " + response.isSuccessful());
                            Log.d("signUp", "onResponse: " + response.toString());

                            // A 400 is reported as an existing email, and any other non-200 code,
                            // such as 500, gets the generic refusal message.
                            if (response.code() == 200) {
                                if (response.isSuccessful()) {
                                    // Finishing here means going back from the login screen does
                                    // not return to a form that was already submitted.
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    finish();
                                    loading.dismiss();

                                    Toast.makeText(getApplicationContext(), "The user has been added successfully.", Toast.LENGTH_SHORT).show();
                                } else {
                                    loading.dismiss();
                                    Toast.makeText(getApplicationContext(), "Some problems occurred, please try again.", Toast.LENGTH_SHORT).show();
                                }
                            } else if (response.code() == 400) {
                                loading.dismiss();
                                Toast.makeText(getApplicationContext(), "The given email already exists.", Toast.LENGTH_SHORT).show();
                            } else {
                                loading.dismiss();
                                Toast.makeText(getApplicationContext(), "Server understood the request but refuses to authorize it.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SignUpPojo> call, Throwable t) {
                            // Reached on network or parsing errors rather than HTTP status codes;
                            // the throwable's message is shown unchanged.
                            loading.dismiss();
                            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.d("signUp", "onResponse: " + t.getMessage());
                        }
                    });
                } else
                    Toast.makeText(getApplicationContext(), "Provide complete user info to add.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog goes with the screen, so its window does not leak and a later sign-up
        // callback finds it already dismissed.
        if (loading != null)
            loading.dismiss();
    }

}
