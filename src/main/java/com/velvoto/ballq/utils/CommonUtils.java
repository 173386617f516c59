package com.velvoto.ballq.utils;

import android.content.Context;

import com.library.l.d.utils.CalendarUtils;
import com.velvoto.ballq.R;

import java.util.List;
import java.util.Random;

public class CommonUtils {

    private static final int[] HEADER_BACKGROUNDS = {
            R.drawable.user_header_bg_1, R.drawable.user_header_bg_2, R.drawable.user_header_bg_3};
    private static final Random RANDOM = new Random();

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * One of the user header backgrounds, picked at random.
     */
    public static int getRandomImageBackgournd() {
        return HEADER_BACKGROUNDS[RANDOM.nextInt(HEADER_BACKGROUNDS.length)];
    }

    /**
     * A refresh: target keeps its instance (adapters hold it) and takes the contents of src.
     */
    public static <T> void getListDatas(List<T> target, List<T> src) {
        target.clear();
        target.addAll(src);
    }

    /**
     * A further page: src is appended to target.
     */
    public static <T> void addListDatas(List<T> target, List<T> src) {
        target.addAll(src);
    }

    /**
     * "MM-dd HH:mm" of the given time.
     */
    public static String getDateAndTimeFormatString(long timeMillis) {
        return CalendarUtils.getTime_MM_DD_HH_MM(timeMillis);
    }

    /**
     * "HH:mm" of the given time.
     */
    public static String getTimeOfDay(long timeMillis) {
        return CalendarUtils.getTime_HH_MM(timeMillis);
    }
}
