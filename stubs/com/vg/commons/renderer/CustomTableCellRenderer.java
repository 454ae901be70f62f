/*
 * Stand-in for the maker's common library, which cannot be had: a table cell renderer that shows
 * a Date in the given format.
 */
package com.vg.commons.renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

public class CustomTableCellRenderer extends DefaultTableCellRenderer {

    private final SimpleDateFormat format;

    public CustomTableCellRenderer(SimpleDateFormat format) {
        this.format = format;
    }

    @Override
    protected void setValue(Object value) {
        super.setValue(value instanceof Date ? format.format((Date) value) : value);
    }
}
