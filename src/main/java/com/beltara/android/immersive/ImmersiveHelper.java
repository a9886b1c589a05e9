/*
 * Switches activities that implement IImmersive to a colored status bar and sets its icon shade,
 * with separate MIUI, Flyme and standard Android paths. enableImmersiveMode is the entry point:
 * after the blacklist and interface checks it applies window flags through generalSetting, sets
 * icon shade by vendor reflection or the standard light-status-bar flag, and stores the status bar
 * height in the static sStatusBarHeight. enableAdjustment later reads that height to pad a view,
 * so it relies on enableImmersiveMode having run first. setStatusBarMode and setStatusBarColor
 * change shade or color afterwards, using vendor flags read once at class load.
 */
package com.beltara.android.immersive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.beltara.android.immersive.util.LOG;
import com.beltara.android.immersive.util.SystemCheck;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用设置状态栏适配
 *
 */
public final class ImmersiveHelper {
    private static final String TYPE_BUILD_ID = "BUILD.ID";

    /**
     * 透明状态栏
     */
    public static final int DEFAULT_STATUS_BAR_TRANSPARENT = 0;
    /**
     * 修改paddingTop，补偿状态栏的高度，背景将集成在状态栏中
     */
    public static final int MODE_ADD_PADDING = 1;
    /**
     * 设置 fitsSystemWindows
     */
    public static final int MODE_FIT_SYSTEM = 2;

    public static final int DEFAULT_STATUS_BAR_COLOR = Color.parseColor("#FFFFFF");

    /**
     * Shared by all activities. enableImmersiveMode writes it and enableAdjustment's padding reads
     * it, so it holds the height from the latest call, and 0 before any call or after an
     * unsupported one.
     */
    private static int sStatusBarHeight = 0;
    private static Map<String, List<String>> sBlackList = new HashMap<>();//对应类型中的手机型号黑名单列表

    static {
        List<String> buildIds = new ArrayList<>();
        // Devices reporting this build ID are refused immersive mode and status bar color changes.
        buildIds.add("FEXCNFN5601405237S");
        sBlackList.put(TYPE_BUILD_ID, buildIds);
    }

    /**
     * Read once at class initialization; every method below branches on these cached values,
     * checking MIUI first.
     */
    private static boolean sIsMIUI = SystemCheck.isMIUI6();
    private static boolean sIsFlyme = SystemCheck.isFlyme();

    private ImmersiveHelper() {
    }

    /**
     * @param activity
     * @return 是否修改为沉浸式状态栏
     */
    public static boolean enableImmersiveMode(Activity activity) {

        if (activity == null) {
            return false;
        }

        // A blacklisted device returns before any window change and leaves sStatusBarHeight
        // untouched.
        if (isInBlackList(TYPE_BUILD_ID, Build.ID)) {
            return false;
        }

        if (!checkActivity(activity)) {
            return false;
        }

        IImmersive iImmersive = (IImmersive) activity;
        if (SystemCheck.isL()) {
            if (sIsMIUI) {
                generalSetting(activity);
                boolean isSupport = false;
                // Only dark icons need the MIUI call (type 3). A light-icon request reports
                // success directly, because generalSetting keeps the standard light flag off on
                // MIUI.
                if (iImmersive.isStatusBarLightMode()) {
                    isSupport = setMIUIStatusBarMode(activity, 3);
                } else {
                    isSupport = true;
                }

                // Stored only on supported branches; enableAdjustment adds it as top padding.
                sStatusBarHeight = new SystemBarTintManager(activity).getConfig().getStatusBarHeight();
                return isSupport;
            } else if (sIsFlyme) {
                generalSetting(activity);
                // Success here rests only on the reflective Flyme call, even though generalSetting
                // has already changed the window.
                boolean isSupport = setFlymeStatusBarMode(activity, iImmersive.isStatusBarLightMode());
                sStatusBarHeight = new SystemBarTintManager(activity).getConfig().getStatusBarHeight();
                return isSupport;
            }
            // Android M 以上版本的设置
            else if (SystemCheck.isM()) {
                generalSetting(activity);

                sStatusBarHeight = new SystemBarTintManager(activity).getConfig().getStatusBarHeight();
                return true;
            }
            else {
                // The height resets to 0 here, so a later MODE_ADD_PADDING adds no padding.
                sStatusBarHeight = 0;
                return false;
            }
        } else {
            sStatusBarHeight = 0;
            return false;
        }

    }

