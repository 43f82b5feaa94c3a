package com.ralnotro.zongmerchandise;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The app's start on this machine, where Robolectric is its host: opens the launcher screen from
 * the manifest, prints what it shows, then takes commands from standard input, one a line:
 * "type ID TEXT", "tap ID", "photo" (answers the camera), "back", "show". Not run with the tests;
 * start.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppDriver app = new AppDriver();
        app.start(launcher);
        System.out.print(app.screen());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        String toast = null;
        while ((line = in.readLine()) != null && app.current() != null) {
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "type":
                        app.type(app.id(words[1]), words.length > 2 ? words[2] : "");
                        break;
                    case "tap":
                        app.tap(app.id(words[1]));
                        break;
                    case "photo":
                        app.photo();
                        break;
                    case "back":
                        app.current().onBackPressed();
                        app.settle();
                        break;
                    case "show":
                        break;
                    default:
                        System.out.println("commands: type ID TEXT, tap ID, photo, back, show");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("cannot do that here: " + e);
            }
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("toast: " + toast);
            }
            if (app.current() != null && !words[0].equals("type")) {
                System.out.print(app.screen());
            }
        }
    }
}
