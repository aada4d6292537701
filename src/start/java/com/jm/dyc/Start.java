/*
 * Builds each screen Robolectric reaches from the launcher intent and records it. start taps the
 * guide's enter button while it is shown, then follows at most three further started activities,
 * letting four seconds of main-looper time pass before each so delayed launches fire. Every
 * reached screen goes through show, which prints its visible text views and writes a numbered PNG
 * under target/start.
 */
package com.jm.dyc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jm.dyc.http.api.BaseCloudApi;
import com.jm.dyc.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: opens the app from its launcher as a person would, prints what each
 * shown screen holds and saves a picture of it, then goes on through the guide or the advert to login.
 * The server replacement runs, and its address is stored where BaseCloudApi.refreshIP reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Counts pictures across the run; it is incremented before use, so the first file is named
     * 1-<Screen>.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the address is in place before refreshIP runs on the
        // next line.
        app.getSharedPreferences("serverIP", Context.MODE_PRIVATE).edit()
                .putString("serverIP", StubServer.get().address()).commit();
        BaseCloudApi.refreshIP(app);
        Intent intent = app.getPackageManager()
                .getLaunchIntentForPackage("com.jm.dyc");
        Activity activity = show(intent);
        View enter = activity.findViewById(R.id.btn_enter);
        // The loop ends once the button is missing or hidden, or a tap made the activity start
        // finishing.
        while (enter != null && enter.isShown() && !activity.isFinishing()) {
            enter.performClick();
            // A finishing activity is not pictured again; its successor is read from the
            // started-activity queue below.
            if (!activity.isFinishing()) {
                show(activity);
            }
        }
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            intent = shadowOf(activity).getNextStartedActivity();
            // Stops early when the idle started nothing new.
            if (intent == null) {
                break;
            }
            activity = show(intent);
        }
    }

    private Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible before it is printed
        // and pictured.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // Each side is held at least 1 because createBitmap rejects zero sizes; a decor view never
        // laid out gives a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third picture, of LoginAct, is target/start/3-LoginAct.png, relative to
        // the working directory.
        File file = new File("target/start/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown also checks every ancestor, so a hidden group drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText is a TextView too, so it is tested inside this branch; any other clickable
            // TextView prints as a button.
            String kind = view instanceof EditText ? "input" : view.isClickable() ? "button" : "text";
            String hint = text.getHint() == null ? "" : " (" + text.getHint() + ")";
            // Views with neither text nor hint print nothing; an empty input with a hint still
            // prints, as [input]  (hint).
            if (text.length() > 0 || hint.length() > 0) {
                System.out.println("   [" + kind + "] " + text.getText() + hint);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
