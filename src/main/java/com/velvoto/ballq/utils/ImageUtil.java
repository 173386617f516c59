package com.velvoto.ballq.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtil {
    /**
     * Static helpers only.
     */
    private ImageUtil() {
    }

    /**
     * load local image into imageview.
     *
     * @param iv       the target.
     * @param imgResId resource id.
     */
    public static void loadImage(ImageView iv, int imgResId) {
        try {
            Glide.with(iv.getContext()).load(imgResId).into(iv);
        } catch (Exception e) {
            // Load failures are printed and swallowed, so callers never see them.
            e.printStackTrace();
        }
    }

    /**
     * load network image into imageview.
     *
     * @param iv     the target.
     * @param imgUri remote url.
     */
    public static void loadImage(ImageView iv, String imgUri) {
        loadImage(iv, 0, imgUri);
    }

    /**
     * load network image into imageview.
     *
     * @param iv       the target.
     * @param defImage resource id.
     * @param imgUrl   the remote url.
     */
    public static void loadImage(ImageView iv, int defImage, String imgUrl) {
        // Only a positive id is set as the placeholder, so the 0 passed by the two-argument
        // overload shows none.
        if (defImage > 0) iv.setImageResource(defImage);
        try {
            Glide.with(iv.getContext()).load(imgUrl).asBitmap().into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
