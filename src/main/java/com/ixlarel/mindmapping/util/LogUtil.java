/*
 * Sends sign-up step events through ZhugeSDK; each of the three methods tracks one fixed event
 * name with the given context.
 */
package com.ixlarel.mindmapping.util;

import android.content.Context;

import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * Sign-up events for the analytics service.
 */
public class LogUtil {

    public static void cloudUserSignBegin(Context context) {
        ZhugeSDK.getInstance().track(context, "注册-开始");
    }

    public static void cloudUserSignEmail(Context context) {
        ZhugeSDK.getInstance().track(context, "注册-填写邮箱");
    }

    public static void cloudUserSignCode(Context context) {
        ZhugeSDK.getInstance().track(context, "注册-获取验证码");
    }
}
