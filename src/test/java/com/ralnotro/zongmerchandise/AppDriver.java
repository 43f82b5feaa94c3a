package com.ralnotro.zongmerchandise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnotro.zongmerchandise.utilities.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

/**
 * Runs the app's screens under Robolectric as a user does: each screen the app starts is opened
 * with its intent, a finished one is left, and the one below it comes back.
 */
public class AppDriver {
    final List<ActivityController<?>> screens = new ArrayList<>();
    /** The last camera request, answered by photo(). */
    Intent camera;

    public Activity start(Intent intent) {
        open(intent);
        settle();
        return current();
    }

    public Activity start(Class<? extends Activity> screen) {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** How many screens are open. */
    public int screens() {
        return screens.size();
    }

    public Activity current() {
        return screens.isEmpty() ? null : (Activity) screens.get(screens.size() - 1).get();
    }

    /**
     * Runs the main looper and follows screens until the app is quiet: no task queued, no
     * AsyncTask (the ping) running and no HTTP call in flight, a few rounds in a row.
     */
    public void settle() {
        OkHttpClient http = (OkHttpClient) ApiClient.getClient().callFactory();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || tasks.getActiveCount() > 0 || http.dispatcher().runningCallsCount() > 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                camera = next;
            } else {
                open(next);
            }
        }
        boolean topLeft = false;
        for (int s = screens.size() - 1; s >= 0; s--) {
            if (((Activity) screens.get(s).get()).isFinishing()) {
                screens.remove(s).pause();
                topLeft |= s == screens.size();
            }
        }
        if (topLeft && !screens.isEmpty()) {
            screens.get(screens.size() - 1).resume();
        }
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) {
        if (!screens.isEmpty() && !current().isFinishing()) {
            screens.get(screens.size() - 1).pause();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screens.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public View view(int id) {
        return current().findViewById(id);
    }

    public int id(String name) {
        return current().getResources().getIdentifier(name, "id", current().getPackageName());
    }

    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    public void tap(int id) {
        view(id).performClick();
        settle();
    }

    /** Answers yes (true) or no for trade letter, flyer, banner, poster and sticker, in order. */
    public void choose(boolean... yes) {
        int[] yesIds = {R.id.tarde_yes, R.id.flayer_yes, R.id.banner_yes, R.id.poster_yes, R.id.sticker_yes};
        int[] noIds = {R.id.tarde_no, R.id.flayer_no, R.id.banner_no, R.id.poster_no, R.id.sticker_no};
        for (int m = 0; m < yes.length; m++) {
            view(yes[m] ? yesIds[m] : noIds[m]).performClick();
        }
    }

    /** Types the counts of trade letter, flyer, banner, poster and sticker, in order. */
    public void counts(String... counts) {
        int[] countIds = {R.id.et_trade, R.id.et_flayer, R.id.et_banner, R.id.et_poster, R.id.et_sticker};
        for (int m = 0; m < counts.length; m++) {
            type(countIds[m], counts[m]);
        }
    }

    /** Answers the last camera request with a small picture, as the camera app does. */
    public void photo() {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        shadowOf(current()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        settle();
    }

    /** The current screen's name and the texts of its views, one line each. */
    public String screen() {
        StringBuilder text = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        texts(current().getWindow().getDecorView(), text);
        return text.toString();
    }

    void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            String shown = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() == null ? "" : "(" + textView.getHint() + ")";
            if (!shown.isEmpty()) {
                text.append("  ").append(name.isEmpty() ? "" : name + ": ").append(shown).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                texts(((ViewGroup) view).getChildAt(c), text);
            }
        }
    }
}
