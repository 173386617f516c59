/*
 * Wraps the Universal Image Loader singleton with static, shared display settings for plain and
 * rounded-corner images. initImageLoader must run first: it picks the cache folder, builds the
 * loader configuration that reads that folder, builds both option sets and only then initialises
 * the loader. The display methods read the shared options or optionsCircle objects. The setters
 * and some display overloads replace those objects, so a placeholder or corner radius set in one
 * call stays in effect for every later call.
 */
package com.library.l.d.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 图片加载工具
 *
 */

@Deprecated
public class ImageLoaderUtils{

    /**
     * Set only by initImageLoader; until then every method that reads this field throws
     * NullPointerException.
     */
    private static ImageLoader imageLoader;
    /**
     * Folder for the disk cache; it must be set before the configuration is built, since the
     * configuration reads it.
     */
    private static File cacheDir = null;
    private static ImageLoaderConfiguration config = null;
    /**
     * Shared option sets for plain and rounded images; each setImgOptions overload replaces one of
     * them as a whole rather than editing it.
     */
    private static DisplayImageOptions options, optionsCircle;
    /**
     * Placeholder resource used when both option sets are rebuilt; setDefImage changes it, but the
     * per-call placeholder overloads leave it alone.
     */
    private static int defImage;
    /**
     * Last radius passed to setImgOptions(int, int), which is 300 after initImageLoader;
     * displayFromDrawable and displayFromMipmap compare against it to decide whether to rebuild
     * optionsCircle.
     */
    private static int radian;//用户头像圆角幅度

    /**
     * 工具初始化,必须执行的方法
     *
     * @param context 上下文对象
     */
    public static void initImageLoader(Context context) {
        defImage = com.library.l.d.R.mipmap.user;
        imageLoader = ImageLoader.getInstance();
        // The cache folder is chosen before the configuration because LimitedAgeDiskCache is built
        // from cacheDir.
        initCacheDir(context);
        initImgLoaderConfig(context);
        setImgOptions(defImage);
        // Builds optionsCircle and also sets radian to 300.
        setImgOptions(defImage, 300);
        // Init runs last, once config exists; the option objects are only passed per call, so
        // building them earlier is harmless.
        imageLoader.init(config);
    }

    /**
     * 获取ImageLoader实例
     *
     * @return 可使用ImageLoader
     */
    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 显示图片
     *
     * @param uri 图片地址
     * @param iv  控件
     */
    public static void displayImage(String uri, ImageView iv) {
        // Uses the shared options, so the placeholder is whichever one was set most recently.
        imageLoader.displayImage(uri, iv, options);
    }

    /**
     * 显示图片
     *
     * @param uri      图片地址
     * @param iv       控件
     * @param defImage 占位符
     */
    public static void displayImage(String uri, ImageView iv, int defImage) {
        // Options are rebuilt with the given placeholder on every call, and it stays in options
        // for later calls to displayImage(String, ImageView).
        setImgOptions(defImage);
        imageLoader.displayImage(uri, iv, options);
    }

    /**
     * 显示圆角图
     *
     * @param uri 图片地址
     * @param iv  控件
     */
    public static void displayRadianImage(String uri, ImageView iv) {
        // Uses the shared optionsCircle, with the radius and placeholder from the most recent
        // rebuild.
        imageLoader.displayImage(uri, iv, optionsCircle);
    }

    /**
     * 显示圆角图
     *
     * @param uri      图片地址
     * @param iv       控件
     * @param defImage 占位符
     */
    public static void displayRadianImage(String uri, ImageView iv, int defImage) {
        // Rebuilds optionsCircle with this placeholder and the current radius; the placeholder
        // stays for later displayRadianImage(String, ImageView) calls, while the defImage field is
        // unchanged.
        setImgOptions(defImage, radian);
        imageLoader.displayImage(uri, iv, optionsCircle);
    }

    /**
     * 显示Drawable图片
     *
     * @param imageId   图片资源ID
     * @param imageView 控件
     */
    public static void displayFromDrawable(@DrawableRes int imageId, ImageView imageView) {
        imageLoader.displayImage("drawable://" + imageId, imageView);
    }

    /**
     * 显示Drawable圆角图片
     *
     * @param imageId   图片资源ID
     * @param imageView 控件
     */
    public static void displayRadianFromDrawable(@DrawableRes int imageId, ImageView imageView) {
        // Passes the stored radian, so the comparison in the three-argument overload always
        // matches and the current optionsCircle is reused unchanged.
        displayFromDrawable(imageId, imageView, radian);
    }

