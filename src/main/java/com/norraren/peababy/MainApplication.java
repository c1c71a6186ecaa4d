/*
 * Serves as the process-wide Application. It publishes itself through the static sharedInstance,
 * which other classes use as their Context and to reach the root activity. It builds the
 * ReactNativeHost with the native packages the JS bundle relies on, and it registers the app with
 * the WeChat open SDK at startup. It also keeps a weak reference to the root activity that
 * MainActivity sets.
 */
package com.norraren.peababy;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import io.realm.react.RealmReactPackage;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    public IWXAPI api;   // IWXAPI 是第三方app和微信通信的openapi接口
    public static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";

    public static MainApplication sharedInstance = null;


    /**
     * With developer support off, the host loads the bundled JS whose entry module is "index".
     * Every package in the list is one whose native modules JS can call.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          return Arrays.<ReactPackage>asList(
              new MainReactPackage(),
              new RNViewShotPackage(),
              new SvgPackage(),
              new RNFetchBlobPackage(),
              new RealmReactPackage(),
              new RNCWebViewPackage(),
              new RNGestureHandlerPackage(),
              new PickerPackage(),
              new NativeManagerPackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // sharedInstance is set first because other classes use it as a Context and regToWx needs
        // it to be ready.
        sharedInstance = this;
        SoLoader.init(this, /* native exopackage */ false);
        regToWx();

    }

    // 将该app注册到微信
    private void regToWx(){
        // The app is registered once here. The receiver below registers it again each time a
        // broadcast with that refresh action arrives, and it stays registered on the application
        // context for the life of the process.
        api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true);
        // 将该app注册到微信
        api.registerApp(WEIXIN_APP_ID);
        //注册
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(WEIXIN_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * The weak reference keeps the Application from holding the activity alive. getRootActivity
     * returns null before setRootActivity is called or after the activity has been collected.
     */
    private WeakReference<Activity> rootActivityWeakRef;
    public Activity getRootActivity() {
        if (rootActivityWeakRef != null) {
            return rootActivityWeakRef.get();
        }
        return null;
    }

    public void setRootActivity(Activity rootActivity) {
        rootActivityWeakRef = new WeakReference<Activity>(rootActivity);
    }
}
