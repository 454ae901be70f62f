/*
 * Lets the user search customers and browse each customer's transaction forms, passing the chosen
 * form to a MainPanel. Pressing Enter in the search field runs a search through SearchController.
 * refreshCustomerTable then replaces the contents of the observable customers list shown by the
 * bound customer table and selects its first row. That selection makes the customer listener call
 * setCustomer, which loads the client's forms into the form table and selects the first one; the
 * form listener then calls setTransactionForm and so mainPanel.fillValue. setMainPanel must be
 * called before any search or refresh returns rows, and Print Report opens a report dialog for the
 * current form.
 */
package com.vg.scfc.financing.cis.ui.panel;

import com.vg.commons.renderer.CustomTableCellRenderer;
import com.vg.commons.util.UIMgr;
import com.vg.scfc.financing.cis.ent.Customer;
import com.vg.scfc.financing.cis.ent.PersonalInfo;
import com.vg.scfc.financing.cis.ent.TransactionForm;
import com.vg.scfc.financing.cis.ui.controller.PersonalInfoController;
import com.vg.scfc.financing.cis.ui.controller.SearchController;
import com.vg.scfc.financing.cis.ui.dialog.CAFReportDlg;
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

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Panel to search customers and their transaction forms
 */
public class SearchPanel extends JPanel {

    /**
     * Constructor for SearchPanel
     */
    public SearchPanel() {
        // initComponents has to run first because startUpSetUp configures the tables and search
        // field it creates.
        initComponents();
        startUpSetUp();
    }

    /**
     * Sets up the tables and the search field
     */
    private void startUpSetUp() {
        initCustomerTable();
        initTransactionFormTable();
        txtSearch.putClientProperty("Quaqua.TextField.style","search");
        // The text is a placeholder: txtSearchFocusGained selects all of it so the first keystroke
        // replaces it, while pressing Enter without typing searches for that text as it stands.
        txtSearch.setText("Search");
    }


