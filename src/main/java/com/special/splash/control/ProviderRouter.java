/*
 * Maps an action string to a navigation target through ARouter. Some actions open a routed page
 * directly with a count extra of 50. Others look up a provider object and call its launch method
 * with the context and 50. The action constants are compared with equals in a fixed order, so if
 * two constants held the same text, only the first matching branch would run.
 */
package com.special.splash.control;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.boost.IBoostProvider;
import com.special.connector.cpu.ICpuPovider;
import com.special.connector.security.ISecurityPovider;
import com.special.splash.SplashStringDecoder;

public class ProviderRouter {

    /**
     * route has no branch for actionIdle, so passing it returns true without navigating.
     */
    public final static String actionIdle = SplashStringDecoder.decode("");
    public final static String actionNavigate = SplashStringDecoder.decode("");
    public final static String actionBoost=SplashStringDecoder.decode("");
    public final static String actionCpu=SplashStringDecoder.decode("");
    public final static String actionSecurity=SplashStringDecoder.decode("");
    public final static String actionScan = SplashStringDecoder.decode("");

    public final static String extraCount = SplashStringDecoder.decode("");

    /**
     * Returns false only for a null or empty action. Any other action returns true, whether or not
     * it matched a branch, so the result tells whether an action was given, not whether navigation
     * happened.
     */
    public static boolean route(Context context, String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        if (action.equals(actionNavigate)) {
            ARouter.getInstance()
                    .build(SplashStringDecoder.decode(""))
                    .withInt(extraCount, 50)
                    .navigation();
        } else if (action.equals(actionBoost)) {
            IBoostProvider boostProvider =
                    (IBoostProvider) ARouter.getInstance()
                            .build(SplashStringDecoder.decode(""))
                            .navigation();
            // If the lookup returns null, the launch is skipped and route still returns true.
            if (boostProvider != null) {
                boostProvider.launch(context, 50);
            }
        } else if (action.equals(actionCpu)) {
            ICpuPovider povider =
                    (ICpuPovider) ARouter.getInstance()
                            .build(SplashStringDecoder.decode(""))
                            .navigation();
            if (povider != null) {
                povider.launch(context, 50);
            }
        } else if (action.equals(actionSecurity)) {
            ISecurityPovider securityPovider =
                    (ISecurityPovider) ARouter.getInstance()
                            .build(SplashStringDecoder.decode(""))
                            .navigation();
            if (securityPovider != null) {
                securityPovider.launch(context, 50);
            }
        } else if (action.equals(actionScan)) {
            ARouter.getInstance()
                    .build(SplashStringDecoder.decode(""))
                    .withInt(extraCount, 50)
                    .navigation();
        }
        return true;
    }
}
