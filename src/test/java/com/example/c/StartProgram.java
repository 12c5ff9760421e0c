package com.example.c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.c.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the program as a user would (README: "Start the program"): the stand-in backend, then
 * the manifest's launcher activity under Robolectric, the host here. It prints what each screen
 * shows and writes its picture under target/. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void run() throws IOException {
        System.out.println("stand-in backend at " + AppRun.server().getBaseUrl());
        AppRun.grantAll();
        System.out.println("== first run");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        show(start, "start");
        AppRun.idleFor(1000);
        Activity guide = AppRun.next(start);
        Activity main = AppRun.next(start);
        Activity oneReg = AppRun.next(main);
        show(main, "first-main");
        show(oneReg, "first-agreement");
        show(guide, "first-guide");
        guide.finish();
        System.out.println("== a later run (isGui stored)");
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppRun.idleFor(1000);
        show(AppRun.next(again), "main-screen");
    }

    private static void show(Activity activity, String name) throws IOException {
        AppRun.idleFor(100);
        View root = activity.getWindow().getDecorView();
        System.out.println("-- " + activity.getClass().getSimpleName() + ": " + AppRun.visibleTexts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }
}
