package com.zentelin.icontact.dialerios13;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone around the app: its contacts and call-log providers, the permissions a user grants and
 * the overlay a user allows, plus the taps and swipes a user makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void phone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakePhoneProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(FakePhoneProvider.class, "call_log");
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
    }

    protected long contact(String name, String number, String mail) {
        return FakePhoneProvider.addContact(app, name, number, mail);
    }

    protected void call(String number, int type, long date, String name) {
        FakePhoneProvider.addCall(app, number, type, date, name);
    }

    /** Starts the main screen the way the theme picker does, and lays it out on a phone screen. */
    protected MainID12Activity main() {
        MainID12Activity activity = Robolectric.buildActivity(MainID12Activity.class).setup().visible().get();
        settle(activity);
        return activity;
    }

    protected static Fragment shown(MainID12Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /** A tap on a view, then the screen settles. */
    protected static void tap(Activity activity, int id) {
        tap(activity, activity.findViewById(id));
    }

    protected static void tap(Activity activity, View view) {
        view.performClick();
        settle(activity);
    }

    /** Runs what the main thread has queued and lays the window out at 480x800. */
    protected static void settle(Activity activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap on the grid cell at this position. */
    protected static void tapCell(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
    }

    /** The row on screen at this list position. */
    protected static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A finger dragged from right to left across the view. */
    protected static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 300, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
