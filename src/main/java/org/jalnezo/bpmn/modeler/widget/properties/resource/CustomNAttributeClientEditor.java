/*
 * Builds a panel with a one-column string table and a strip of add, edit and delete buttons for
 * editing its rows in place. Button and mouse listeners route into private handlers, which share
 * the table's selection as their state: add appends an empty row, selects it and opens its editor;
 * edit reopens the editor on the selected row; delete removes it. The edit and delete buttons
 * start disabled, and setRowActionsEnabled toggles them together according to whether a row is
 * selected. The handlers therefore count on a selection existing when those buttons fire.
 */
package org.jalnezo.bpmn.modeler.widget.properties.resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Nests rootPanel inside 4-pixel margins, with the button strip in rootPanel's north region and
 * the scrollable table in its center.
 */
public class CustomNAttributeClientEditor extends JPanel {

    /**
     * Raised-bevel strip holding the three buttons side by side; its wrapper keeps it at its
     * preferred size in the top-left corner.
     */
    private JLayeredPane action_Panel;
    private JPanel action_Panel_Wrapper;
    private JButton jButtonDeleteProperty;
    private JButton jButtonModifyProperty;
    private JButton jButtonNewProperty;
    private JScrollPane jScrollPane3;
    /**
     * Has one String column, index 0, which is the column editSelectedRow always edits.
     */
    private JTable jTableAttribute;
    private JPanel rootPanel;

    public CustomNAttributeClientEditor() {
        initComponents();
    }