    /**
     * 这种手机型号关闭沉浸式
     *
     * @param type
     * @param buildId
     */
    private static boolean isInBlackList(String type, String buildId) {
        if (sBlackList.containsKey(type)) {
            List<String> ids = sBlackList.get(type);
            if (ids != null && ids.contains(buildId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkActivity(Activity activity) {
        return activity instanceof IImmersive;
    }

    /**
     * 微信透明状态栏的效果,  android:fitsSystemWindows 属性会有作用；
     * FrameLayout，DecorView是一种特殊的FrameLayout会受此属性影响
     *
     * @param activity
     */
    private static void generalSetting(Activity activity) {
        IImmersive iImmersive = (IImmersive) activity;
        Window window = activity.getWindow();

        // Clearing the translucent flag and adding the draw-backgrounds flag lets
        // setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        boolean isFullScreen = iImmersive.isFullScreenMode();

        int uiFlags = 0;

        uiFlags |= isFullScreen ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0;

        uiFlags |= isFullScreen ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0;

        // MIUI and Flyme set icon shade through their own reflective calls, so the standard flag
        // is added only on other devices at M or above.
        if (!sIsMIUI && !sIsFlyme && SystemCheck.isM()) {
            uiFlags |= iImmersive.isStatusBarLightMode() ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        }
        // This overwrites the whole visibility value: with full screen and light mode both off it
        // writes 0, clearing any earlier flags.
        window.getDecorView().setSystemUiVisibility(uiFlags);

        window.setStatusBarColor(iImmersive.getStatusBarColor());
    }

    /**
     * 设置MIUI沉浸效果
     *
     * @param activity
     * @param type     0-透明状态栏； 1-透明状态栏并深色图标； 2-清除深色图标；3-深色图标
     * @return 是否修改为沉浸式状态栏
     */
    private static boolean setMIUIStatusBarMode(Activity activity, int type) {
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                // Without this MIUI class, Class.forName throws, and the catch logs and returns
                // false.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
                int extraFlagTransparent = field.getInt(layoutParams);

                field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int extraFlagDarkMode = field.getInt(layoutParams);

                Method mtd = clazz.getMethod("setExtraFlags", int.class, int.class);

                // The cases are the type codes in the Javadoc. The first argument to setExtraFlags
                // is the value to set and the second is the mask, so setting the value to 0 with
                // the dark mask clears the dark mode flag.
                switch (type) {
                    case 0:
                        mtd.invoke(window, extraFlagTransparent, extraFlagTransparent);
                        break;
                    case 1:
                        mtd.invoke(window, extraFlagTransparent | extraFlagDarkMode, extraFlagTransparent | extraFlagDarkMode);
                        break;
                    case 2:
                        mtd.invoke(window, 0, extraFlagDarkMode);
                        break;
                    case 3:
                        mtd.invoke(window, extraFlagDarkMode, extraFlagDarkMode);
                        break;
                    default:
                        return false;
                }

                // On M and later the standard flag is synced too: type 3 sets it, while types 0, 1
                // and 2 leave lightStatusBar false and so clear it.
                if (SystemCheck.isM()) {
                    boolean lightStatusBar = false;
                    switch (type) {
                        case 2:
                            lightStatusBar = false;
                            break;
                        case 3:
                            lightStatusBar = true;
                            break;
                    }
                    setSystemUiVisibility(window.getDecorView(), lightStatusBar);
                }
                return true;
            } catch (Exception e) {
                LOG.e("Set MIUI StatusBar failure", e);
            }
        }

        return false;
    }

    /**
     * 设置 Flyme，修改 StatusBar 的深浅颜色
     */
    private static boolean setFlymeStatusBarMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // The dark-icon bit comes from a static field and the current bits from this
                // window's meizuFlags; a missing field throws and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int value = darkFlag.getInt(null);
                int oldFlags = meizuFlags.getInt(lp);
                // Only that bit changes: with oldFlags 0b0101 and value 0b0010, dark gives 0b0111
                // and light gives 0b0101.
                if (dark) {
                    meizuFlags.setInt(lp, oldFlags | value);
                } else {
                    meizuFlags.setInt(lp, (~value) & oldFlags);
                }
                // Writing the attributes back makes the window apply the changed flags.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                LOG.e("Set Flyme StatusBar failure", e);
            }
        }
        return false;
    }

    /**
     * set immersive into activity and the target needs to fit on the status bar.
     */
    public static void enableAdjustment(final View view, final Context context, final int type) {

        if (view == null) {
            return;
        }

        // A context that is not an Activity, for example an application context, is skipped too.
        if (!(context instanceof Activity) || !checkActivity((Activity) context)) {
            return;
        }

        IImmersive iImmersive = (IImmersive) context;

        // Padding is needed only when the activity reports both full-screen and immersive mode,
        // the case where content lies under the status bar.
        if (!iImmersive.isFullScreenMode() || (!iImmersive.isImmersive())) {
            return;
        }
        if (type == MODE_ADD_PADDING) {
            // Runs at the first pre-draw and removes itself first so it fires only once; each call
            // adds its own listener, so two calls add the height twice. With paddingTop 8 and
            // height 72 the result is 80, and returning false cancels this frame so the next draw
            // uses the new padding.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + sStatusBarHeight, view.getPaddingRight(),
                            view.getPaddingBottom());
                    view.requestLayout();
                    return false;
                }
            });
        } else if (type == MODE_FIT_SYSTEM) {
            // Any other type, including DEFAULT_STATUS_BAR_TRANSPARENT, changes nothing.
            view.setFitsSystemWindows(true);
        }
    }

    /**
     * set status bar mode.
     */
    public static boolean setStatusBarMode(Context context, boolean dark) {

        if (!SystemCheck.isL()) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            if (window != null) {
                final View decor = window.getDecorView();

                // Here dark means dark icons: true selects MIUI type 3, Flyme's dark bit or the
                // standard light flag, and false selects type 2 or clears them.
                if (sIsMIUI) {
                    return setMIUIStatusBarMode(activity, dark ? 3 : 2);
                } else if (sIsFlyme) {
                    return setFlymeStatusBarMode(activity, dark);
                } else if (SystemCheck.isM()) {
                    setSystemUiVisibility(decor, dark);
                    return true;
                }

            }
        }

        // Also reached for a non-Activity context, a null window, or a device below M that is
        // neither MIUI nor Flyme.
        return false;
    }

    /**
     * Unlike generalSetting, only the light status bar bit changes and all others stay, so a
     * LAYOUT_FULLSCREEN bit set earlier survives.
     */
    private static void setSystemUiVisibility(View decor, boolean dark) {
        if (decor == null) {
            return;
        }
        int oldVis = decor.getSystemUiVisibility();
        int newVis = oldVis;

        if (dark) {
            newVis = oldVis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            newVis = oldVis & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        decor.setSystemUiVisibility(newVis);
    }


    /**
     * Overwrites all visibility flags to hide the status and navigation bars with content laid out
     * behind them, without version or IImmersive checks; with IMMERSIVE an edge swipe brings the
     * bars back.
     */
    public static void setFullImmersive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            if (window != null) {
                final View decor = window.getDecorView();
                int option =
                        View.SYSTEM_UI_FLAG_FULLSCREEN// 全屏，existing activity
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE// layout的稳定性，不要隐藏状态栏、Action Bar，existing activity
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// 隐藏Navigation Bar, new view
                                | View.SYSTEM_UI_FLAG_IMMERSIVE// 沉浸模式，new view
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN// 全屏，new view
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;// 隐藏Nav.Bar，new view
                decor.setSystemUiVisibility(option);
            }
        }
    }

    public static void setStatusBarColor(Context context, int color) {
        // Uses the same gates as enableImmersiveMode minus the IImmersive check; the color shows
        // only when the window draws bar backgrounds, which generalSetting sets up.
        if (isInBlackList(TYPE_BUILD_ID, Build.ID)) {
            return;
        }

        if (!SystemCheck.isL()) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!sIsMIUI && !sIsFlyme && !SystemCheck.isM()) {
                return;
            }

            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * An activity must implement this for enableImmersiveMode and enableAdjustment to act;
     * isImmersive is read only by enableAdjustment and getStatusBarColor only by generalSetting.
     */
    public interface IImmersive {

        boolean isImmersive();

        boolean isFullScreenMode();

        boolean isStatusBarLightMode();

        int getStatusBarColor();
    }
}
