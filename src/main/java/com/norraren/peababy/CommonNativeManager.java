/*
 * Bridges the React Native JS layer to Android features: it keeps the screen awake, opens an image
 * picker, resolves a photo folder, opens the store or a feedback page, and schedules or cancels
 * daily reminder alarms through QuickeningAlarmManager. It also sends "wechatLogin", "payResult"
 * and "quickeningRemind" events back to JS. Work that needs an Activity goes through the root
 * activity held by MainApplication.sharedInstance. The image picker is the one asynchronous round
 * trip: selectImageForFaceDetect stores a callback, and onActivityResult answers it and then
 * clears it.
 */
package com.norraren.peababy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;

public class CommonNativeManager extends ReactContextBaseJavaModule implements ActivityEventListener {

    private static final int SELECT_IMAGE_REQUEST = 1001;

    /**
     * Set by the constructor and read by the static notify methods below, so events can only be
     * emitted after this module has been constructed at least once.
     */
    private static ReactApplicationContext reactApplicationContextInstance;

    /** The callback of the image selection in progress, answered when the picker returns. */
    private Callback selectImageCallback;

    public CommonNativeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContextInstance = reactContext;
        // Registering as an activity event listener is what routes the picker's result into
        // onActivityResult.
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "CommonNativeManager";
    }

    @ReactMethod
    public void setScreenIdleDisable(final boolean disable){
        final Activity activity = MainApplication.sharedInstance.getRootActivity();
        // Window flags are changed on the activity's UI thread because JS calls arrive on a bridge
        // thread; the activity is whichever one MainActivity registered as root.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (disable) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    @ReactMethod
    public void selectImageForFaceDetect(Callback onCompleted) {
        // Only one selection is tracked, so calling this again before the picker returns replaces
        // the earlier callback, which is never answered.
        selectImageCallback = onCompleted;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The request code 1001 is what lets onActivityResult recognise this picker's result among
        // other activity results.
        MainApplication.sharedInstance.getRootActivity().startActivityForResult(intent, SELECT_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with another request code, or arriving when no selection is pending, are
        // ignored.
        if (requestCode != SELECT_IMAGE_REQUEST || selectImageCallback == null) {
            return;
        }
        // Same (error, value) convention as imageHomeDir; a cancelled selection gives "".
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        selectImageCallback.invoke(null, uri == null ? "" : uri.toString());
        // Clearing the callback means each selection is answered at most once, which React Native
        // callbacks require.
        selectImageCallback = null;
    }

    @ReactMethod
    public void imageHomeDir(Callback onCompleted) {
        String imagePath = getImageSavePath();
        Log.i("Test", "======imageHomeDir:" + imagePath);
        onCompleted.invoke(null, imagePath);
    }

    /**
     * Returns one of three things: the text "PERMISSION_NOT_GRANTED" when write permission is
     * missing, the absolute path of the PeaBaby folder under external storage, or "" when that
     * folder is absent and mkdir fails. mkdir creates only the last path level.
     */
    static public String getImageSavePath(){

        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(MainApplication.sharedInstance,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，返回
            return "PERMISSION_NOT_GRANTED";
        }

        // SD卡地址的路径字符串
        String path = Environment.getExternalStorageDirectory().getPath() + "/PeaBaby";
        File file = new File(path);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {     //创建此文件夹
            boolean success = file.mkdir();
            if (success)
                return file.getAbsolutePath();
        }
        return "";
    }

    @ReactMethod
    public void rateInAppStore (){
        Uri uri = Uri.parse("market://details?id=" + "com.norraren.peababy");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because the activity is started from the Application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MainApplication.sharedInstance.startActivity(intent);
        }catch (Exception e){
            // A failure such as no app handling market links is only printed, and JS gets no
            // reply.
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void suggestion (){
        Uri uri = Uri.parse("http://www.feedback-site.example/sendsuggestion.html?app=peababyAndroid");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the Application context, so NEW_TASK is required here as well.
        MainApplication.sharedInstance.startActivity(i);
    }

    @ReactMethod
    public void createAndroidLocalNotification (Integer hour, Integer minutes)
    {
        QuickeningAlarmManager.setAlarm(hour, minutes);
    }

    @ReactMethod
    public void removeAndroidLocalNotification (Integer hour, Integer minutes)
    {
        // The key must match the one setAlarm derives from the same time: 8:30 gives 8 * 60 + 30 =
        // 510.
        QuickeningAlarmManager.cancelAlarm(hour * 60 + minutes);
    }

    /**
     * JS listens for event "wechatLogin" and reads the payload key "code".
     */
    public static void wechatLoginNotifyJS (String code){
        WritableMap params = new WritableNativeMap();
        params.putString("code",code);
        sendEvent(reactApplicationContextInstance, "wechatLogin", params);
    }

    public static void payResultNotifyJS (boolean success, int orderId){
        WritableMap params = new WritableNativeMap();
        params.putInt("orderId",orderId);
        params.putBoolean("success",success);
        sendEvent(reactApplicationContextInstance, "payResult", params);
    }

    //通知js端有任务需要提醒
    public static void remindQuickening () {
        WritableMap params = new WritableNativeMap();
        sendEvent(reactApplicationContextInstance, "quickeningRemind", params);
    }

    /**
     * 向 js 端发消息
     */
    private static void sendEvent(ReactContext reactContext,String eventName,WritableMap params){
        // Events go out through the device event emitter by name, so the JS side subscribes with
        // the same strings used above.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
