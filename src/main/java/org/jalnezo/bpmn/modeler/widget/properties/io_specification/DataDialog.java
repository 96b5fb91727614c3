/*
 * A modal, ownerless dialog titled with the entity's display name, showing a table over the
 * entity's DefaultTableModel above an OK button. The OK handler commits any cell edit still open
 * and then disposes the dialog, and disposing ends the caller's blocking setVisible call. Closing
 * the window from its frame also disposes it but skips that commit, so an open edit is lost.
 */
package org.jalnezo.bpmn.modeler.widget.properties.io_specification;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.netbeans.modeler.properties.nentity.NAttributeEntity;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Shows the entity's rows in a table whose cells are edited in place: the table works on the
 * entity's own model, so the entity holds what was typed.
 */
public class DataDialog extends JDialog {

    public DataDialog(NAttributeEntity attributeEntity) {
        // A null owner with modal set to true means setVisible(true) returns to its caller only
        // after dispose.
        super((Frame) null, attributeEntity.getDisplayName(), true);
        initComponents(attributeEntity);
    }

    private void initComponents(NAttributeEntity attributeEntity) {

        data_ScrollPane = new JScrollPane();
        data_Table = new JTable(attributeEntity.getTableDataModel());
        ok_Button = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        data_ScrollPane.setViewportView(data_Table);

        // NbBundle looks the key up in the Bundle properties of this class's package and throws if
        // it is missing; Mnemonics treats an ampersand in the text as the mnemonic mark.
        Mnemonics.setLocalizedText(ok_Button, NbBundle.getMessage(DataDialog.class, "DataDialog.ok_Button.text")); // NOI18N
        ok_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ok_ButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Across, the scroll pane and the button share one trailing-aligned column, so OK sits at
        // the right edge; the table starts 400 pixels wide and may grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(data_ScrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(ok_Button))
                .addContainerGap())
        );
        // Down, the table starts 150 pixels tall and takes any extra height, and the button sits
        // below it after a related gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(data_ScrollPane, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ok_Button)
                .addContainerGap())
        );

        // pack sizes the dialog to these preferred sizes, about 400 by 150 for the table plus the
        // button and container gaps.
        pack();
    }

    private void ok_ButtonActionPerformed(ActionEvent evt) {
        // A cell still being edited keeps what was typed in it.
        if (data_Table.isEditing()) {
            // A table's JTextField editor holds typed text until the edit is stopped, so without
            // this the last typed value never reaches the model.
            data_Table.getCellEditor().stopCellEditing();
        }
        dispose();
    }

    // Variables declaration
    private JScrollPane data_ScrollPane;
    private JTable data_Table;
    private JButton ok_Button;
    // End of variables declaration
}
