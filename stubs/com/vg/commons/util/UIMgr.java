/*
 * Stand-in for the maker's common library, which cannot be had: window helpers.
 */
package com.vg.commons.util;

import java.awt.Window;

public class UIMgr {

    public static void centerToScreen(Window window) {
        window.setLocationRelativeTo(null);
    }
}
