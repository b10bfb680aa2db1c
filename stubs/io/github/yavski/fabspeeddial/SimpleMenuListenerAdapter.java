package io.github.yavski.fabspeeddial;

import android.view.*;

// A stand-in for the speed dial library's menu listener.
public class SimpleMenuListenerAdapter {
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
