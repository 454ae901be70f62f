/*
 * Lets the user choose whether the credit application form includes its CM2 person. It then hands
 * itself to WaitSplashScreen as the DoJasperPrintReport whose printNow builds the report. Callers
 * set the form number and call enabledCM2Option before showing the dialog. printNow reads the
 * check box when it runs, not when the dialog opened.
 */
package com.vg.scfc.financing.cis.ui.dialog;

import com.vg.commons.dlg.WaitSplashScreen;
import com.vg.commons.listener.DoJasperPrintReport;
import com.vg.scfc.financing.cis.ui.controller.ReportController;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Dialog to print the credit application form of a transaction form, with or without its CM2 person
 */
public class CAFReportDlg extends JDialog implements DoJasperPrintReport {

    private final JCheckBox chkCM2 = new JCheckBox("CM2");
    private final JButton btnPrint = new JButton("Print");
    private String formNo;

    public CAFReportDlg(Frame parent, boolean modal) {
        super(parent, "CREDIT APPLICATION FORM", modal);
        setLayout(new FlowLayout());
        add(chkCM2);
        add(btnPrint);
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // This modal dialog closes first, or it would block the report viewer.
                dispose();
                new WaitSplashScreen(null, true, CAFReportDlg.this, "CREDIT APPLICATION FORM").getThisDlg();
            }
        });
        pack();
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    /**
     * Enabling also ticks the box and disabling clears it, so a form without a CM2 person always
     * prints without one.
     */
    public void enabledCM2Option(boolean enabled) {
        chkCM2.setEnabled(enabled);
        chkCM2.setSelected(enabled);
    }

    @Override
    public JasperPrint printNow() throws Exception {
        // With no form number set, no report is built and null is returned.
        if (formNo != null) {
            return ReportController.getInstance().print(formNo, chkCM2.isSelected());
        }
        return null;
    }
}