    /**
     * Creates every component first, then configures and nests them: buttons into action_Panel,
     * that into its wrapper, the wrapper and scroll pane into rootPanel, and rootPanel into this
     * panel. The constructor calls it once.
     */
    private void initComponents() {

        rootPanel = new JPanel();
        action_Panel_Wrapper = new JPanel();
        action_Panel = new JLayeredPane();
        jButtonNewProperty = new JButton();
        jButtonModifyProperty = new JButton();
        jButtonDeleteProperty = new JButton();
        jScrollPane3 = new JScrollPane();
        jTableAttribute = new JTable();

        rootPanel.setLayout(new BorderLayout());

        action_Panel_Wrapper.setMinimumSize(new Dimension(100, 10));
        action_Panel_Wrapper.setPreferredSize(new Dimension(100, 32));

        action_Panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        // Text, tooltip and action command come from the package's resource bundle through
        // NbBundle, and Mnemonics turns an ampersand in the text into the button's mnemonic.
        jButtonNewProperty.setIcon(new ImageIcon(getClass().getResource("/org/jalnezo/bpmn/modeler/widget/properties/resource/icon_plus.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonNewProperty, NbBundle.getMessage(CustomNAttributeClientEditor.class, "CustomNAttributeClientEditor.jButtonNewProperty.text")); // NOI18N
        jButtonNewProperty.setToolTipText(NbBundle.getMessage(CustomNAttributeClientEditor.class, "CustomNAttributeClientEditor.jButtonNewProperty.toolTipText")); // NOI18N
        jButtonNewProperty.setActionCommand(NbBundle.getMessage(CustomNAttributeClientEditor.class, "CustomNAttributeClientEditor.jButtonNewProperty.actionCommand")); // NOI18N
        jButtonNewProperty.setMargin(new Insets(2, 5, 2, 5));
        jButtonNewProperty.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonNewPropertyActionPerformed(evt);
            }
        });

        jButtonModifyProperty.setIcon(new ImageIcon(getClass().getResource("/org/jalnezo/bpmn/modeler/widget/properties/resource/edit.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonModifyProperty, NbBundle.getMessage(CustomNAttributeClientEditor.class, "CustomNAttributeClientEditor.jButtonModifyProperty.text")); // NOI18N
        jButtonModifyProperty.setToolTipText(NbBundle.getMessage(CustomNAttributeClientEditor.class, "CustomNAttributeClientEditor.jButtonModifyProperty.toolTipText")); // NOI18N
        jButtonModifyProperty.setActionCommand(NbBundle.getMessage(CustomNAttributeClientEditor.class, "CustomNAttributeClientEditor.jButtonModifyProperty.actionCommand")); // NOI18N
        // Stays disabled until a row is selected, so the edit handler starts with a row to act on.
        jButtonModifyProperty.setEnabled(false);
        jButtonModifyProperty.setMargin(new Insets(2, 5, 2, 5));
        jButtonModifyProperty.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonModifyPropertyActionPerformed(evt);
            }
        });

        jButtonDeleteProperty.setIcon(new ImageIcon(getClass().getResource("/org/jalnezo/bpmn/modeler/widget/properties/resource/delete.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonDeleteProperty, NbBundle.getMessage(CustomNAttributeClientEditor.class, "CustomNAttributeClientEditor.jButtonDeleteProperty.text")); // NOI18N
        jButtonDeleteProperty.setToolTipText(NbBundle.getMessage(CustomNAttributeClientEditor.class, "CustomNAttributeClientEditor.jButtonDeleteProperty.toolTipText")); // NOI18N
        jButtonDeleteProperty.setActionCommand(NbBundle.getMessage(CustomNAttributeClientEditor.class, "CustomNAttributeClientEditor.jButtonDeleteProperty.actionCommand")); // NOI18N
        // Also disabled at start, because DefaultTableModel.removeRow would throw for the -1 that
        // getSelectedRow returns with no selection.
        jButtonDeleteProperty.setEnabled(false);
        jButtonDeleteProperty.setMargin(new Insets(2, 5, 2, 5));
        jButtonDeleteProperty.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDeletePropertyActionPerformed(evt);
            }
        });

        // Places the buttons left to right with 6-pixel end gaps and the look-and-feel's related
        // spacing between them; vertically they share a baseline.
        GroupLayout action_PanelLayout = new GroupLayout(action_Panel);
        action_Panel.setLayout(action_PanelLayout);
        action_PanelLayout.setHorizontalGroup(
                action_PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(action_PanelLayout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jButtonNewProperty)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonModifyProperty)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonDeleteProperty)
                                .addGap(6, 6, 6)));
        action_PanelLayout.setVerticalGroup(
                action_PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(action_PanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jButtonNewProperty)
                                .addComponent(jButtonModifyProperty)
                                .addComponent(jButtonDeleteProperty)));
        action_Panel.setLayer(jButtonNewProperty, JLayeredPane.DEFAULT_LAYER);
        action_Panel.setLayer(jButtonModifyProperty, JLayeredPane.DEFAULT_LAYER);
        action_Panel.setLayer(jButtonDeleteProperty, JLayeredPane.DEFAULT_LAYER);

        GroupLayout action_Panel_WrapperLayout = new GroupLayout(action_Panel_Wrapper);
        action_Panel_Wrapper.setLayout(action_Panel_WrapperLayout);
        // The trailing gap can grow from 0 up to Short.MAX_VALUE and prefers 199, so it takes up
        // extra width and action_Panel stays at its preferred size on the left; the vertical gap
        // does the same below it.
        action_Panel_WrapperLayout.setHorizontalGroup(
                action_Panel_WrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(action_Panel_WrapperLayout.createSequentialGroup()
                                .addComponent(action_Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 199, Short.MAX_VALUE)));
        action_Panel_WrapperLayout.setVerticalGroup(
                action_Panel_WrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(action_Panel_WrapperLayout.createSequentialGroup()
                                .addComponent(action_Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 5, Short.MAX_VALUE)));

        rootPanel.add(action_Panel_Wrapper, BorderLayout.NORTH);

        // The preferred size of Short.MAX_VALUE also inflates rootPanel's BorderLayout
        // preferred size. The outer layout below overrides that with explicit preferred sizes of
        // 392 by 292.
        jScrollPane3.setPreferredSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        // Clicks that land on the scroll pane rather than on the table, such as the empty space
        // below the last row, clear the selection and disable edit and delete.
        jScrollPane3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jScrollPane3MouseClicked(evt);
            }
        });

        // Starts with zero rows and a single column headed Default.
        jTableAttribute.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "Default"
                }
        ) {
            // Holds one class per column, and getColumnClass indexes it directly, so adding a
            // column means adding an entry here; String.class gives the column JTable's default
            // text renderer and editor.
            Class[] types = new Class[]{
                String.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        // Any click on the table re-evaluates the selection, which enables or disables edit and
        // delete.
        jTableAttribute.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTableAttributeMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(jTableAttribute);

        rootPanel.add(jScrollPane3, BorderLayout.CENTER);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Puts 4-pixel margins around rootPanel and lets it stretch to fill any extra space in
        // either direction.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(4, 4, 4)
                                .addComponent(rootPanel, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                                .addGap(4, 4, 4)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(4, 4, 4)
                                .addComponent(rootPanel, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
                                .addGap(4, 4, 4)));
    }

    /**
     * Appends an empty string row and selects it by its index, the row count minus one (for
     * example 2 when two rows already existed). It then opens the cell editor and enables edit and
     * delete, since a row is now selected.
     */
    private void jButtonNewPropertyActionPerformed(ActionEvent evt) {
        DefaultTableModel model = (DefaultTableModel) jTableAttribute.getModel();
        model.addRow(new Object[]{""});
        int row = model.getRowCount() - 1;
        jTableAttribute.setRowSelectionInterval(row, row);
        editSelectedRow();
        setRowActionsEnabled(true);
    }

    private void jButtonModifyPropertyActionPerformed(ActionEvent evt) {
        editSelectedRow();
    }

    /**
     * Removes the row at the selection index. The button is enabled only after a row was added or
     * a click found a selected row. Both buttons are disabled afterwards, so another click on a
     * row is needed before editing or deleting again.
     */
    private void jButtonDeletePropertyActionPerformed(ActionEvent evt) {
        ((DefaultTableModel) jTableAttribute.getModel()).removeRow(jTableAttribute.getSelectedRow());
        setRowActionsEnabled(false);
    }

    /**
     * getSelectedRow returns -1 when the click leaves nothing selected, which disables both
     * buttons.
     */
    private void jTableAttributeMouseClicked(MouseEvent evt) {
        setRowActionsEnabled(jTableAttribute.getSelectedRow() >= 0);
    }

    private void jScrollPane3MouseClicked(MouseEvent evt) {
        jTableAttribute.clearSelection();
        setRowActionsEnabled(false);
    }

    /**
     * Starts editing column 0 of the selected row; JTable.editCellAt returns false for row -1 or a
     * non-editable cell, and then nothing happens. On success, focus moves to the editor component
     * so typing goes straight into the cell.
     */
    private void editSelectedRow() {
        if (jTableAttribute.editCellAt(jTableAttribute.getSelectedRow(), 0)) {
            jTableAttribute.getEditorComponent().requestFocusInWindow();
        }
    }

    /**
     * Edit and delete are always switched together, since both act on the selected row.
     */
    private void setRowActionsEnabled(boolean enabled) {
        jButtonModifyProperty.setEnabled(enabled);
        jButtonDeleteProperty.setEnabled(enabled);
    }

}
