/*
 * Stand-in for the maker's common library, which cannot be had: what WaitSplashScreen asks for the
 * report to show.
 */
package com.vg.commons.listener;

import net.sf.jasperreports.engine.JasperPrint;

public interface DoJasperPrintReport {

    /**
     * The filled report, or null when there is nothing to show
     */
    JasperPrint printNow() throws Exception;
}
