/*
 * Drives the whole window against a database that is rebuilt before each test. It wipes the data,
 * reloads schema.sql and rows.sql over UISetting's connection, and builds a fresh MainFrame that
 * is never shown. Components are found by exact class and depth-first position. A search sets the
 * text field and posts its action event, as Enter would; selection goes through the tables'
 * selection models. Printing calls printNow directly, so no viewer or wait dialog opens. The frame
 * is disposed after each test.
 */
package com.vg.scfc.financing.cis.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vg.scfc.financing.cis.ui.controller.PersonalInfoController;
import com.vg.scfc.financing.cis.ui.controller.SearchController;
import com.vg.scfc.financing.cis.ui.dialog.CAFReportDlg;
import com.vg.scfc.financing.cis.ui.panel.InstitutionalPanel;
import com.vg.scfc.financing.cis.ui.panel.MainPanel;
import com.vg.scfc.financing.cis.ui.panel.SearchPanel;
import com.vg.scfc.financing.cis.ui.panel.SearchPanelInstitution;
import com.vg.scfc.financing.cis.ui.settings.UISetting;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of shared/JOBS.md, through the window as MainFrame joins the panels, on the rows of rows.sql
 */
class JobsTest {

    private MainFrame frame;
    private SearchPanel searchPanel;
    private SearchPanelInstitution searchPanelInstitution;

    @BeforeEach
    void start() throws Exception {
        // Rows are reset before the frame is built, because the MainFrame constructor already
        // queries them through refresh.
        try (Connection con = UISetting.getConnection(); Statement st = con.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            st.execute("RUNSCRIPT FROM 'classpath:schema.sql'");
            st.execute("RUNSCRIPT FROM 'classpath:rows.sql'");
        }
        frame = new MainFrame();
        // Index 0 works because each tab holds one panel of that exact class; matching is by exact
        // class, so an InstitutionalPanel never counts as a MainPanel.
        searchPanel = find(frame, SearchPanel.class, 0);
        searchPanelInstitution = find(frame, SearchPanelInstitution.class, 0);
    }

    @AfterEach
    void close() {
        frame.dispose();
    }

    @Test
    void startListsTheFirstCustomersAndShowsTheFirstForm() {
        JTabbedPane tabs = find(frame, JTabbedPane.class, 0);
        assertEquals("Individual", tabs.getTitleAt(0));
        assertEquals("Institution", tabs.getTitleAt(1));
        // Table 0 lists customers and table 1 the selected customer's forms. The start list holds
        // client numbers with both prefixes, so it is not limited to the store's fin start code.
        assertEquals(List.of("01-0001", "01-0002", "01-0003", "02-0001", "02-0002"), column0(find(searchPanel, JTable.class, 0)));
        assertEquals("RECORD(S): 5", find(searchPanel, JLabel.class, 0).getText());
        assertEquals(List.of("F-0001", "F-0002"), column0(find(searchPanel, JTable.class, 1)));
        // The first customer and its first form are picked on start, so MainPanel already shows
        // that form.
        assertShows(find(frame, MainPanel.class, 0), "F-0001", "2026-01-15");
        // Checks that the LIMIT parameter caps the list, here at 2.
        assertEquals(2, SearchController.getInstance().findAllWithLimit(2).size());
    }

