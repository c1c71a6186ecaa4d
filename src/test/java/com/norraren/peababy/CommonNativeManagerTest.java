/*
 * Checks CommonNativeManager's JS-facing methods with Robolectric shadows. Each test starts
 * MainActivity, takes the module by its JS name, calls it as JS would, and then reads what reached
 * the shadow application, the activity's window or the callback. Callback answers collect in
 * answers in call order, one argument list per invocation.
 */
package com.norraren.peababy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;

import com.facebook.react.bridge.Callback;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonNativeManagerTest extends AppHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<List<Object>> answers = new ArrayList<>();
    /**
     * Stores each invocation's arguments as a list, so tests can check both the order and the
     * count of answers.
     */
    private final Callback callback = (Object... args) -> answers.add(Arrays.asList(args));
    private MainActivity activity;
    private CommonNativeManager common;

    /**
     * Keeps the activity because the screen flag and the image picker act on it. The module is
     * taken fresh for each test.
     */
    @Before
    public void startApp() {
        activity = startMainActivity();
        common = module("CommonNativeManager");
    }

    @Test
    public void imageHomeDirNeedsStoragePermission() {
        // The first call comes before the grant and must answer null and PERMISSION_NOT_GRANTED.
        common.imageHomeDir(callback);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        common.imageHomeDir(callback);

        // The granted call must both answer this PeaBaby folder under external storage and create
        // it.
        File home = new File(Environment.getExternalStorageDirectory(), "PeaBaby");
        assertEquals(Arrays.asList(null, "PERMISSION_NOT_GRANTED"), answers.get(0));
        assertEquals(Arrays.asList(null, home.getAbsolutePath()), answers.get(1));
        assertTrue(home.isDirectory());
    }

    @Test
    public void rateAndSuggestionOpenTheirPages() {
        common.rateInAppStore();
        // getNextStartedActivity takes intents in start order, so each one is read right after its
        // call.
        Intent rate = shadowOf(app).getNextStartedActivity();
        common.suggestion();
        Intent suggestion = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.norraren.peababy", rate.getDataString());
        assertEquals("http://www.feedback-site.example/sendsuggestion.html?app=peababyAndroid", suggestion.getDataString());
        // ANDing both flag sets with FLAG_ACTIVITY_NEW_TASK is nonzero only when both intents
        // carry that flag.
        assertTrue((rate.getFlags() & suggestion.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenIdleDisableKeepsTheScreenOn() {
        common.setScreenIdleDisable(true);
        assertTrue(keepsScreenOn());
        // Clearing after setting checks that the window flag goes both ways.
        common.setScreenIdleDisable(false);
        assertTrue(!keepsScreenOn());
    }

    private boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void selectImageAnswersWithThePickedImage() {
        common.selectImageForFaceDetect(callback);
        // The picker is started for a result from the activity, so it is read from the activity's
        // shadow, not the application's.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // receiveResult calls the activity's onActivityResult, which the ReactActivity stub
        // forwards through the React context to its listeners. The picked content URI comes back
        // as its string.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/12")));

        common.selectImageForFaceDetect(callback);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick with no data still answers once, with an empty string.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList(null, "content://media/external/images/media/12"), answers.get(0));
        assertEquals(Arrays.asList(null, ""), answers.get(1));
        // Each selection answers exactly once.
        assertEquals(2, answers.size());
    }

    @Test
    public void remindQuickeningTellsJs() {
        // The method is static, so no module instance is needed. events() reads what the
        // ReactContext stub recorded.
        CommonNativeManager.remindQuickening();
        assertEquals(1, events().size());
        assertEquals("quickeningRemind", events().get(0).first);
    }
}
