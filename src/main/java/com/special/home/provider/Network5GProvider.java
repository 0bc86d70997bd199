/*
 * Provides the INetProvider registered with ARouter at "/home/Network5G", wrapping the IWangDing
 * SDK. initNetwork starts the SDK with the CloudConfigEnv context, two decoded strings and the
 * device id. openSsmpActivity starts WDSsmpActivity from the caller's context. Both methods do
 * nothing at API level 19 or below, and init has no body.
 */
package com.special.home.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ijinshan.cloudconfig.env.CloudConfigEnv;
import com.iwangding.basis.IWangDing;
import com.iwangding.basis.util.BuildUtil;
import com.iwangding.ssmp_ext_view.WDSsmpActivity;
import com.special.connector.network.INetProvider;
import com.special.home.HomeStrings;
import com.special.utils.Logger;

/**
 * 5G网络服务.
 */

@Route(path = "/home/Network5G")
public class Network5GProvider implements INetProvider {
    /**
     * Has no body, so all SDK setup happens in initNetwork.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * 初始化IWangDing SDK
     */
    @Override
    public void initNetwork() {
        // SDK_INT must be above KITKAT (19), so only API 20 and up reach the SDK.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            try {
                IWangDing.initialize(CloudConfigEnv.getContext(), HomeStrings.decode(""),
                        HomeStrings.decode(""),
                        BuildUtil.getDeviceId(CloudConfigEnv.getContext()));
            } catch (Exception e) {
                // A failure during setup is printed and logged but not rethrown, so the caller
                // carries on even when the SDK did not start.
                e.printStackTrace();
                Logger.log(HomeStrings.decode(""),
                        HomeStrings.decode(""));
            }
        }
    }

    /**
     * 打开WDSsmpActivity页面
     * @param context 上下文
     */
    @Override
    public void openSsmpActivity(Context context) {
        // Uses the same API-level check as initNetwork; on older devices the call returns without
        // starting anything.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(context, WDSsmpActivity.class);
            context.startActivity(intent);
        }
    }

}
