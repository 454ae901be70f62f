package com.vg.scfc.financing.cis.ui.panel;

/**
 * Panel that shows the transaction form picked in SearchPanelInstitution
 */
public class InstitutionalPanel extends MainPanel {
}
