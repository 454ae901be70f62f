/*
 * Stand-in for the maker's common library, which cannot be had: a wait dialog that fills a report
 * off the event thread, then shows it in the report viewer.
 */
package com.vg.commons.dlg;

import com.vg.commons.listener.DoJasperPrintReport;
import com.vg.commons.util.UIMgr;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class WaitSplashScreen extends JDialog {

    private final DoJasperPrintReport report;
    private final String title;

    public WaitSplashScreen(Frame parent, boolean modal, DoJasperPrintReport report, String title) {
        super(parent, title, modal);
        this.report = report;
        this.title = title;
        add(new JLabel("Please wait...", SwingConstants.CENTER));
        setSize(250, 80);
        UIMgr.centerToScreen(this);
    }

    /**
     * Shows this dialog until the report is filled, then the report
     */
    public WaitSplashScreen getThisDlg() {
        new SwingWorker<JasperPrint, Void>() {
            protected JasperPrint doInBackground() throws Exception {
                return report.printNow();
            }

            protected void done() {
                dispose();
                try {
                    JasperPrint print = get();
                    if (print != null) {
                        JasperViewer viewer = new JasperViewer(print, false);
                        viewer.setTitle(title);
                        viewer.setVisible(true);
                    }
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, e.getCause() != null ? e.getCause().toString() : e.toString(), title, JOptionPane.ERROR_MESSAGE);
                }
            }
        }.execute();
        setVisible(true);
        return this;
    }
}
