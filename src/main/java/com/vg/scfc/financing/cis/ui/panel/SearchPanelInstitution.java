/*
 * Lets the user search institutional customers by text and browse their transaction forms, handing
 * the selected form to an InstitutionalPanel and printing it as a Jasper report. Pressing Enter
 * runs a mode 3 search, and refreshCustomerTable refills the bound customers list and selects the
 * first row. The customer listener then loads that client's forms and selects the first one, whose
 * listener calls setTransactionForm and institutionalPanel.fillValue. setInstitutionalPanel must
 * be called before any search returns rows. Print Report hands this panel, as a
 * DoJasperPrintReport, to a WaitSplashScreen; printNow builds the report for the current form.
 */
package com.vg.scfc.financing.cis.ui.panel;

import com.vg.commons.dlg.WaitSplashScreen;
import com.vg.commons.listener.DoJasperPrintReport;
import com.vg.commons.renderer.CustomTableCellRenderer;
import com.vg.scfc.financing.cis.ent.Customer;
import com.vg.scfc.financing.cis.ent.TransactionForm;
import com.vg.scfc.financing.cis.ui.controller.ReportController;
import com.vg.scfc.financing.cis.ui.controller.SearchController;
import com.vg.scfc.financing.cis.ui.settings.UISetting;
import com.vg.scfc.financing.cis.ui.validator.UIValidator;

import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JasperPrint;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Panel to search institutional customers and their transaction forms
 */
public class SearchPanelInstitution extends JPanel implements DoJasperPrintReport {


    /**
     * Constructor for SearchPanelInstitution
     */
    public SearchPanelInstitution() {
        // initComponents creates the tables and search field that startUpSetUp and the next two
        // lines configure, so it must run first.
        initComponents();
        startUpSetUp();
        txtSearch.putClientProperty("Quaqua.TextField.style","search");
        // Placeholder text, selected in full when the field gains focus so that typing replaces
        // it.
        txtSearch.setText("Search");
    }

    /**
     * Sets up the tables
     */
    private void startUpSetUp() {
        initCustomerTable();
        initTransactionFormTable();
    }