    @Test
    void searchIndividualsByNameOrClientNoAsTypedThenCapitalised() {
        // "0002" also occurs in 02-0002, which is left out, so matches stay within the store's
        // prefix.
        search(searchPanel, "0002");
        assertEquals(List.of("01-0002"), column0(find(searchPanel, JTable.class, 0)));
        assertShows(find(frame, MainPanel.class, 0), "F-0003", "2026-03-10");

        // The lower-case text finds nothing, so the search runs on the text as typed.
        search(searchPanel, "juan");
        assertEquals("RECORD(S): 0", find(searchPanel, JLabel.class, 0).getText());

        JTextField txtSearch = find(searchPanel, JTextField.class, 0);
        // The focus listeners are called directly because an unshown frame cannot take real focus;
        // gaining focus selects the whole text.
        for (FocusListener l : txtSearch.getFocusListeners()) {
            l.focusGained(new FocusEvent(txtSearch, FocusEvent.FOCUS_GAINED));
        }
        assertEquals("juan", txtSearch.getSelectedText());
        // Going by the test's name, losing focus capitalises the text, and the next posted search
        // then finds the customer.
        for (FocusListener l : txtSearch.getFocusListeners()) {
            l.focusLost(new FocusEvent(txtSearch, FocusEvent.FOCUS_LOST));
        }
        txtSearch.postActionEvent();
        assertEquals(List.of("01-0001"), column0(find(searchPanel, JTable.class, 0)));
        assertEquals("RECORD(S): 1", find(searchPanel, JLabel.class, 0).getText());
        assertEquals(List.of("F-0001", "F-0002"), column0(find(searchPanel, JTable.class, 1)));
        assertShows(find(frame, MainPanel.class, 0), "F-0001", "2026-01-15");
    }

    @Test
    void browseCustomersAndForms() {
        // Selecting a customer row alone reloads the form table and MainPanel; no mouse event is
        // needed.
        find(searchPanel, JTable.class, 0).setRowSelectionInterval(1, 1);
        assertEquals(List.of("F-0003"), column0(find(searchPanel, JTable.class, 1)));
        assertShows(find(frame, MainPanel.class, 0), "F-0003", "2026-03-10");

        find(searchPanel, JTable.class, 0).setRowSelectionInterval(0, 0);
        // Picking a form row updates both getTransactionForm and MainPanel.
        find(searchPanel, JTable.class, 1).setRowSelectionInterval(1, 1);
        assertEquals("F-0002", searchPanel.getTransactionForm().getTxFormNo());
        assertShows(find(frame, MainPanel.class, 0), "F-0002", "2026-02-01");

        // Typing into a cell, as a double-click would allow, must not change what was listed
        JTable tblForm = find(searchPanel, JTable.class, 1);
        // Kept to compare after the edit attempts below.
        Object date = tblForm.getValueAt(1, 1);
        // When editCellAt returns false the helper skips the edit, so these checks hold whether
        // the tables refuse edits or ignore them.
        typeInto(find(searchPanel, JTable.class, 0), 0, 1, "TYPED");
        typeInto(tblForm, 1, 0, "TYPED");
        typeInto(tblForm, 1, 1, "2020/01/01");
        assertEquals("JUAN DELA CRUZ", searchPanel.getCustomer().getName());
        assertEquals("F-0002", searchPanel.getTransactionForm().getTxFormNo());
        assertEquals(date, tblForm.getValueAt(1, 1));
    }

    @Test
    void searchInstitutionsShowsThemInInstitutionalPanel() {
        // The same text matches only an institution here. The individual tab keeps its own first
        // form, so the two tabs do not share a selection.
        search(searchPanelInstitution, "JUAN");
        assertEquals(List.of("01-0003"), column0(find(searchPanelInstitution, JTable.class, 0)));
        assertEquals("RECORD(S): 1", find(searchPanelInstitution, JLabel.class, 0).getText());
        assertShows(find(frame, InstitutionalPanel.class, 0), "F-0004", "2026-04-20");
        assertShows(find(frame, MainPanel.class, 0), "F-0001", "2026-01-15");
    }

