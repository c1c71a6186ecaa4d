/*
 * Checks the app's start. MainApplication is Robolectric's application and its sharedInstance, and
 * starting MainActivity makes it the root activity, registers the three modules under their JS
 * names, starts the peababy component, and asks for storage only when it is missing. The last test
 * runs an Alipay payment through the PayTask stub to the event JS receives.
 */
package com.norraren.peababy;

import android.Manifest;

import com.alipay.sdk.app.PayTask;
import com.norraren.peababy.alipay.AlipayManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppHost {

    /**
     * The PayTask answer is static and outlives a test, so after each test it is set back to 6001,
     * unpaid.
     */
    @After
    public void unpaid() {
        PayTask.setResultStatusForTest("6001");
    }

    @Test
    public void startsTheAppWithItsModulesAndAsksForStorage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.sharedInstance);

        MainActivity activity = startMainActivity();

        assertSame(activity, MainApplication.sharedInstance.getRootActivity());
        assertTrue(module("CommonNativeManager") instanceof CommonNativeManager);
        assertTrue(module("WechatManager") instanceof WechatManager);
        assertTrue(module("AlipayManager") instanceof AlipayManager);
        // This first ReactNative log comes from the instance manager stub when it starts the
        // component that MainActivity names.
        assertEquals("Running application peababy", ShadowLog.getLogsForTag("ReactNative").get(0).msg);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void doesNotAskForStorageWhenGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted before start, no request is made at all.
        assertNull(shadowOf(startMainActivity()).getLastRequestedPermission());
    }

    @Test
    public void alipayAnswerReachesJs() throws InterruptedException {
        startMainActivity();
        AlipayManager alipay = module("AlipayManager");

        // The payment answers from another thread, so awaitEvents runs the main looper until the
        // event arrives.
        alipay.doAlipay(7, "order");
        assertEquals(1, awaitEvents(1).size());
        assertEquals("payResult", events().get(0).first);
        // The stub's default 6001 gives success false, and the order id comes back as passed.
        assertEquals(Map.of("orderId", 7, "success", false), data(events().get(0)));

        PayTask.setResultStatusForTest("9000");
        alipay.doAlipay(8, "order");
        // With 9000 the second payment is the second event and reports success.
        assertEquals(Map.of("orderId", 8, "success", true), data(awaitEvents(2).get(1)));
    }
}
