/*
 * Exposes native methods that the web runtime calls with a JSONArray of arguments, and passes each
 * request on to native objects that UfeiApplication holds in static fields. Element 0 of the array
 * is read as a user id, and element 1 is normally a JSON object whose fields go to TestActivity.
 * openProductNative records the calling webview and opens TestActivity with element 1 as its
 * "json_data" extra. The forwarding methods only work after the application holds a TestActivity,
 * set through setTestActivity, or a MyWebView for isLiveNative.
 */
package com.talrovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cylavik.smartplayer.TestActivity;
import com.talrovik.application.UfeiApplication;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class HGDQPlugin extends StandardFeature {

    /**
     * Nothing is set up at start; all work happens in each call from the web side.
     */
    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
    }

    public void openProductNative(IWebview pWebview, JSONArray array) {
        // Replaces any webview stored earlier in UfeiApplication's static pWebview with the
        // caller.
        UfeiApplication.getInstance().settIwebview(pWebview);
        Log.e("ContentValues", "openProductNative: 打开APP页面" + array.toString());
        Activity activity = pWebview.getActivity();
        Intent intent = new Intent(activity, TestActivity.class);
        // Only element 1 is passed on, as a string, and optString does not throw when that element
        // is absent.
        intent.putExtra("json_data", array.optString(1));
        activity.startActivity(intent);
    }

    /***
     * 首页直播
     **/
    public void isLiveNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "isLiveNative: 首页直播" + array.toString());
        // The whole argument array is passed on unchanged, so this needs setMyWebView to have run
        // first.
        UfeiApplication.getInstance().myWebView.isLiveNative(array);
    }

    /***
     * 加载用户余额
     **/
    public void getAccountCurrencyNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "getAccountCurrencyNative: 加载用户余额" + array.toString());
        String userId = array.optString(0);
        // Element 1 must be a JSON object, and its userCost field is passed on as a string; for
        // example, ["u1",{"userCost":"120"}] passes "120".
        UfeiApplication.getInstance().testActivity.doShowMoney(array.optJSONObject(1).optString("userCost"));
    }

    /***
     * 添加聊天信息--用户
     **/
    public void addCahtMsgNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "addCahtMsgNative: 添加聊天信息" + array.toString());
        String userId = array.optString(0);
    }

    /***
     * 加载聊天信息
     **/
    public void getCahtListNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "getCahtListNative: 查询聊天信息" + array.toString());
        String userId = array.optString(0);
        // Unlike the balance call, the whole object at index 1 is serialised back to a JSON string
        // before it is passed on.
        UfeiApplication.getInstance().testActivity.doAddChatData(array.optJSONObject(1).toString());
    }

    /***
     * 查询队列及聊天信息
     **/
    public void updateAboutDataNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "updateAboutDataNative: 查询队列及聊天信息" + array.toString());
        String userId = array.optString(0);
        // Passes the object at index 1 to getPailie as a JSON string, the same way as the chat
        // list.
        UfeiApplication.getInstance().testActivity.getPailie(array.optJSONObject(1).toString());
    }

    /***
     * 开始推币
     **/
    public void startPusherNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "startPusherNative: 开始推币" + array.toString());
        String userId = array.optString(0);
        // status is passed as a string; a missing field passes an empty string rather than null.
        UfeiApplication.getInstance().testActivity.startPusherNative(array.optJSONObject(1).optString("status"));
    }

    /***
     * 推币机操作
     * cionCount 金币數
     **/
    public void pusherOperationNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "pusherOperationNative: 推币机操作" + array.toString());
        String userId = array.optString(0);
        // All three numbers come from the object at index 1, and a missing or non-numeric field
        // becomes 0; for example, {"cionCount":5} passes 5, 0, 0.
        UfeiApplication.getInstance().testActivity.pusherOperationNative(
                array.optJSONObject(1).optInt("cionCount",0),
                array.optJSONObject(1).optInt("status",0),
                array.optJSONObject(1).optInt("cost",0));
    }

    /***
     * 开始抓娃娃
     **/
    public void startOperationDollNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "startOperationDollNative: 开始抓娃娃" + array.toString());
        String userId = array.optString(0);
        // Passes the status string of the object at index 1 on to start the doll game.
        UfeiApplication.getInstance().testActivity.checkDollBeginGame(array.optJSONObject(1).optString("status"));
    }

    /***
     * 娃娃机操作
     **/
    public void operationDollNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "operationDollNative: 娃娃机操作" + array.toString());
        String userId = array.optString(0);
    }

    /***
     * 检查机器是否复位
     **/
    public void checkStopDollNative(IWebview pWebview, JSONArray array) {
        Log.e("ContentValues", "checkStopDollNative: 检查机器是否复位" + array.toString());
        String userId = array.optString(0);
        // Passes the status string on in the same way as the start call.
        UfeiApplication.getInstance().testActivity.checkStopDollNative(array.optJSONObject(1).optString("status"));
    }
}
