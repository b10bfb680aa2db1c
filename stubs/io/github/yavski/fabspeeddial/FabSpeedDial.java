package io.github.yavski.fabspeeddial;

import android.content.*;
import android.util.*;
import android.widget.*;

// A stand-in for the speed dial library: a button that opens the menu that its fabMenu
// attribute names and hands the chosen item to the listener.
public class FabSpeedDial extends Button {
    private SimpleMenuListenerAdapter menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        int menuResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "fabMenu", 0);
        setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(context, this);
            popupMenu.inflate(menuResId);
            popupMenu.setOnMenuItemClickListener(menuListener::onMenuItemSelected);
            popupMenu.show();
        });
    }

    public void setMenuListener(SimpleMenuListenerAdapter menuListener) {
        this.menuListener = menuListener;
    }
}
