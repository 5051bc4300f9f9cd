/*
 * Shares a web page link to WeChat through the application-wide API object. It builds a webpage
 * message from WechatShareInfo with an optional thumbnail, then sends it either to a chat or to
 * Moments. When WeChat is not installed it only shows a toast.
 */
package com.example.yuhao.ecommunity.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.WechatShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享（网页消息）
 */
public class ShareUtil {
    /**
     * Side length in pixels of the square thumbnail sent with the message.
     */
    private static final int THUMB_SIZE = 120;

    /**
     * 分享网页到微信；scene 0 为会话，1 为朋友圈。可在子线程调用。
     */
    public static void wechatShare(WechatShareInfo shareInfo) {
        if (!EAppCommunity.mWxApi.isWXAppInstalled()) {
            // The toast is posted to the main looper because this method may run on a worker
            // thread.
            new Handler(Looper.getMainLooper()).post(() ->
                    ToastUtil.showShort(EAppCommunity.context, "您还未安装微信客户端"));
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getDescription();
        Bitmap bitmap = shareInfo.getBitmap();
        if (bitmap != null) {
            // The source bitmap is scaled to 120 x 120 without keeping its aspect ratio, so a
            // non-square image is stretched.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = bmpToByteArray(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each request's transaction string different, so that separate
        // shares can be told apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // A scene value of 1 selects Moments. Any other value, including 0, selects a chat.
        req.scene = shareInfo.getScene() == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        EAppCommunity.mWxApi.sendReq(req);
    }

    private static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 80 turns the thumbnail into the bytes placed in thumbData.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
        return output.toByteArray();
    }
}
