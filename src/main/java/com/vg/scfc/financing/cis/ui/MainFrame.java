/*
 * Builds the window as two tabs, each a split pane with a search panel on the left and the panel
 * that shows its pick on the right. Each search panel is handed its display panel before anything
 * is loaded, so its selections can appear there. Only the individual search panel is refreshed
 * while the frame is built; the institution side stays empty until searched.
 */
package com.vg.scfc.financing.cis.ui;

import com.vg.commons.util.UIMgr;
import com.vg.scfc.financing.cis.ui.panel.InstitutionalPanel;
import com.vg.scfc.financing.cis.ui.panel.MainPanel;
import com.vg.scfc.financing.cis.ui.panel.SearchPanel;
import com.vg.scfc.financing.cis.ui.panel.SearchPanelInstitution;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The program's window: a tab for individual customers and one for institutions
 */
public class MainFrame extends JFrame {

    public MainFrame() {
        super("Customer Information System");
        SearchPanel searchPanel = new SearchPanel();
        MainPanel mainPanel = new MainPanel();
        searchPanel.setMainPanel(mainPanel);
        SearchPanelInstitution searchPanelInstitution = new SearchPanelInstitution();
        InstitutionalPanel institutionalPanel = new InstitutionalPanel();
        searchPanelInstitution.setInstitutionalPanel(institutionalPanel);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Individual", new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, searchPanel, mainPanel));
        tabs.addTab("Institution", new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, searchPanelInstitution, institutionalPanel));
        add(tabs);
        searchPanel.refresh();
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
    }

    public static void main(String[] args) {
        // Builds and shows the frame on the Swing event thread, where Swing components are meant
        // to be created.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MainFrame frame = new MainFrame();
                UIMgr.centerToScreen(frame);
                frame.setVisible(true);
            }
        });
    }
}
