/*
 * Holds the fin start code. UISetting builds a new one on each call from store.finStartCode.
 */
package com.vg.scfc.financing.cis.ent;

/**
 * The store this program runs in. Its customers' client numbers start with its fin start code.
 */
public class StoreLocation {

    private String finStartCode;

    public String getFinStartCode() {
        return finStartCode;
    }

    public void setFinStartCode(String finStartCode) {
        this.finStartCode = finStartCode;
    }
}
