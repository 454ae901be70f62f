/*
 * Looks up one person on a transaction form by form number and person type. It uses a prepared
 * query on personal_info over a fresh UISetting connection, which is closed with the statement and
 * result set. The single shared instance holds no state.
 */
package com.vg.scfc.financing.cis.ui.controller;

import com.vg.scfc.financing.cis.ent.PersonalInfo;
import com.vg.scfc.financing.cis.ui.settings.UISetting;
import com.vg.scfc.financing.cis.ui.validator.UIValidator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Finds the persons named on transaction forms
 */
public class PersonalInfoController {

    private static final PersonalInfoController INSTANCE = new PersonalInfoController();

    public static PersonalInfoController getInstance() {
        return INSTANCE;
    }

    /**
     * The form's record of that person type, or null when it has none or on a database error
     */
    public PersonalInfo findByFormNoAndPersonType(String formNo, String personType) {
        try (Connection con = UISetting.getConnection();
                PreparedStatement ps = con.prepareStatement("SELECT name FROM personal_info WHERE form_no = ? AND person_type = ?")) {
            ps.setString(1, formNo);
            ps.setString(2, personType);
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first matching row is read; with no ORDER BY, the database decides
                // which row that is when several match.
                if (rs.next()) {
                    PersonalInfo p = new PersonalInfo();
                    // Form number and type come from the arguments, not the row, so they echo what
                    // was asked.
                    p.setFormNo(formNo);
                    p.setPersonType(personType);
                    p.setName(rs.getString(1));
                    return p;
                }
            }
        } catch (SQLException e) {
            UIValidator.log(e, PersonalInfoController.class);
        }
        return null;
    }
}
