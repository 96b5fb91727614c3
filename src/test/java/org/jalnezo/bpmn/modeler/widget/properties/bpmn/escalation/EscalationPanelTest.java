/*
 * Tests the escalation dialog from outside by working its real Swing fields and buttons through
 * SwingDriver. Each test opens the panel over a fresh model holding two item definitions, then
 * reads the results back from the wrapper entity and from the shared TDefinitions. Anything that
 * opens a modal dialog runs through later(), and the test thread waits for that dialog's title
 * with dialog(). The data type indices follow getItemDefinitionList: 0 is the blank entry, 1 is
 * "_string" and 2 is "_integer".
 */
package org.jalnezo.bpmn.modeler.widget.properties.bpmn.escalation;

import static org.jalnezo.bpmn.modeler.widget.properties.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jalnezo.bpmn.spec.TDefinitions;
import org.jalnezo.bpmn.spec.TEscalation;
import org.jalnezo.bpmn.spec.TItemDefinition;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.netbeans.modeler.core.ModelerFile;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.ComboBoxValue;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.Entity;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.RowValue;

class EscalationPanelTest {

    /**
     * JUnit creates a new instance for each test by default, so each test gets its own model and
     * item definitions.
     */
    TDefinitions definitions = new TDefinitions();
    TItemDefinition string = itemDefinition("_string", "xsd:string");
    TItemDefinition integer = itemDefinition("_integer", "xsd:integer");
    EscalationPanel panel;
    JTextField name;
    JTextField code;
    JComboBox<ComboBoxValue<TItemDefinition>> dataType;

    @BeforeEach
    void createPanel() throws Exception {
        // These are added before each test, so every test starts with exactly two root elements,
        // as the last test checks.
        definitions.addItemDefinition(string);
        definitions.addItemDefinition(integer);
        panel = edt(() -> new EscalationPanel(new ModelerFile(definitions)));
        // Fields are told apart by depth-first order: name is the first JTextField found, code the
        // first one that is not name, so the tests depend on the panel's component order.
        name = find(panel, JTextField.class, f -> true);
        code = find(panel, JTextField.class, f -> f != name);
        dataType = find(panel, JComboBox.class, c -> true);
    }

    @AfterEach
    void disposePanel() throws Exception {
        // Disposing on the event thread closes any panel a test left open, so it cannot hold the
        // event thread into the next test.
        onEdt(panel::dispose);
    }

    static TItemDefinition itemDefinition(String id, String structureRef) {
        TItemDefinition itemDefinition = new TItemDefinition();
        itemDefinition.setId(id);
        itemDefinition.setStructureRef(structureRef);
        return itemDefinition;
    }

    void openNew(Class<? extends Entity> wrapperType) throws Exception {
        // setVisible on the modal panel blocks, so it is queued with later(); dialog() then polls
        // up to 200 times at 50 milliseconds each, about 10 seconds, for the title.
        later(() -> {
            panel.init();
            panel.createEntity(wrapperType);
            panel.setVisible(true);
        });
        dialog("Create new Escalation Element");
    }

    void save(String nameText, String codeText, int dataTypeIndex) throws Exception {
        // One event-thread task sets all three fields and clicks Save, so no other event runs in
        // between; doClick runs the listeners before returning.
        onEdt(() -> {
            name.setText(nameText);
            code.setText(codeText);
            dataType.setSelectedIndex(dataTypeIndex);
            button(panel, JButton.class, "Save").doClick();
        });
    }

    /** Opens the data type menu with the settings button and starts one of its items. */
    void menu(String item) throws Exception {
        // The settings button is found as the first JButton that has an icon.
        JButton settings = find(panel, JButton.class, b -> b.getIcon() != null);
        JMenuItem menuItem = edt(() -> {
            // The synthetic press, release and click at (5, 5) are expected to open the data type
            // menu; button() then searches the panel's tree and any showing windows it owns for
            // the item.
            click(settings, 5, 5);
            return button(panel, JMenuItem.class, item);
        });
        // The menu items open modal dialogs, so the click is queued rather than run and waited
        // for.
        later(menuItem::doClick);
    }

