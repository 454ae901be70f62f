/*
 * Compiles the credit application template once and then fills it per form number. The form number
 * and the CM2 choice go in as report parameters, and a fresh connection is passed for the report's
 * own queries.
 */
package com.vg.scfc.financing.cis.ui.controller;

import com.vg.scfc.financing.cis.ui.settings.UISetting;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Fills the credit application form, caf.jrxml, which is compiled on first use
 */
public class ReportController {

    private static final ReportController INSTANCE = new ReportController();
    private JasperReport creditApplicationForm;

    public static ReportController getInstance() {
        return INSTANCE;
    }

    /**
     * Includes the CM2 person by default.
     */
    public JasperPrint print(String formNo) throws Exception {
        return print(formNo, true);
    }

    /**
     * withCM2 false leaves the form's CM2 person out
     */
    public synchronized JasperPrint print(String formNo, boolean withCM2) throws Exception {
        // If compiling throws, the field stays null and the next call tries again; synchronized
        // keeps concurrent callers from compiling twice.
        if (creditApplicationForm == null) {
            creditApplicationForm = JasperCompileManager.compileReport(ReportController.class.getResourceAsStream("/caf.jrxml"));
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("FORM_NO", formNo);
        // Autoboxed to Boolean; the report reads WITH_CM2 itself, and this class only passes it
        // on.
        params.put("WITH_CM2", withCM2);
        // fillReport has finished its queries when it returns, so the connection is closed right
        // after.
        try (Connection con = UISetting.getConnection()) {
            return JasperFillManager.fillReport(creditApplicationForm, params, con);
        }
    }
}
