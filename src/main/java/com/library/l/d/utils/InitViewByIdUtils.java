/*
 * Fills a target's view fields by reflection. Each field declared in the target's own class whose
 * name matches an id resource in the app package gets the view with that id. Superclass fields are
 * not scanned. Fields with no matching id, and views that are not found, keep their current value.
 */
package com.library.l.d.utils;

import android.content.res.Resources;
import android.view.View;

import com.library.l.d.EventApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 按字段名对应控件ID初始化的工具,省去繁琐的findViewById()
 *
 */
@Deprecated
public class InitViewByIdUtils {

    public static void init(Object target) throws Exception {
        Class<?> targetClass = target.getClass();
        // Throws NoSuchMethodException out of init when the target has no public
        // findViewById(int).
        Method findViewById = targetClass.getMethod("findViewById", int.class);
        Resources resources = EventApp.c().getResources();
        String pkgName = EventApp.c().getPackageName();

        /* 获取这个类的所有字段 包括私有的字段 */
        Field[] fields = targetClass.getDeclaredFields();

        for (Field field : fields) {
            int id;

            try {
                // getIdentifier returns 0 when no id has this name, so such fields are skipped.
                id = resources.getIdentifier(field.getName(), "id", pkgName);
                if (id <= 0)
                    continue;
            } catch (Exception e) {
                continue;
            }

            try {
                field.setAccessible(true);
                Object view = findViewById.invoke(target, id);
                if (view != null) {
                    // A view whose type does not fit the field throws here; the error is printed
                    // and the loop moves on to the next field.
                    field.set(target, view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    field.setAccessible(false);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Same lookup, but views are searched in layout, so the target need not have a findViewById
     * method.
     */
    public static void init(Object target, View layout) throws Exception {
        Class<?> targetClass = target.getClass();
        Resources resources = EventApp.c().getResources();
        String pkgName = EventApp.c().getPackageName();
        /* 获取这个类的所有字段 包括私有的字段 */
        Field[] fields = targetClass.getDeclaredFields();

        for (Field field : fields) {
            int id;
            try {
                id = resources.getIdentifier(field.getName(), "id", pkgName);
                if (id <= 0)
                    continue;
            } catch (Exception e) {
                continue;
            }

            try {
                field.setAccessible(true);
                View view = layout.findViewById(id);
                if (null != view)
                    field.set(target, view);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    field.setAccessible(false);
                } catch (Exception e) {

                }
            }
        }
    }
}
