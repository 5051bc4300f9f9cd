/*
 * Rescales the app's and an activity's DisplayMetrics so that the screen width always equals 360
 * dp, keeping the user's font scale ratio. The first call records the system density values in
 * static fields and registers a callback that updates the font value when the configuration
 * changes. Every call then writes the same derived density, scaledDensity and densityDpi into both
 * the application's and the activity's metrics.
 */
package com.example.yuhao.ecommunity.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按 360dp 的设计宽度重设 density
 */
public class DisplayUtil {
    /**
     * The screen width in dp that every layout is sized against. A 1080-pixel-wide screen gives
     * density 1080 / 360 = 3.0.
     */
    private static final float DESIGN_WIDTH_DP = 360f;
    /**
     * The density the system reported before any rescaling, captured once on the first call. The
     * value 0 marks "not captured yet".
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    public static void setCustomDensity(@NonNull Activity activity, @NonNull final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The original values are captured only once, before this method overwrites them. A later
        // call would otherwise read back the already-changed density.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            // 系统字体大小改变时更新
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Refreshes the font scale part after the user changes the system font size.
                    // The next setCustomDensity call then uses the new ratio.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // For example, widthPixels 1440 gives 1440 / 360 = 4.0.
        final float targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font scale. With an original density of 2.75 and scaledDensity of 3.025
        // (ratio 1.1), a target density of 3.0 gives a scaledDensity of 3.3.
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        // 160 dpi is the density-1.0 baseline, so a density of 3.0 becomes 480 dpi. The cast drops
        // any fraction.
        final int targetDensityDpi = (int) (160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        // The activity's Resources has its own DisplayMetrics, so it is set as well. Setting only
        // the application metrics would leave this activity's views at the old scale.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
