/*
 * Shows a transaction form's number and application date in two labels at fixed positions.
 */
package com.vg.scfc.financing.cis.ui.panel;

import com.vg.scfc.financing.cis.ent.TransactionForm;

import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Panel that shows the transaction form picked in SearchPanel
 */
public class MainPanel extends JPanel {

    private final JLabel lblFormNo = new JLabel("Form #:");
    private final JLabel lblApplicationDate = new JLabel("Date:");

    public MainPanel() {
        setLayout(new AbsoluteLayout());
        // AbsoluteConstraints take x, y, width and height; a height of -1 keeps the label's
        // preferred height.
        add(lblFormNo, new AbsoluteConstraints(10, 10, 300, -1));
        add(lblApplicationDate, new AbsoluteConstraints(10, 30, 300, -1));
    }

    /**
     * Both the form and its application date must be set; the date shows as a four-digit year,
     * month and day joined by hyphens.
     */
    public void fillValue(TransactionForm transactionForm) {
        lblFormNo.setText("Form #: " + transactionForm.getTxFormNo());
        lblApplicationDate.setText("Date: " + new SimpleDateFormat("yyyy-MM-dd").format(transactionForm.getTxApplicationDate()));
    }
}
