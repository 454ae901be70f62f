/*
 * Runs the customer and transaction form queries for the search panels. Every method opens its own
 * UISetting connection and closes it, binds values as statement parameters, and maps each row into
 * a new entity in query order. Both customer queries go through findCustomers, which binds its
 * varargs in order.
 */
package com.vg.scfc.financing.cis.ui.controller;

import com.vg.scfc.financing.cis.ent.Customer;
import com.vg.scfc.financing.cis.ent.TransactionForm;
import com.vg.scfc.financing.cis.ui.settings.UISetting;
import com.vg.scfc.financing.cis.ui.validator.UIValidator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds customers and their transaction forms. A database error is logged and gives an empty list.
 */
public class SearchController {

    private static final SearchController INSTANCE = new SearchController();

    public static SearchController getInstance() {
        return INSTANCE;
    }

    /**
     * Customers of the mode whose client number starts with finStartCode and whose client number
     * or name contains criteria
     */
    public List<Customer> findBySearchCriteriaLocationAndMode(String criteria, String finStartCode, int mode) {
        // With criteria "0002", finStartCode "01" and mode 2, the bound values are 2, "01%",
        // "%0002%", "%0002%". A customer then matches when its number begins with 01 and its
        // number or name holds 0002. A % or _ in criteria acts as a LIKE wildcard, and empty
        // criteria match every customer of that mode and store.
        return findCustomers("SELECT client_no, name FROM customer WHERE mode = ? AND client_no LIKE ? "
                + "AND (client_no LIKE ? OR name LIKE ?) ORDER BY client_no", mode, finStartCode + "%", "%" + criteria + "%", "%" + criteria + "%");
    }

    /**
     * The first limit customers by client number
     */
    public List<Customer> findAllWithLimit(int limit) {
        // Unlike the search, this applies no mode or store filter, so it lists customers of every
        // mode and prefix alike.
        return findCustomers("SELECT client_no, name FROM customer ORDER BY client_no LIMIT ?", limit);
    }

    /**
     * The customer's transaction forms
     */
    public List<TransactionForm> findByClientNo(String clientNo) {
        List<TransactionForm> forms = new ArrayList<TransactionForm>();
        try (Connection con = UISetting.getConnection();
                PreparedStatement ps = con.prepareStatement("SELECT tx_form_no, tx_application_date FROM transaction_form WHERE client_no = ? ORDER BY tx_form_no")) {
            ps.setString(1, clientNo);
            try (ResultSet rs = ps.executeQuery()) {
                // getDate gives null for a NULL date, which TransactionForm keeps as is.
                while (rs.next()) {
                    TransactionForm f = new TransactionForm();
                    f.setTxFormNo(rs.getString(1));
                    f.setTxApplicationDate(rs.getDate(2));
                    forms.add(f);
                }
            }
        } catch (SQLException e) {
            UIValidator.log(e, SearchController.class);
        }
        return forms;
    }

    /**
     * params must come in the order of the ? marks; element i binds to marker i + 1, because JDBC
     * parameters count from 1.
     */
    private List<Customer> findCustomers(String sql, Object... params) {
        List<Customer> customers = new ArrayList<Customer>();
        try (Connection con = UISetting.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Customer c = new Customer();
                    c.setClientNo(rs.getString(1));
                    c.setName(rs.getString(2));
                    customers.add(c);
                }
            }
        } catch (SQLException e) {
            // A failure after some rows were read returns those rows, so the list can be partial
            // as well as empty.
            UIValidator.log(e, SearchController.class);
        }
        return customers;
    }
}
