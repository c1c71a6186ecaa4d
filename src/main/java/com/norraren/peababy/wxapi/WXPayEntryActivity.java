package com.norraren.peababy.wxapi;

import com.norraren.peababy.CommonNativeManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * WeChat delivers its pay answers to this activity by name; extData holds the order id that
 * WechatManager.doWechatPay sent.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    /**
     * onCreate is inherited, so the answer is handled and the activity finishes as in
     * WXEntryActivity.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            // extData must be the decimal order id or parseInt throws; any non-OK code counts as
            // failure.
            CommonNativeManager.payResultNotifyJS(resp.errCode == BaseResp.ErrCode.ERR_OK,
                    Integer.parseInt(((PayResp) resp).extData));
        }
    }
}
