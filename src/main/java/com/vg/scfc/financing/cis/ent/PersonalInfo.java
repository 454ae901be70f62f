/*
 * Holds one person row of a transaction form. PersonalInfoController takes formNo and personType
 * from its query arguments and name from the row. The shown callers only test the result for null
 * to learn whether a CM2 person exists.
 */
package com.vg.scfc.financing.cis.ent;

/**
 * A person named on a transaction form, such as a co-maker (person type CM2)
 */
public class PersonalInfo {

    private String formNo;
    private String personType;
    private String name;

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
