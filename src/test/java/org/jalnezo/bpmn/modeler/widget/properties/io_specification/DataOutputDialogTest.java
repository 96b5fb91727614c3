/*
 * Checks that the data output dialog shows the entity's rows and column names, and that an edit
 * still open when OK is pressed ends up in the entity's table model.
 */
package org.jalnezo.bpmn.modeler.widget.properties.io_specification;

import static org.jalnezo.bpmn.modeler.widget.properties.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.netbeans.modeler.properties.nentity.NAttributeEntity;

class DataOutputDialogTest {

    @Test
    void editsDataOutputsInTheEntity() throws Exception {
        NAttributeEntity entity = new NAttributeEntity("Data Outputs", "Name", "Data Type");
        entity.getTableDataModel().addRow(new Object[]{"result", "xsd:string"});
        entity.getTableDataModel().addRow(new Object[]{"count", "xsd:integer"});
        DataOutputDialog dialog = edt(() -> new DataOutputDialog(entity));
        // The dialog is modal, so showing it is queued, and dialog() must find this very instance
        // by its title.
        later(() -> dialog.setVisible(true));
        assertSame(dialog, dialog("Data Output Panel"));

        JTable table = find(dialog, JTable.class, t -> true);
        onEdt(() -> {
            assertEquals(2, table.getRowCount());
            assertEquals("Data Type", table.getColumnName(1));
            assertEquals("xsd:integer", table.getValueAt(1, 1));
            // editCellAt opens the editor on row 1, column 0, and setText changes only that
            // editor. "total" can reach the model only if pressing OK commits the open edit,
            // replacing "count".
            table.editCellAt(1, 0);
            ((JTextField) table.getEditorComponent()).setText("total");
            button(dialog, JButton.class, "OK").doClick();
        });

        assertFalse(dialog.isShowing());
        assertEquals("total", entity.getTableDataModel().getValueAt(1, 0));
    }
}