    static void press(Dialog dialog, String text) throws Exception {
        onEdt(() -> button(dialog, JButton.class, text).doClick());
    }

    ComboBoxValue<TItemDefinition> selectedDataType() throws Exception {
        return edt(() -> (ComboBoxValue<TItemDefinition>) dataType.getSelectedItem());
    }

    @Test
    void newEscalationInRowValue() throws Exception {
        openNew(RowValue.class);
        // Index 2 picks "_integer", so the escalation should refer to "_integer" and the row's
        // last element should be its label, "xsd:integer".
        save("Late payment", "E-7", 2);

        Object[] row = ((RowValue) panel.getEntity()).getRow();
        TEscalation escalation = (TEscalation) row[0];
        assertEquals(JOptionPane.OK_OPTION, panel.getDialogResult());
        assertFalse(panel.isShowing());
        // The generated id must start with a letter or an underscore.
        assertTrue(escalation.getId().matches("[A-Za-z_].*"));
        assertEquals("_integer", escalation.getStructureRef());
        assertArrayEquals(new Object[]{escalation, "Late payment", "E-7", "xsd:integer"}, row);
    }

    @Test
    void newEscalationInComboBoxValueWithoutDataType() throws Exception {
        openNew(ComboBoxValue.class);
        // With index 0, the blank entry, the data type stays null rather than becoming an empty
        // string.
        save("Late payment", "", 0);

        ComboBoxValue<TEscalation> value = (ComboBoxValue<TEscalation>) panel.getEntity();
        assertNotNull(value.getId());
        assertEquals(value.getId(), value.getValue().getId());
        assertEquals("Late payment", value.getDisplayValue());
        assertNull(value.getValue().getStructureRef());
    }

    @Test
    void editExistingEscalation() throws Exception {
        TEscalation escalation = new TEscalation();
        escalation.setId("_escalation");
        escalation.setName("Late delivery");
        escalation.setEscalationCode("E-42");
        escalation.setStructureRef("_integer");
        ComboBoxValue<TEscalation> value = new ComboBoxValue<>("_escalation", escalation, "Late delivery");
        later(() -> {
            panel.init();
            panel.updateEntity(value);
            panel.setVisible(true);
        });
        dialog("Update Escalation Element");
        assertEquals("Late delivery", edt(name::getText));
        assertEquals("E-42", edt(code::getText));
        // The preselected entry must carry this same TItemDefinition object, found from the
        // escalation's "_integer" reference.
        assertSame(integer, selectedDataType().getValue());

        // Editing keeps the escalation's id, switches it to "_string" and renames the wrapper's
        // display value in place.
        save("Very late delivery", "E-43", 1);
        assertEquals("_escalation", escalation.getId());
        assertEquals("_string", escalation.getStructureRef());
        assertEquals("Very late delivery", value.getDisplayValue());
    }

    @Test
    void blankNameWarnsAndCancelSavesNothing() throws Exception {
        openNew(RowValue.class);
        // A name of only spaces counts as blank.
        onEdt(() -> name.setText("   "));
        // The warning is modal and would block a Save click run on the event thread, so the click
        // is queued.
        later(button(panel, JButton.class, "Save")::doClick);
        Dialog warning = dialog("Invalid Value");
        assertEquals("Parameter name can't be empty", find(warning, JOptionPane.class, p -> true).getMessage());
        press(warning, "OK");
        // After the warning the panel is still open and row[0] is still null, so nothing was
        // saved.
        assertTrue(panel.isShowing());
        assertNull(((RowValue) panel.getEntity()).getRow()[0]);

        // Cancel must close the panel with CANCEL_OPTION and leave the row empty.
        press(panel, "Cancel");
        assertEquals(JOptionPane.CANCEL_OPTION, panel.getDialogResult());
        assertFalse(panel.isShowing());
        assertNull(((RowValue) panel.getEntity()).getRow()[0]);
    }

