/*
 * Runs the app once as a demonstration rather than a check: it asserts nothing and only writes
 * pictures and text. start() grants permissions, registers FakePhoneProvider for both phone
 * providers with one contact and one call, and launches the manifest's launcher activity. It then
 * picks a theme and builds the main screen from the intent the picker started. show() settles the
 * looper, lays the window out at a fixed phone size, saves it as a PNG and prints its visible
 * texts, which collectTexts() gathers by walking the view tree.
 */
package com.zentelin.icontact.dialerios13;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone's launcher does, under Robolectric as the host: grants what the app
 * asks for, opens the launcher activity, taps the first built-in theme and follows into the main
 * screen. Each screen is saved as a PNG in target/screens/ and its visible texts are printed.
 * Not part of the test run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS fills requestedPermissions from the manifest, so every permission the
        // app declares is granted and no permission request stops the screens.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // Lets the app behave as if it may draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // The phone's own contacts and call-log providers, with one contact who called once.
        Robolectric.setupContentProvider(FakePhoneProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(FakePhoneProvider.class, "call_log");
        FakePhoneProvider.addContact(app, "Anna Bell", "5550101", "");
        // Type 1 is CallLog.Calls.INCOMING_TYPE.
        FakePhoneProvider.addCall(app, "5550101", 1, System.currentTimeMillis(), "Anna Bell");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity picker = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        show(picker, "theme-picker");

        GridView grid = picker.findViewById(R.id.grvThemeID12);
        // getChildAt only works once the grid has laid out its cells, which show() above has
        // forced. Position 1 is used because position 0 starts the own-photo pick in
        // PhotoThemeTest's flow.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        Intent next = shadowOf(picker).getNextStartedActivity();
        // Robolectric only records started intents, so the main activity is built here from the
        // intent the picker started.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        show(main, "main-screen");
    }

    private static void show(Activity activity, String name) throws Exception {
        // idleMainLooper runs only what is already queued; the short sleeps give work on other
        // threads time to post back, about one second in all.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 480 by 800 fixes the picture's size, whatever size
        // Robolectric gave the window.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // In native graphics mode this draw produces real pixels.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("  texts:" + texts);
        System.out.println("  picture: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // An invisible or gone view is skipped along with all its children, so hidden parts of the
        // screen add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
