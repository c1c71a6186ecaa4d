/*
 * Acts as the React Native host activity for the "peababy" JS component and registers itself as
 * the app's root activity on creation. On creation it also asks for external-storage write
 * permission if that has not been granted. doAlipay runs a blocking Alipay SDK payment on a worker
 * thread. The result is posted to a static Handler, which reports success or failure, with the
 * order id, to JS through CommonNativeManager.
 */
package com.norraren.peababy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.ReactActivity;
import com.norraren.peababy.alipay.PayResult;

import java.util.Map;

public class MainActivity extends ReactActivity {

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only resultStatus "9000" counts as success. Any other status, including a
                // cancelled payment, is reported as false with the order id taken from arg1.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     <p>
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        CommonNativeManager.payResultNotifyJS(true, msg.arg1);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        CommonNativeManager.payResultNotifyJS(false, msg.arg1);
                    }
                    break;
                }
            }
        }
    };
    /**
     * This is the name of component registered in JS code.
     */
    @Override
    protected String getMainComponentName() {
        return "peababy";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before JS code calls anything that uses getRootActivity.
        MainApplication.sharedInstance.setRootActivity(this);
        Log.i("Test", "=======onCreate======");
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            //申请存储权限
            Log.i("Test", "=======onCreate request permission======");

            // The permission is requested only when it is not yet held. 1000 is the request code
            // of this permission request.
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1000);
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    public void doAlipay(final int orderId, final String orderInfo){
        Log.i("Alipay", "=====BEGIN REQUEST:" + orderId);
        Log.i("Alipay", "=====BEGIN REQUEST:" + orderInfo);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MainApplication.sharedInstance.getRootActivity());
                // payV2 blocks until the payment flow ends, which is why it runs on its own thread
                // instead of the UI thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("Alipay", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // arg1 carries the order id through the message so the handler can echo it back to
                // JS.
                msg.arg1 = orderId;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
