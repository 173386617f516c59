package com.velvoto.ballq.view;

import android.content.Context;

/**
 * A section to choose on the post screen (BallQCircleSelectTypeAdapter): the menu item with the
 * section's name.
 */
public class BallQCircleTypeView extends SelectMenuItem {

    public BallQCircleTypeView(Context context) {
        super(context);
    }

    public void setCircleTypeName(String name) {
        setMenuName(name);
    }
}
