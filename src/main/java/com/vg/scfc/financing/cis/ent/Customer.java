/*
 * Holds a customer's client number and name as SearchController reads them. The mode is not stored
 * here; it is only a filter in the customer search.
 */
package com.vg.scfc.financing.cis.ent;

/**
 * A customer: an individual (mode 2) or an institution (mode 3)
 */
public class Customer {

    private String clientNo;
    private String name;

    public String getClientNo() {
        return clientNo;
    }

    public void setClientNo(String clientNo) {
        this.clientNo = clientNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