    /**
     * Single-select customer table; each selection change loads the chosen customer's forms
     * through setCustomer.
     */
    private void initCustomerTable() {
        tblCustomer.putClientProperty("Quaqua.Table.style","striped");
        tblCustomer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblCustomer.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lse) {
                try {
                    // selectedIndex is overwritten by both table listeners, so it only reflects
                    // whichever table changed last.
                    selectedIndex = tblCustomer.getSelectedRow();
                    // -1 means no selection, as happens while the list is being cleared; such
                    // events are skipped.
                    if (selectedIndex >= 0) {
                        Customer c = customers.get(selectedIndex);
                        if (c != null) {
                            setCustomer(c);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the client lookup are logged and swallowed so the selection
                    // event still completes.
                    UIValidator.log(e, SearchPanel.class);
                }
            }
        });
    }

    /**
     * Unlike the customer table, this one gets no striped style; each selected form goes to
     * setTransactionForm.
     */
    private void initTransactionFormTable() {
        tblTransactionForm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblTransactionForm.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lse) {
                try {
                    selectedIndex = tblTransactionForm.getSelectedRow();
                    if (selectedIndex >= 0) {
                        TransactionForm f = transactionForms.get(selectedIndex);
                        if (f != null) {
                            setTransactionForm(f);
                        }
                    }
                } catch (Exception e) {
                    // Execution lands here too when setTransactionForm runs before
                    // setInstitutionalPanel, since institutionalPanel is then null.
                    UIValidator.log(e, SearchPanel.class);
                }
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Observable lists let the bound tables follow the clear and addAll calls in the refresh
        // methods; the fields have to keep these instances for the bindings to keep showing them.
        customers = ObservableCollections.observableList(new LinkedList<Customer>());
        transactionForms = ObservableCollections.observableList(new LinkedList<TransactionForm>());

        jScrollPane1 = new JScrollPane();
        tblCustomer = new JTable();
        txtSearch = new JTextField();
        jScrollPane2 = new JScrollPane();
        tblTransactionForm = new JTable();
        btnPrint = new JButton();
        lblRecordCount = new JLabel();

        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tblCustomer.setFont(new java.awt.Font("Monospaced", java.awt.Font.BOLD, 9));
        // Columns stay in bound order, so index 0 is always Client #.
        tblCustomer.getTableHeader().setReorderingAllowed(false);

        // Columns are bound READ_WRITE yet marked non-editable, so the table cannot be edited by
        // users.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, customers, tblCustomer);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${clientNo}"));
        columnBinding.setColumnName("Client #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${name}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(tblCustomer);
        // Client # is capped at 70 pixels, leaving the Name column the remainder of the
        // 250-pixel-wide pane.
        tblCustomer.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblCustomer.getColumnModel().getColumn(0).setMaxWidth(70);

        add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 250, 320));

        txtSearch.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 9));
        txtSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSearchActionPerformed(evt);
            }
        });
        txtSearch.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSearchFocusLost(evt);
            }
        });
        // A height of -1 lets AbsoluteLayout use the field's preferred height.
        add(txtSearch, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 250, -1));

        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, transactionForms, tblTransactionForm);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${txFormNo}"));
        columnBinding.setColumnName("Form #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${txApplicationDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(tblTransactionForm);

        // Column 1 is the Date column, rendered as year, month and day separated by hyphens.
        tblTransactionForm.getColumnModel().getColumn(1).setCellRenderer(new CustomTableCellRenderer(new SimpleDateFormat("yyyy-MM-dd")));

        add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 360, 250, 160));

        btnPrint.setText("Print Report");
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });
        add(btnPrint, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 580, 250, -1));

        lblRecordCount.setHorizontalAlignment(SwingConstants.RIGHT);
        lblRecordCount.setText("RECORD(S): 0");
        // The record count sits between the form table and the Print button, right-aligned in a
        // 220-pixel-wide label.
        add(lblRecordCount, new org.netbeans.lib.awtextra.AbsoluteConstraints(35, 530, 220, -1));

        bindingGroup.bind();
    }

    private void txtSearchActionPerformed(java.awt.event.ActionEvent evt) {
        // Passes mode 3 where SearchPanel passes 2; the text goes as typed, so it is uppercased
        // only if focus left the field first.
        refreshCustomerTable(SearchController.getInstance().findBySearchCriteriaLocationAndMode(txtSearch.getText(),UISetting.getStoreLocation().getFinStartCode(), 3));
    }

    private void txtSearchFocusLost(java.awt.event.FocusEvent evt) {
        // Uppercases whatever was typed once the field loses focus.
        txtSearch.setText(txtSearch.getText().toUpperCase());
    }

    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {
        txtSearch.selectAll();
    }

    private void btnPrintActionPerformed(java.awt.event.ActionEvent evt) {
        // Passes this panel as the DoJasperPrintReport source together with the title, then calls
        // getThisDlg on the new screen; the report comes from printNow.
        new WaitSplashScreen(null, true, this, "CREDIT APPLICATION FORM").getThisDlg();
    }

    private javax.swing.JButton btnPrint;
    private List<Customer> customers;
    /**
     * Row index of the last selection in either table, written by both selection listeners.
     */
    private int selectedIndex = 0;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblRecordCount;
    private javax.swing.JTable tblCustomer;
    private javax.swing.JTable tblTransactionForm;
    private List<TransactionForm> transactionForms;
    private javax.swing.JTextField txtSearch;
    private BindingGroup bindingGroup;
    private MainPanel mainPanel;
    private Customer customer;
    private TransactionForm transactionForm;
    /**
     * Receives each selected form via fillValue; must be set before any form row is selected.
     */
    private InstitutionalPanel institutionalPanel;

    public void setInstitutionalPanel(InstitutionalPanel institutionalPanel) {
        this.institutionalPanel = institutionalPanel;
    }

    public void setMainPanel(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }

    public Customer getCustomer() {
        return customer;
    }

    public TransactionForm getTransactionForm() {
        return transactionForm;
    }

    /**
     * Stores the form that printNow prints and shows it in institutionalPanel.
     */
    public void setTransactionForm(TransactionForm transactionForm) {
        this.transactionForm = transactionForm;
        institutionalPanel.fillValue(this.transactionForm);
    }

    /**
     * A null customer is stored without touching the form table; otherwise the client's forms
     * replace the table contents and the first is selected.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
        if (this.customer != null) {
            refreshTransactionFormTable(SearchController.getInstance().findByClientNo(this.customer.getClientNo()));
        }
    }

    /**
     * Two matches, for example, give RECORD(S): 2 and select row 0, which loads the first
     * customer's forms. No matches leave the form table, customer and transactionForm unchanged,
     * so printing still uses the last selected form.
     */
    public void refreshCustomerTable(List<Customer> c) {
        customers.clear();
        customers.addAll(c);
        lblRecordCount.setText("RECORD(S): " + customers.size());
        if (!customers.isEmpty()) {
            tblCustomer.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Selecting row 0 sends the first form to setTransactionForm; an empty list keeps the
     * previously selected form.
     */
    public void refreshTransactionFormTable(List<TransactionForm> t) {
        transactionForms.clear();
        transactionForms.addAll(t);
        if (!transactionForms.isEmpty()) {
            tblTransactionForm.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Returns the report that ReportController builds from the current form's number, or null when
     * no form has been selected yet.
     */
    @Override
    public JasperPrint printNow() throws Exception {
        if (transactionForm != null) {
            return ReportController.getInstance().print(transactionForm.getTxFormNo());
        }
        return null;
    }
}