    @Test
    void printIndividualFormWithAndWithoutCM2() throws Exception {
        search(searchPanel, "JUAN");
        String formNo = searchPanel.getTransactionForm().getTxFormNo();
        // What Print Report does before it shows the dialog
        CAFReportDlg dlg = new CAFReportDlg(null, true);
        dlg.setFormNo(formNo);
        // The CM2 option is on only when the form has a CM2 person, as this form does.
        dlg.enabledCM2Option(PersonalInfoController.getInstance().findByFormNoAndPersonType(formNo, "CM2") != null);
        JCheckBox chkCM2 = find(dlg, JCheckBox.class, 0);
        assertTrue(chkCM2.isEnabled() && chkCM2.isSelected());

        // text flattens every text element of every page, so the checks test content, not layout.
        String pages = text(dlg.printNow());
        assertTrue(pages.contains("CREDIT APPLICATION FORM") && pages.contains("F-0001") && pages.contains("2026-01-15"), pages);
        assertTrue(pages.contains("01-0001") && pages.contains("JUAN DELA CRUZ"), pages);
        assertTrue(pages.contains("PEDRO DELA CRUZ") && pages.contains("ANA DELA CRUZ"), pages);

        // Unticking the box leaves out only the CM2 person; the other person named on the form
        // stays.
        chkCM2.setSelected(false);
        pages = text(dlg.printNow());
        assertTrue(pages.contains("PEDRO DELA CRUZ"), pages);
        assertFalse(pages.contains("ANA DELA CRUZ"), pages);
        dlg.dispose();

        // The second form has no CM2 person, so its dialog would open with the option off.
        assertNull(PersonalInfoController.getInstance().findByFormNoAndPersonType("F-0002", "CM2"));
    }

    @Test
    void printInstitutionFormOnlyOnceOneIsSelected() throws Exception {
        // With no institution form selected yet, printNow gives null.
        assertNull(searchPanelInstitution.printNow());
        search(searchPanelInstitution, "JUAN");
        String pages = text(searchPanelInstitution.printNow());
        assertTrue(pages.contains("JUAN TRADING CORP") && pages.contains("F-0004") && pages.contains("ROSA TRADING"), pages);
    }

    /**
     * Sets the text and posts the action event, as pressing Enter would, which runs the panel's
     * search.
     */
    private static void search(Container panel, String text) {
        JTextField txtSearch = find(panel, JTextField.class, 0);
        txtSearch.setText(text);
        txtSearch.postActionEvent();
    }

    /**
     * Edits through the table's own editor, as a user would, and commits with stopCellEditing.
     */
    private static void typeInto(JTable table, int row, int column, String text) {
        if (table.editCellAt(row, column)) {
            ((JTextField) table.getEditorComponent()).setText(text);
            table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Joins the text of every child of MainPanel, which holds only labels; any other child would
     * fail the cast.
     */
    private static void assertShows(MainPanel panel, String formNo, String date) {
        String shown = "";
        for (int i = 0; i < panel.getComponentCount(); i++) {
            shown += ((JLabel) panel.getComponent(i)).getText() + "\n";
        }
        assertTrue(shown.contains(formNo) && shown.contains(date), shown);
    }

    /**
     * getValueAt gives the values the table holds, not the text a renderer draws.
     */
    private static List<Object> column0(JTable table) {
        List<Object> values = new ArrayList<Object>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, 0));
        }
        return values;
    }

    /**
     * Only text elements are kept; other print elements are skipped.
     */
    private static String text(JasperPrint print) {
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    text.append(((JRPrintText) element).getFullText()).append('\n');
                }
            }
        }
        return text.toString();
    }

    /**
     * The index-th component of exactly that class below root, depth first
     */
    private static <T> T find(Container root, Class<T> type, int index) {
        // Fails with IndexOutOfBoundsException when fewer than index + 1 components match.
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found.get(index);
    }

    private static <T> void collect(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            // Class equality rather than instanceof, so subclasses are skipped while the search
            // still descends into them.
            if (c.getClass() == type) {
                found.add(type.cast(c));
            }
            // Every Swing component is a Container, so the search enters every component,
            // including tables and labels.
            if (c instanceof Container) {
                collect((Container) c, type, found);
            }
        }
    }
}
