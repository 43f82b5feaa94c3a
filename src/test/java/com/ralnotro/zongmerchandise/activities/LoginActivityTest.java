/*
 * Checks the launcher routing and the login and sign-up flow against a mock server. The launcher
 * opens login, or main when the login flag is already set. A login form-posts the trimmed email
 * and password with the API key header. Only an active account stores the flag and the user id and
 * moves on to main; refusals, blank fields and a failed connectivity probe each show a toast and
 * store nothing.
 */
package com.ralnotro.zongmerchandise.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ralnotro.zongmerchandise.AppDriver;
import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();
    AppDriver app = new AppDriver();
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        System.setProperty("api.base.url", server.url("/").toString());
    }

    /**
     * The package's launch intent, so each test starts whichever screen the launcher entry
     * resolves to.
     */
    Intent launcher() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * Starts from the launcher, fills both fields and taps login; the request, if any, goes to
     * whatever the test queued.
     */
    void logIn(String email, String password) {
        app.start(launcher());
        app.type(R.id.login_name, email);
        app.type(R.id.login_password, password);
        app.tap(R.id.login_btn);
    }

    @Test
    public void launcherOpensLoginAndItsSignUpButtonOpensSignUp() {
        assertEquals(LoginActivity.class, app.start(launcher()).getClass());
        app.tap(R.id.sign_up_btn);
        assertEquals(SignUpActivity.class, app.current().getClass());
    }

    @Test
    public void launcherOpensMainWhenLoggedIn() {
        PreferenceHandler.setIsLogin(context, true);
        assertEquals(MainActivity.class, app.start(launcher()).getClass());
    }

    @Test
    public void activeLoginStoresFlagAndUserIdAndOpensMain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"isActive\": true, \"data\": {\"id\": \"42\"}}"));
        logIn(" a@b.c ", "secret");

        RecordedRequest request = server.takeRequest();
        assertEquals("/zong/api/authentication/login", request.getPath());
        assertEquals("YOUR_API_KEY", request.getHeader("x-api-key"));
        assertEquals("email=a%40b.c&password=secret", request.getBody().readUtf8());
        assertTrue(PreferenceHandler.getIsLogin(context));
        // The user id is taken from data.id in the reply and stored as the string "42".
        assertEquals("42", PreferenceHandler.readString(context, "user_id", null));
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void refusedLoginsShowTheirMessageAndStoreNothing() {
        server.enqueue(new MockResponse().setResponseCode(400));
        logIn("a@b.c", "wrong");
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setBody("{\"isActive\": false, \"data\": {\"id\": \"42\"}}"));
        // The second tap reuses the text typed before, so only the server's reply differs from the
        // first attempt.
        app.tap(R.id.login_btn);
        assertEquals("Your account is not active.", ShadowToast.getTextOfLatestToast());

        // Neither refusal may set the login flag or store a user id, and the screen must stay on
        // login.
        assertFalse(PreferenceHandler.getIsLogin(context));
        assertNull(PreferenceHandler.readString(context, "user_id", null));
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    @Test
    public void blankFieldsSendNothing() {
        // A password made only of spaces counts as blank, so nothing is sent.
        logIn("a@b.c", "   ");
        assertEquals("Provide email and password.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void offlineProbeShowsNotConnected() {
        LoginActivity login = (LoginActivity) app.start(launcher());
        // The callback is run here directly instead of after a click, so the activity is given a
        // dialog first; the false argument reports no connection.
        login.loading = new ProgressDialog(login);
        login.new InternetAsyncTask().onPostExecute(false);
        assertEquals("You are not connected to the Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void loginPausedDuringThePingGoesOnOnResume() {
        server.enqueue(new MockResponse().setBody("{\"isActive\": true, \"data\": {\"id\": \"42\"}}"));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_name)).setText("a@b.c");
        ((EditText) login.get().findViewById(R.id.login_password)).setText("secret");
        login.get().findViewById(R.id.login_btn).performClick();
        // Pausing and resuming right after the click must not drop the login: once the looper
        // settles, the flag is set and the dialog is gone.
        login.pause().resume();
        app.settle();

        assertTrue(PreferenceHandler.getIsLogin(context));
        assertFalse(login.get().loading.isShowing());
    }
}
