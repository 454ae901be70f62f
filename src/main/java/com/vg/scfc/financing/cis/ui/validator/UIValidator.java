/*
 * Logs an exception at SEVERE, with its message and stack trace, under a logger named for the
 * class that caught it.
 */
package com.vg.scfc.financing.cis.ui.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reports errors of the user interface
 */
public class UIValidator {

    public static void log(Exception e, Class<?> source) {
        Logger.getLogger(source.getName()).log(Level.SEVERE, e.getMessage(), e);
    }
}
