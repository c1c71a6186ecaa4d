/*
 * Receives WeChat's answers by being started as an activity. onCreate passes the intent to the
 * app's shared WeChat API, which calls back onReq or onResp, and then the activity closes at once.
 * Only a successful login reaches JS.
 */
package com.norraren.peababy.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.norraren.peababy.CommonNativeManager;
import com.norraren.peababy.MainApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat delivers its answers (login, share) to this activity by name; a successful login hands
 * its code on to JS.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.sharedInstance.api.handleIntent(getIntent(), this);
        // Called after handleIntent, so the callbacks have already run.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Denied or cancelled logins and non-login answers are dropped without telling JS.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            CommonNativeManager.wechatLoginNotifyJS(((SendAuth.Resp) resp).code);
        }
    }
}
