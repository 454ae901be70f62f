/*
 * Holds a form number and application date, filled row by row by SearchController.findByClientNo
 * and shown by MainPanel. The date is null when its column is NULL.
 */
package com.vg.scfc.financing.cis.ent;

import java.util.Date;

/**
 * A customer's credit application
 */
public class TransactionForm {

    private String txFormNo;
    private Date txApplicationDate;

    public String getTxFormNo() {
        return txFormNo;
    }

    public void setTxFormNo(String txFormNo) {
        this.txFormNo = txFormNo;
    }

    public Date getTxApplicationDate() {
        return txApplicationDate;
    }

    public void setTxApplicationDate(Date txApplicationDate) {
        this.txApplicationDate = txApplicationDate;
    }
}
