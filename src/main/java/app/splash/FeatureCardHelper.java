package app.splash;

import android.os.Bundle;

import com.special.common.stats.FeatureCardStats;

/**
 * 功能相关卡片辅助类
 */
public class FeatureCardHelper {

    public static void showFromBundle(Bundle bundle) {
        if (bundle != null) {
            int featureCardNotId = bundle.getInt("features_card_not_id", -1);
            if (featureCardNotId == -1) {
                return;
            }
            showFeatureCard(featureCardNotId, 2);
        }
    }

    public static void showFeatureCard(int featureCardNotId, int n) {
        if (featureCardNotId == -1) {
            return;
        }

        int type = 1;
        switch (featureCardNotId) {
            case 4100:
                type = 1;
                break;
            case 4101:
                type = 2;
                break;
            case 4102:
                type = 3;
                break;
            case 4103:
                type = 4;
                break;
            case 4104:
                type = 5;
                break;
            case 4105:
                type = 7;
                break;
            case 4112:
                type = 8;
                break;
            case 4117:
                type = 9;
                break;
            case 4118:
                type = 10;
                break;
        }
        FeatureCardStats.record(type, n, featureCardNotId);
    }
}
