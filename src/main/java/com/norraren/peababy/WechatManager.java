/*
 * Exposes WeChat sharing, login, payment and an install check to JavaScript as a native module.
 * Each bridge method builds a request object from the open SDK and hands it to the api instance
 * held by MainApplication.sharedInstance, so that application object and its api must be set up
 * before any call here. The share methods funnel into two private builders that wrap a web page
 * link in a media message with a fixed icon thumbnail.
 */
package com.norraren.peababy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.ByteArrayOutputStream;

public class WechatManager extends ReactContextBaseJavaModule {

  public WechatManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  // 对应 JS 调用的 shareCompareResultToFriends
  @ReactMethod
  public void shareCompareResultToFriends(String comparedDataJSON) {
    Log.e("NativeCall", "====shareCompareResultToFriends====");
  }

  // 对应 JS 调用的 shareCompareResultInTimeline
  @ReactMethod
  public void shareCompareResultInTimeline(String comparedDataJSON) {
    Log.e("NativeCall", "====shareCompareResultInTimeline====");
  }

  // 对应 JS 调用的 shareToFriends
  @ReactMethod
  public void shareToFriends() {
    // Passing false picks the one-to-one chat scene rather than the Timeline.
    shareWeixin(false);
  }

  // 对应 JS 调用的 shareInTimeline
  @ReactMethod
  public void shareInTimeline() {
    shareWeixin(true);
    Log.e("NativeCall", "====shareInTimeline====");
  }

  // 对应 JS 调用的 shareFreeDraw
  @ReactMethod
  public void shareFreeDraw(String sponsor,String draw_id) {
    shareFreeDrawUrl(sponsor,draw_id);
    Log.e("NativeCall", "====shareInTimeline====");
  }


  //微信分享
  private void shareWeixin(boolean shareTimeline){
    //线上地址
    String url = "https://www.vendor.example/pea-download.html";

    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = "给各位亲安利一款好用的胎动记录工具,豌豆胎动 ";
    msg.description = "随时掌握胎动信息哦";
    // The thumbnail comes from the bundled icon_96 drawable and is turned into bytes by
    // bitmap2Bytes.
    Bitmap thumb = BitmapFactory.decodeResource(MainApplication.sharedInstance.getResources(), R.drawable.icon_96);
    msg.thumbData = bitmap2Bytes(thumb);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds serves as the transaction id, so two shares sent within the
    // same millisecond would carry the same id.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    // true sends to the Timeline and false to a single chat session.
    req.scene = shareTimeline? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    MainApplication.sharedInstance.api.sendReq(req);
  }
  //微信分享免费抽奖
  private void shareFreeDrawUrl(String sponsor,String draw_id){
    // draw_id is spliced directly into the page path, so an id of 12 yields a page ending in
    // draw_12.html.
    String url = "https://www.vendor.example/pea/shop/draw_"+draw_id+".html"; //线上


    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = "【0元免费抽】"+sponsor;
    msg.description = "豌豆胎动，孕妈妈的好帮手，帮助记录胎动，记录宝宝生活，还有更多免费好礼相送~";
    Bitmap thumb = BitmapFactory.decodeResource(MainApplication.sharedInstance.getResources(), R.drawable.icon_96);
    msg.thumbData = bitmap2Bytes(thumb);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    //免费抽只分享朋友
    req.scene =  SendMessageToWX.Req.WXSceneSession;
    MainApplication.sharedInstance.api.sendReq(req);
  }

  /**
   * Encodes the bitmap as JPEG at quality 100 into an in-memory stream and returns the bytes; a
   * null bitmap throws a NullPointerException at compress.
   */
  public byte[] bitmap2Bytes(Bitmap bm) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    return baos.toByteArray();
  }

  @ReactMethod
  public void isWXAppInstalled(Callback cb) {
    // The first argument passed to JS is null; the second tells whether WeChat is installed.
    cb.invoke(null, MainApplication.sharedInstance.api.isWXAppInstalled() ? "INSTALLED" : "NOT_INSTALLED");

  }

  @ReactMethod
  public void wechatLogin(Callback cb) {
    // Asks for the user-info scope; the fixed state string is sent along with the auth request.
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_login";
    MainApplication.sharedInstance.api.sendReq(req);

  }

  /**
   * Fills a PayReq from server-issued order parameters plus the app id constant. orderId is stored
   * in extData as its decimal string, so 42 becomes "42".
   */
  @ReactMethod
  public void doWechatPay(int orderId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign){
    PayReq request = new PayReq();
    request.appId = MainApplication.WEIXIN_APP_ID;
    request.partnerId = partnerId;
    request.prepayId= prepayId;
    request.packageValue = packageValue;
    request.nonceStr= nonceStr;
    request.extData= orderId + "";
    request.timeStamp= timeStamp;
    request.sign= sign;
    MainApplication.sharedInstance.api.sendReq(request);
  }

  /**
   * 这个方法提供一个对导出类的名字的定义，只有通过定义的名字进行引用，在js端才能使用我们的原生模块
   */
  @Override
  public String getName() {
    // This must match the name JavaScript uses to look the module up in NativeModules.
    return "WechatManager";
  }


}