    /**
     * 显示Drawable图片
     *
     * @param imageId   图片资源ID
     * @param imageView 控件
     * @param radian    圆角幅度
     */
    public static void displayFromDrawable(@DrawableRes int imageId, ImageView imageView, int radian) {
        // Rebuilds only when the radius differs, and then with the R.mipmap.user placeholder
        // rather than defImage. Example: the stored radian is 300; a call with 20 rebuilds and
        // stores 20, and a following call with 20 reuses those options.
        if (radian != ImageLoaderUtils.radian)
            setImgOptions(com.library.l.d.R.mipmap.user, radian);
        imageLoader.displayImage("drawable://" + imageId, imageView, optionsCircle);
    }

    /**
     * 显示Assets中的图片
     *
     * @param imageName assets中的图片文件名
     * @param imageView 控件
     */
    public static void dispalyFromAssets(String imageName, ImageView imageView) {
        // Reads the singleton directly instead of the field and passes no options, so the
        // configuration's defaults apply.
        ImageLoader.getInstance().displayImage("assets://" + imageName, imageView);
    }

    /**
     * 显示Mipmap中的图片
     *
     * @param imageId   mipmap中的图片资源ID
     * @param imageView 控件
     */
    public static void displayFromMipmap(int imageId, ImageView imageView) {
        imageLoader.displayImage("drawable://" + imageId, imageView);
    }

    /**
     * 显示Mipmap中的图片
     *
     * @param imageId   mipmap中的图片资源ID
     * @param imageView 控件
     * @param radian    圆角幅度
     */
    public static void displayFromMipmap(int imageId, ImageView imageView, int radian) {
        // Same rule as displayFromDrawable: a new radius rebuilds optionsCircle with the
        // R.mipmap.user placeholder and stores that radius.
        if (radian != ImageLoaderUtils.radian)
            setImgOptions(com.library.l.d.R.mipmap.user, radian);
        imageLoader.displayImage("drawable://" + imageId, imageView, optionsCircle);
    }

    /**
     * 显示Mipmap中的原圆角图片
     *
     * @param imageId   mipmap中的图片资源ID
     * @param imageView 控件
     */
    public static void displayRadianFromMipmap(int imageId, ImageView imageView) {
        displayFromMipmap(imageId, imageView, radian);
    }


    /**
     * 显示ContentProvider中的图片
     *
     * @param uri       ContentProvider中的图片uri
     * @param imageView 控件
     */
    public static void displayFromContent(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage("content://" + uri, imageView);
    }

    /**
     * 图片的缓存文件夹
     *
     * @param context 上下文对象
     */
    private static void initCacheDir(Context context) {
        // Creates or reuses an app-owned imageLoader/cache folder; StorageUtils chooses between
        // external and internal storage.
        cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageLoader/cache");
    }