    /**
     * Makes the customer table single-select and reacts to each selection change by loading that
     * customer's forms.
     */
    private void initCustomerTable() {
        tblCustomer.putClientProperty("Quaqua.Table.style","striped");
        tblCustomer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblCustomer.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lse) {
                try {
                    selectedIndex = tblCustomer.getSelectedRow();
                    // getSelectedRow returns -1 when nothing is selected, for example while
                    // refreshCustomerTable clears the list, so those events are ignored.
                    if (selectedIndex >= 0) {
                        Customer c = customers.get(selectedIndex);
                        if (c != null) {
                            setCustomer(c);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from setCustomer, such as a failing findByClientNo lookup, are
                    // logged rather than propagated out of the selection event.
                    UIValidator.log(e, SearchPanel.class);
                }
            }
        });
    }

    /**
     * Same pattern as initCustomerTable for the form table: each newly selected row is pushed to
     * setTransactionForm.
     */
    private void initTransactionFormTable() {
        tblTransactionForm.putClientProperty("Quaqua.Table.style","striped");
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
                    // This catch also receives the exception thrown by setTransactionForm when
                    // mainPanel has not been set, so that case only shows up in the log.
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

        // Observable lists let the bound tables update themselves when the refresh methods clear
        // and refill them; the customers and transactionForms fields must keep these instances,
        // since the bindings hold these list objects and a replacement list would not reach the
        // tables.
        customers = ObservableCollections.observableList(new LinkedList<Customer>());
        transactionForms = ObservableCollections.observableList(new LinkedList<TransactionForm>());

        txtSearch = new JTextField();
        jScrollPane1 = new JScrollPane();
        tblCustomer = new JTable();
        jScrollPane2 = new JScrollPane();
        tblTransactionForm = new JTable();
        btnPrint = new JButton();
        lblRecordCount = new JLabel();

        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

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
        // A height of -1 in AbsoluteConstraints uses the component's preferred height.
        add(txtSearch, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 250, -1));

        tblCustomer.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 9));

        // The binding is READ_WRITE, but every column is marked non-editable, so users cannot
        // change cells.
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
        // Caps the Client # column at 70 pixels so the Name column gets the rest of the
        // 250-pixel-wide scroll pane.
        tblCustomer.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblCustomer.getColumnModel().getColumn(0).setMaxWidth(70);

        add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 250, 340));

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
        // Column 1 is the Date column; the renderer shows it as a four-digit year, month and day
        // separated by hyphens.
        tblTransactionForm.getColumnModel().getColumn(1).setCellRenderer(new CustomTableCellRenderer(new SimpleDateFormat("yyyy-MM-dd")));

        add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 380, 250, 160));

        btnPrint.setText("Print Report");
        btnPrint.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });
        add(btnPrint, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 575, 250, -1));

        lblRecordCount.setHorizontalAlignment(SwingConstants.RIGHT);
        lblRecordCount.setText("RECORD(S): 0");
        add(lblRecordCount, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 545, 250, -1));

        bindingGroup.bind();
    }

    private void txtSearchFocusLost(java.awt.event.FocusEvent evt) {
        // Search text is uppercased only when the field loses focus; a search fired by Enter
        // before that uses the text as typed.
        txtSearch.setText(txtSearch.getText().toUpperCase());
    }

    private void txtSearchActionPerformed(ActionEvent evt) {
        // Searches with the typed text, the store location's fin start code and mode 2, then
        // reloads the customer table, which in turn selects and loads the first match.
        refreshCustomerTable(SearchController.getInstance().findBySearchCriteriaLocationAndMode(txtSearch.getText(), UISetting.getStoreLocation().getFinStartCode(), 2));
    }

    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {
        txtSearch.selectAll();
    }

    /**
     * Opens a modal report dialog centred on screen; it is shown even with no form selected, in
     * which case no form number or CM2 setting is passed to it.
     */
    private void btnPrintActionPerformed(ActionEvent evt) {
        CAFReportDlg reportDlg = new CAFReportDlg(null, true);
        UIMgr.centerToScreen(reportDlg);
        if (transactionForm != null) {
            reportDlg.setFormNo(transactionForm.getTxFormNo());
            // The CM2 option is enabled only when a PersonalInfo record of person type CM2 exists
            // for the selected form number.
            PersonalInfo cm2 = PersonalInfoController.getInstance().findByFormNoAndPersonType(transactionForm.getTxFormNo(), "CM2");
            if (cm2 != null) {
                reportDlg.enabledCM2Option(true);
            } else {
                reportDlg.enabledCM2Option(false);
            }
        }
        // Because the dialog was created modal, setVisible blocks here until it closes.
        reportDlg.setVisible(true);
    }
    private javax.swing.JButton btnPrint;
    private List<Customer> customers;
    /**
     * Row index of the last selection in either table; both selection listeners overwrite it.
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
    /**
     * Receives each selected form via fillValue; null until setMainPanel is called.
     */
    private MainPanel mainPanel;
    private com.vg.scfc.financing.cis.ent.Customer customer;
    private com.vg.scfc.financing.cis.ent.TransactionForm transactionForm;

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
     * Requires mainPanel to be set; the form table listener calls this for every new selection, so
     * a form is displayed as soon as its row is selected.
     */
    public void setTransactionForm(TransactionForm transactionForm) {
        this.transactionForm = transactionForm;
        mainPanel.fillValue(this.transactionForm);
    }

    /**
     * A null customer is stored but leaves the form table unchanged; otherwise the forms for the
     * client number replace the table contents and the first one is selected.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
        if (this.customer != null) {
            refreshTransactionFormTable(SearchController.getInstance().findByClientNo(this.customer.getClientNo()));
        }
    }

    /**
     * Three customers, for example, give RECORD(S): 3 and select row 0, which loads that
     * customer's forms. An empty result leaves the form table and the stored customer and
     * transactionForm as they were.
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
     * Selecting row 0 makes the form listener call setTransactionForm for the first form; an empty
     * list leaves transactionForm pointing at the previous form, which Print Report still uses.
     */
    public void refreshTransactionFormTable(List<TransactionForm> t) {
        transactionForms.clear();
        transactionForms.addAll(t);
        if (!transactionForms.isEmpty()) {
            tblTransactionForm.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Fills the customer table from findAllWithLimit with a limit of 10 instead of a search, with
     * the same first-row selection chain as a search.
     */
    public void refresh() {
        refreshCustomerTable(SearchController.getInstance().findAllWithLimit(10));

    }
}
