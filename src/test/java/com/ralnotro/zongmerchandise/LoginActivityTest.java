package com.ralnotro.zongmerchandise;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralnotro.zongmerchandise.activities.LoginActivity;
import com.ralnotro.zongmerchandise.activities.MainActivity;
import com.ralnotro.zongmerchandise.utilities.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    AppDriver app = new AppDriver();

    Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void launcherOpensLogin() {
        assertEquals(LoginActivity.class, app.start(launcher()).getClass());
    }

    @Test
    public void launcherOpensMainWhenLoggedIn() {
        PreferenceHandler.setIsLogin(RuntimeEnvironment.getApplication(), true);
        assertEquals(MainActivity.class, app.start(launcher()).getClass());
    }
}