    /**
     * 初始化配置
     *
     * @param context 上下文对象
     */
    private static void initImgLoaderConfig(Context context) {
        // Sizes: memory cache 2 * 1024 * 1024 = 2,097,152 bytes, disk cache 100 * 1024 * 1024 =
        // 104,857,600 bytes, and connect and read timeouts of 60,000 ms each. Three threads run at
        // NORM_PRIORITY - 2 = 3, and LIFO serves the newest request first. Decoded images in
        // memory are capped at 480 by 800, and only one size per image is kept there.
        config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .discCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(100 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(1000) // 缓存的文件数量
                .discCache(new LimitedAgeDiskCache(cacheDir, 6000000L))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 60 * 1000, 60 * 1000)) // 连接与读取超时时间
                .writeDebugLogs() // 打印debug log
                .build();
    }

    /**
     * 图片显示的属性设置
     *
     * @param defaultImg 默认显示的图片
     */
    public static void setImgOptions(int defaultImg) {
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, which halves bitmap memory but
        // drops alpha; one placeholder covers loading, an empty uri and failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg) // 加载过程中显示的图片
                .showImageForEmptyUri(defaultImg) // 为空时显示的图片
                .showImageOnFail(defaultImg) // 加载失败时显示的图片
                .cacheInMemory(true) // 开启内存缓存
                .cacheOnDisc(true) // 开启硬盘缓存
                .considerExifParams(true) //是否考虑Exif参数
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片的缩放方式
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片Bitmap编码
                .resetViewBeforeLoading(true) // 每次显示图片之前先去重置控件
                .displayer(new FadeInBitmapDisplayer(0)) // 图片加载好后渐入的动画时间
                .build(); // 创建配置
    }

    /**
     * 图片显示的属性设置(圆角图)
     *
     * @param defaultImg 默认显示的图片
     */
    public static void setImgOptions(int defaultImg, int radian) {
        // radian is stored before the build, so the comparisons in displayFromDrawable and
        // displayFromMipmap see the new value.
        ImageLoaderUtils.radian = radian;
        optionsCircle = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg) // 加载过程中显示的图片
                .showImageForEmptyUri(defaultImg) // 为空时显示的图片
                .showImageOnFail(defaultImg) // 加载失败时显示的图片
                .cacheInMemory(true) // 开启内存缓存
                .cacheOnDisc(true) // 开启硬盘缓存
                .considerExifParams(true) //是否考虑Exif参数
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片的缩放方式
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片Bitmap编码
                .resetViewBeforeLoading(true) // 每次显示图片之前先去重置控件
                .displayer(new RoundedBitmapDisplayer(radian)) // 设置成圆角图片
                .build(); // 创建配置
    }

    /**
     * Builds a fresh option set with the user_icon_background placeholder and touches no shared
     * field.
     */
    private static DisplayImageOptions getImgOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(com.library.l.d.R.mipmap.user_icon_background) // 加载过程中显示的图片
                .showImageForEmptyUri(com.library.l.d.R.mipmap.user_icon_background) // 为空时显示的图片
                .showImageOnFail(com.library.l.d.R.mipmap.user_icon_background) // 加载失败时显示的图片
                .cacheInMemory(true) // 开启内存缓存
                .cacheOnDisc(true) // 开启硬盘缓存
                .considerExifParams(true) //是否考虑Exif参数
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片的缩放方式
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片Bitmap编码
                .resetViewBeforeLoading(true) // 每次显示图片之前先去重置控件
                .displayer(new FadeInBitmapDisplayer(0)) // 图片加载好后渐入的动画时间
                .build(); // 创建配置
    }

    public static int getDefImage() {
        return defImage;
    }

    public static void setDefImage(int defImage) {
        // Ids of 0 or less are ignored and the old placeholder stays. Otherwise both option sets
        // are rebuilt, so plain and rounded loads share the new placeholder while keeping the
        // current radius.
        if (defImage > 0) {
            ImageLoaderUtils.defImage = defImage;
            setImgOptions(defImage);
            setImgOptions(defImage, radian);
        }
    }

    public static int getRadian() {
        return radian;
    }

    public static void setRadian(int radian) {
        // A radius of 0 or less is ignored; otherwise only optionsCircle is rebuilt, with defImage
        // as its placeholder.
        if (radian > 0) {
            ImageLoaderUtils.radian = radian;
            setImgOptions(defImage, radian);
        }
    }

    public static void displsyImg(String url, ImageView iv, DisplayImageOptions dio) {
        // Uses the caller's options and leaves the shared ones untouched.
        imageLoader.displayImage(url, iv, dio);
    }

    /**
     * Returns a new option set without touching shared state; unlike the other builders here, it
     * sets no loading placeholder and no displayer.
     */
    public static DisplayImageOptions getImgOptions(int defImage, ImageScaleType type) {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defImage) // 为空时显示的图片
                .showImageOnFail(defImage) // 加载失败时显示的图片
                .cacheInMemory(true) // 开启内存缓存
                .cacheOnDisc(true) // 开启硬盘缓存
                .considerExifParams(true) //是否考虑Exif参数
                .imageScaleType(type) // 设置图片的缩放方式
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片Bitmap编码
                .resetViewBeforeLoading(true) // 每次显示图片之前先去重置控件
                .build(); // 创建配置
    }

    /**
     * Same build as setImgOptions(int, int), but the result is returned and radian and
     * optionsCircle stay as they are.
     */
    public static DisplayImageOptions getImgOptions(int defImage, int radian) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defImage) // 加载过程中显示的图片
                .showImageForEmptyUri(defImage) // 为空时显示的图片
                .showImageOnFail(defImage) // 加载失败时显示的图片
                .cacheInMemory(true) // 开启内存缓存
                .cacheOnDisc(true) // 开启硬盘缓存
                .considerExifParams(true) //是否考虑Exif参数
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片的缩放方式
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片Bitmap编码
                .resetViewBeforeLoading(true) // 每次显示图片之前先去重置控件
                .displayer(new RoundedBitmapDisplayer(radian)) // 设置成圆角图片
                .build(); // 创建配置
    }
}