    @Test
    void createDataTypeFromMenu() throws Exception {
        openNew(RowValue.class);
        menu("Create");
        Dialog itemDialog = dialog("Create new Data Type");
        onEdt(() -> find(itemDialog, JTextField.class, f -> true).setText("xsd:date"));
        press(itemDialog, "Save");

        // The created entry is selected at once; ComboBoxValue's toString gives its display value,
        // and the same object must sit in the model under the new id.
        ComboBoxValue<TItemDefinition> created = selectedDataType();
        assertEquals("xsd:date", created.toString());
        assertSame(created.getValue(), definitions.getRootElement(created.getId(), TItemDefinition.class));
        // Saving with the selected index must store the new item definition's id as the
        // escalation's data type.
        save("Late payment", "E-7", edt(dataType::getSelectedIndex));
        assertEquals(created.getId(), ((TEscalation) ((RowValue) panel.getEntity()).getRow()[0]).getStructureRef());
    }

    @Test
    void editDataTypeFromMenu() throws Exception {
        openNew(RowValue.class);
        // Index 2 is "_integer"; the edit must change that entry and its item definition in place,
        // keeping the object and its id.
        onEdt(() -> dataType.setSelectedIndex(2));
        ComboBoxValue<TItemDefinition> entry = selectedDataType();
        menu("Edit");
        Dialog itemDialog = dialog("Update Data Type");
        JTextField field = find(itemDialog, JTextField.class, f -> true);
        assertEquals("xsd:integer", edt(field::getText));
        onEdt(() -> field.setText("xsd:long"));
        press(itemDialog, "Save");

        assertSame(entry, selectedDataType());
        assertEquals("xsd:long", entry.toString());
        assertEquals("_integer", entry.getId());
        assertEquals("xsd:long", ((TItemDefinition) definitions.getRootElement("_integer", TItemDefinition.class)).getStructureRef());
    }

    @Test
    void deleteDataTypeFromMenuOnlyWhenConfirmed() throws Exception {
        openNew(RowValue.class);
        // Index 1 is "_string".
        onEdt(() -> dataType.setSelectedIndex(1));
        menu("Delete");
        // Cancelling the confirmation keeps all three entries, the blank one plus two data types,
        // and keeps the model unchanged.
        press(dialog("Delete Data Type"), "Cancel");
        assertEquals(3, (int) edt(dataType::getItemCount));
        assertTrue(definitions.getRootElement().contains(string));

        menu("Delete");
        press(dialog("Delete Data Type"), "OK");
        assertEquals(2, (int) edt(dataType::getItemCount));
        // getIndexOf compares with equals, which in ComboBoxValue matches on id alone, so a probe
        // with id "_string", a null value and a blank label finds any remaining "_string" entry;
        // -1 means it is gone.
        assertEquals(-1, ((DefaultComboBoxModel) dataType.getModel()).getIndexOf(new ComboBoxValue<>("_string", null, "")));
        assertFalse(definitions.getRootElement().contains(string));
    }

    @Test
    void createDataTypeWithEmptyNameWarnsAndAddsNothing() throws Exception {
        openNew(RowValue.class);
        menu("Create");
        Dialog itemDialog = dialog("Create new Data Type");
        // Save with the name field left empty raises a modal warning, so the click is queued;
        // after OK the data type dialog must still be open.
        later(button(itemDialog, JButton.class, "Save")::doClick);
        press(dialog("Invalid Value"), "OK");
        assertTrue(itemDialog.isShowing());
        press(itemDialog, "Cancel");

        // Cancel after the warning must add nothing: the list keeps its three entries and the
        // model its two elements.
        assertEquals(3, (int) edt(dataType::getItemCount));
        assertEquals(2, definitions.getRootElement().size());
    }
}
