/*
 * Drives WechatManager and the WeChat entry activities against a pretend WeChat install.
 * installWechat registers a com.tencent.mm package that the open SDK accepts, and answerFromWechat
 * builds the intent WeChat would send back. Requests are checked through the intents the SDK
 * starts on the shadow application, and answers through the events recorded for JS. Before the
 * install, the SDK starts nothing and reports WeChat missing.
 */
package com.norraren.peababy;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.norraren.peababy.wxapi.WXEntryActivity;
import com.norraren.peababy.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WechatTest extends AppHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private WechatManager wechat;

    @Before
    public void startApp() {
        // Granted first, so starting MainActivity makes no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startMainActivity();
        wechat = module("WechatManager");
    }

    /** The WeChat app's stand-in: the package com.tencent.mm signed as the SDK expects, naming its pay entry. */
    private void installWechat() throws Exception {
        // The signature the SDK expects is read from its own private field by reflection, so the
        // pretend package carries exactly that signature.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        wechatApp.signatures = new Signature[] {new Signature((String) signature.get(null))};
        wechatApp.applicationInfo = new ApplicationInfo();
        wechatApp.applicationInfo.packageName = wechatApp.packageName;
        wechatApp.applicationInfo.metaData = new Bundle();
        wechatApp.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(wechatApp);
    }

    /** What WeChat sends back: starts the app's activity with the answer, as the WeChat app does. */
    private Intent answerFromWechat(BaseResp resp, Class<?> entryActivity) {
        Bundle bundle = new Bundle();
        // The answer's fields go into the bundle under the SDK's own keys, where handleIntent
        // reads them back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entryActivity.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The wrapper reports com.tencent.mm as its package, so the answer is sent as coming from
        // WeChat.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send starts the target activity through the application, so the intent is taken back
        // from its shadow to hand to Robolectric.buildActivity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void sharesStartWechatWithTheWebpage() throws Exception {
        wechat.shareToFriends();
        // Without WeChat installed, sharing starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        installWechat();
        wechat.shareToFriends();
        Bundle friends = shadowOf(app).getNextStartedActivity().getExtras();
        wechat.shareInTimeline();
        Bundle timeline = shadowOf(app).getNextStartedActivity().getExtras();
        wechat.shareFreeDraw("Sponsor", "5");
        Intent draw = shadowOf(app).getNextStartedActivity();

        // The free-draw share starts WeChat's own entry activity in the com.tencent.mm package.
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", draw.getComponent().getClassName());
        // In the open SDK, scene 0 sends to a chat and scene 1 to the timeline.
        assertEquals(0, friends.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals(1, timeline.getInt("_wxapi_sendmessagetowx_req_scene"));
        // The free-draw share goes to a chat. The -1 default would show up if the extra were
        // missing.
        assertEquals(0, draw.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("https://www.vendor.example/pea-download.html", timeline.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("https://www.vendor.example/pea/shop/draw_5.html", draw.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("给各位亲安利一款好用的胎动记录工具,豌豆胎动 ", friends.getString("_wxobject_title"));
        // The sponsor name passed in is appended to the draw title, and the 5 picks the page
        // draw_5.html.
        assertEquals("【0元免费抽】Sponsor", draw.getStringExtra("_wxobject_title"));
        byte[] thumb = friends.getByteArray("_wxobject_thumbdata");
        // The bytes FF D8 open every JPEG file, so the thumbnail is sent as JPEG data.
        assertTrue(thumb[0] == (byte) 0xFF && thumb[1] == (byte) 0xD8);
    }

    @Test
    public void isWXAppInstalledAsksWechat() throws Exception {
        List<Object> answers = new ArrayList<>();
        wechat.isWXAppInstalled((Object... args) -> answers.add(args[1]));
        installWechat();
        wechat.isWXAppInstalled((Object... args) -> answers.add(args[1]));
        // The same call answers NOT_INSTALLED before the install and INSTALLED after it.
        assertEquals(List.of("NOT_INSTALLED", "INSTALLED"), answers);
    }

    @Test
    public void loginCodeReachesJs() throws Exception {
        installWechat();
        wechat.wechatLogin(null);
        // Login asks WeChat for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", shadowOf(app).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_scope"));

        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // The denied answer also starts the entry activity, but it must send nothing to JS, so the
        // single event below is the later login.
        Robolectric.buildActivity(WXEntryActivity.class, answerFromWechat(denied, WXEntryActivity.class)).create();
        // errCode stays at its default 0, which is ERR_OK, so this is a successful login.
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "c0de";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                answerFromWechat(login, WXEntryActivity.class)).create().get();

        assertEquals(1, events().size());
        assertEquals("wechatLogin", events().get(0).first);
        assertEquals(Map.of("code", "c0de"), data(events().get(0)));
        // The entry activity finishes itself inside onCreate.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payResultReachesJs() throws Exception {
        installWechat();
        // Order id 3 travels as the extData text "3", and WXPayEntryActivity parses it back into
        // the number 3.
        wechat.doWechatPay(3, "partner", "prepay", "Sign=WXPay", "nonce", "1700000000", "sign");
        assertEquals("3", shadowOf(app).getNextStartedActivity().getStringExtra("_wxapi_payreq_extdata"));

        PayResp paid = new PayResp();
        paid.extData = "3";
        // errCode left at 0 makes this a paid answer.
        Robolectric.buildActivity(WXPayEntryActivity.class, answerFromWechat(paid, WXPayEntryActivity.class)).create();
        PayResp failed = new PayResp();
        failed.extData = "3";
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        Robolectric.buildActivity(WXPayEntryActivity.class, answerFromWechat(failed, WXPayEntryActivity.class)).create();

        assertEquals("payResult", events().get(0).first);
        assertEquals(Map.of("orderId", 3, "success", true), data(events().get(0)));
        // A non-OK errCode gives success false for the same order.
        assertEquals(Map.of("orderId", 3, "success", false), data(events().get(1)));
    }

    @Test
    public void wechatRefreshRegistersAgain() throws Exception {
        installWechat();
        // The broadcast WeChat sends on refresh. After the looper runs, the last broadcast the app
        // sent must be the register action.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", sent.get(sent.size() - 1).getAction());
    }
}
