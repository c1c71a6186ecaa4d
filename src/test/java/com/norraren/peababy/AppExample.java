package com.norraren.peababy;

import android.util.Pair;

import com.norraren.peababy.alipay.AlipayManager;

import org.junit.Test;

/**
 * The start, not a test: Android starts MainApplication and MainActivity from the manifest, then
 * this plays the JS side, calling modules by their JS names and printing what comes back.
 * Run with: mvn -B test -Dtest=AppExample
 */
public class AppExample extends AppHost {

    @Test
    public void run() throws InterruptedException {
        MainActivity activity = startMainActivity();
        System.out.println("Started " + MainApplication.sharedInstance.getClass().getSimpleName()
                + " and " + activity.getClass().getSimpleName());

        CommonNativeManager common = module("CommonNativeManager");
        // Callbacks answer (error, value), so args[1] is the value.
        common.imageHomeDir((Object... args) -> System.out.println("imageHomeDir -> " + args[1]));

        WechatManager wechat = module("WechatManager");
        wechat.isWXAppInstalled((Object... args) -> System.out.println("isWXAppInstalled -> " + args[1]));

        AlipayManager alipay = module("AlipayManager");
        // PayTask answers 6001 unless told otherwise, so this prints success false.
        alipay.doAlipay(1, "order info");
        // The answer is sent from another thread; after five seconds this may still be empty.
        for (Pair<String, Object> event : awaitEvents(1)) {
            System.out.println("event " + event.first + " " + data(event));
        }
    }
}
