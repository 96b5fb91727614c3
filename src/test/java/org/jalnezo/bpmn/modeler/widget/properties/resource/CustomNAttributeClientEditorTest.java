/*
 * Works the resource editor in a plain frame through its New, Modify and Delete buttons. The
 * checks cover which row is being edited, what the table holds, and when Modify and Delete are
 * enabled. Each step runs in one event-thread task, since none of these buttons is expected to
 * open a modal dialog.
 */
package org.jalnezo.bpmn.modeler.widget.properties.resource;

import static org.jalnezo.bpmn.modeler.widget.properties.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class CustomNAttributeClientEditorTest {

    static void type(JTable table, int row, String text) {
        // The assertion makes New and Modify prove that they started editing the expected row; the
        // text goes only into the editor.
        assertEquals(row, table.getEditingRow());
        ((JTextField) table.getEditorComponent()).setText(text);
    }

    static void clickRow(JTable table, int row) {
        // The click lands 5 pixels into column 0, at the row's vertical middle.
        Rectangle cell = table.getCellRect(row, 0, true);
        click(table, cell.x + 5, cell.y + cell.height / 2);
    }

    @Test
    void newModifyAndDeleteRows() throws Exception {
        JFrame frame = edt(() -> {
            JFrame editorFrame = new JFrame();
            editorFrame.add(new CustomNAttributeClientEditor());
            editorFrame.pack();
            editorFrame.setVisible(true);
            return editorFrame;
        });
        JTable table = find(frame, JTable.class, t -> true);
        JButton newButton = button(frame, JButton.class, "New");
        JButton modify = button(frame, JButton.class, "Modify");
        JButton delete = button(frame, JButton.class, "Delete");
        onEdt(() -> {
            newButton.doClick();
            type(table, 0, "alpha");
            newButton.doClick();
            type(table, 1, "beta");
            clickRow(table, 0);
            assertTrue(modify.isEnabled());
            modify.doClick();
            type(table, 0, "gamma");
            clickRow(table, 1);
            delete.doClick();

            // Deleting row 1 must leave only row 0, whose text the Modify edit changed from
            // "alpha" to "gamma".
            assertEquals(1, table.getRowCount());
            assertEquals("gamma", table.getValueAt(0, 0));
            // With the selected row deleted, nothing stays selected, so both buttons must be
            // disabled.
            assertFalse(modify.isEnabled() || delete.isEnabled());

            // A click on the empty area below the rows clears the selection that New made.
            newButton.doClick();
            // A new row is selected, which enables both buttons.
            assertTrue(modify.isEnabled() && delete.isEnabled());
            JScrollPane scrollPane = find(frame, JScrollPane.class, s -> true);
            // The click is 20 pixels above the scroll pane's bottom edge, in the viewport's empty
            // area below the table's two rows.
            click(scrollPane, 20, scrollPane.getHeight() - 20);
            assertEquals(-1, table.getSelectedRow());
            assertFalse(modify.isEnabled() || delete.isEnabled());
            frame.dispose();
        });
    }
}
