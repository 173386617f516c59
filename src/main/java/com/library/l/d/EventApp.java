/*
 * Application subclass that, when the process starts, caches the application Context, the default
 * display's pixel size and the status bar height in static fields. It also loads typefaces from
 * assets and sets up the image loader and the WX API. The static getters and inflate helpers read
 * those fields, so they return null or 0 until onCreate has run. Nothing refreshes the cached
 * sizes afterwards, so they describe the display as it was at startup.
 */
package com.library.l.d;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.WXUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;

public class EventApp extends Application {

    /**
     * Static copy of the application Context, assigned first in onCreate; the static inflate
     * helpers, initTypeface and initScreen all read it.
     */
    @Deprecated
    private static Context                context;
    private static int screenWidth;                    //屏幕宽度
    private static int screenHeight;                   //屏幕高度
    private static int statusHeight; //状态栏高度
    @Deprecated
    private static Typeface fontDefault;
    @Deprecated
    private static Typeface fontTag5;
    @Deprecated
    private static Typeface fontTag2;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initTypeface and initScreen, which read the static context; moving it
        // later would make them dereference null.
        context = getApplicationContext();
        initTypeface();
        initScreen();//初始化屏幕宽高
        initImageLoader();
        initWX();

    }


    /**
     * Reads versionName for this package from PackageManager; a lookup failure surfaces as an
     * exception to the caller.
     */
    public String getVersion() throws Exception {
        PackageManager mPacketManager = getPackageManager();
        PackageInfo mPacketInfo = mPacketManager.getPackageInfo(getPackageName(), 0);//获取当前包的基本信息
        String VersionName = mPacketInfo.versionName;//获取版本号
        return VersionName;
    }

    @Deprecated
    public static Typeface getTypeface(int tag) {
        Typeface typeface;
        switch (tag) {
            case 2:
                typeface = fontTag2;
                break;
            case 5:
                typeface = fontTag5;
                break;
            default:
                typeface = fontDefault;
                break;
        }
        return typeface;
    }

    @Deprecated
    public static Context c() {
        return context;
    }

    public static Context getContext() {
        return context;
    }


    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getStatusHeight() {
        return statusHeight;
    }

    @Deprecated
    public static View inflateView(@LayoutRes int layoutResID) {
        return inflateView(layoutResID, null);
    }

    @Deprecated
    public static View inflateView(@LayoutRes int layoutResID, ViewGroup parent) {
        return inflateView(layoutResID, parent, false);
    }

    @Deprecated
    public static View inflateView(@LayoutRes int layoutResID, ViewGroup parent, boolean haveParent) {
        return LayoutInflater.from(context).inflate(layoutResID, parent, haveParent);
    }

    public View inflate(@LayoutRes int layoutResID) {
        return inflate(layoutResID, null);
    }

    public View inflate(@LayoutRes int layoutResID, ViewGroup parent) {
        return inflate(layoutResID, parent, false);
    }

    /**
     * Same as the static inflateView but takes the context from this instance, so it does not
     * depend on the static field.
     */
    public View inflate(@LayoutRes int layoutResID, ViewGroup parent, boolean haveParent) {
        return LayoutInflater.from(getApplicationContext()).inflate(layoutResID, parent, haveParent);
    }


    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and converts
     * it to pixels. Any failure along the way, such as the class or field being unavailable, is
     * printed and the method returns 0.
     */
    private int getAppStatusHeight() {
        int statusHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusHeight;
    }

    private void initImageLoader() {
        ImageLoaderUtils.initImageLoader(this);
    }

    private void initScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        //获取WindowManager
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕分辨率到DisplayMetrics对象中
        wm.getDefaultDisplay().getMetrics(dm);
        // Values are in pixels for the default display's orientation at startup; for example, a
        // portrait 1080x1920 screen stores 1080 and 1920 and keeps them after rotation, because
        // this runs only once.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        statusHeight = getAppStatusHeight();
    }

    @Deprecated
    private void initTypeface() {
        // All three fields are created from the same asset file, so every tag accepted by
        // getTypeface yields a face from that file.
        fontDefault = Typeface.createFromAsset(context.getAssets(), "PingFang_Medium.ttf");
        fontTag5 = Typeface.createFromAsset(context.getAssets(), "PingFang_Medium.ttf");
        fontTag2 = Typeface.createFromAsset(context.getAssets(), "PingFang_Medium.ttf");
    }

    private void initWX() {
        // The same app_id_wx string resource is used to create the API and to register the app;
        // WXUtils.api is a shared static that stays null until this runs.
        WXUtils.api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.app_id_wx), true);
        WXUtils.api.registerApp(getResources().getString(R.string.app_id_wx));
    }

}
