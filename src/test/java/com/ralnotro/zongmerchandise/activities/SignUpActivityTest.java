/*
 * Checks the sign-up form against a mock server: all six fields must be filled before anything is
 * sent. A reply other than an error leads on to login, and a 400 shows the existing-email message
 * and keeps the form open.
 */
package com.ralnotro.zongmerchandise.activities;

import static org.junit.Assert.assertEquals;

import com.ralnotro.zongmerchandise.AppDriver;
import com.ralnotro.zongmerchandise.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();
    AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        System.setProperty("api.base.url", server.url("/").toString());
        // Every test starts from a form with all six fields already filled, so each test changes
        // only what it checks.
        app.start(SignUpActivity.class);
        app.type(R.id.sign_up_email, "a@b.c");
        app.type(R.id.sign_up_password, "secret");
        app.type(R.id.sign_up_first_name, "Ali");
        app.type(R.id.sign_up_last_name, "Khan");
        app.type(R.id.sign_up_phone, "0300");
        app.type(R.id.sign_up_cnic, "35202");
    }

    @Test
    public void signUpSendsSixFieldsAndOpensLogin() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        app.tap(R.id.sign_up_btn);

        RecordedRequest request = server.takeRequest();
        assertEquals("/zong/api/authentication/registration", request.getPath());
        // The body is form-encoded in this exact field order, with the @ of the email encoded as
        // %40.
        assertEquals("email=a%40b.c&password=secret&first_name=Ali&last_name=Khan&phone=0300&cnic=35202",
                request.getBody().readUtf8());
        // An empty JSON object as the reply is enough to move on to login.
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    @Test
    public void existingEmailShowsItsMessage() {
        server.enqueue(new MockResponse().setResponseCode(400));
        app.tap(R.id.sign_up_btn);
        assertEquals("The given email already exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(SignUpActivity.class, app.current().getClass());
    }

    @Test
    public void oneEmptyFieldSendsNothing() {
        // Replacing one field with a single space counts as empty and blocks the request.
        app.type(R.id.sign_up_cnic, " ");
        app.tap(R.id.sign_up_btn);
        assertEquals("Provide complete user info to add.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
