/*
 * Casts findViewById results to the View type the caller expects, either for one id or by filling
 * an array from a parallel id array.
 */
package com.library.l.d.utils;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.view.View;

/**
 * 根据id查找布局中的View
 */
public class FindIdResView {

    protected FindIdResView() {}

    public static <T extends View> T find(Activity activity, @IdRes int id) {
        // The cast is unchecked, so a wrong type surfaces as ClassCastException where the caller
        // assigns the result.
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T find(View view, @IdRes int id){
        return (T) view.findViewById(id);
    }

    public static <T extends View> void find(View view, T[] tArrays, @IdRes int[] ids){
        // Fills tArrays by index from ids. If ids is shorter, the exception is printed and earlier
        // entries stay filled.
        try {
            for (int i = 0; i < tArrays.length; i++) {
                tArrays[i] = find(view, ids[i]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
