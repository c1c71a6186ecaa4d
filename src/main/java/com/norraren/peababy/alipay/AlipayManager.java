/*
 * Bridges a JavaScript Alipay request to the app's root activity. doAlipay casts that activity to
 * MainActivity and passes it the order id and order string, so it throws a ClassCastException if
 * the root activity is of another type.
 */
package com.norraren.peababy.alipay;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.norraren.peababy.MainActivity;
import com.norraren.peababy.MainApplication;

import javax.annotation.Nonnull;

public class AlipayManager extends ReactContextBaseJavaModule {

  public AlipayManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }
  @ReactMethod
  public void doAlipay(int orderId, String orderInfo) {

    ((MainActivity)MainApplication.sharedInstance.getRootActivity()).doAlipay(orderId,orderInfo);

  }
  /**
   * 这个方法提供一个对导出类的名字的定义，只有通过定义的名字进行引用，在js端才能使用我们的原生模块
   */
  @Nonnull
  @Override
  public String getName() {
    return "AlipayManager";
  }


}
