/*
 * Builds a model with two item definitions and hands it to the dialogs through a ModelerFile. It
 * then shows four editors in turn on the event thread: an escalation panel filling a new RowValue,
 * an escalation panel editing an existing escalation through a ComboBoxValue, a data output dialog
 * over a two-row table entity, and a frame holding the resource editor. Because run returns only
 * after each dialog's setVisible comes back, every print reads the entity as that dialog left it.
 */
package org.jalnezo.bpmn.modeler.example;

import java.awt.EventQueue;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.jalnezo.bpmn.modeler.widget.properties.bpmn.escalation.EscalationPanel;
import org.jalnezo.bpmn.modeler.widget.properties.io_specification.DataOutputDialog;
import org.jalnezo.bpmn.modeler.widget.properties.resource.CustomNAttributeClientEditor;
import org.jalnezo.bpmn.spec.TDefinitions;
import org.jalnezo.bpmn.spec.TEscalation;
import org.jalnezo.bpmn.spec.TItemDefinition;
import org.netbeans.modeler.core.ModelerFile;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.ComboBoxValue;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.RowValue;
import org.netbeans.modeler.properties.nentity.NAttributeEntity;

/**
 * Opens the property dialogs one after the other, as the modeler does, and prints what each
 * dialog leaves in its entity once it is closed.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // invokeAndWait runs run on the event dispatch thread, where Swing components must be made
        // and shown, and keeps main waiting until it ends. An exception thrown by run comes back
        // wrapped in an InvocationTargetException, hence the throws clause.
        EventQueue.invokeAndWait(Example::run);
    }

    static void run() {
        TDefinitions definitions = new TDefinitions();
        // getItemDefinitionList puts its blank entry first and then these in this order, so in the
        // data type list "_string" is at index 1 and "_integer" at index 2.
        definitions.addItemDefinition(itemDefinition("_string", "xsd:string"));
        definitions.addItemDefinition(itemDefinition("_integer", "xsd:integer"));
        ModelerFile modelerFile = new ModelerFile(definitions);

        EscalationPanel newEscalation = new EscalationPanel(modelerFile);
        newEscalation.init();
        // The wrapper class passed here sets the entity's form; the lines below read row[0] as the
        // TEscalation, and elements 1 to 3 as name, code and data type label.
        newEscalation.createEntity(RowValue.class);
        newEscalation.setVisible(true);
        // copyOfRange(row, 1, 4) copies elements 1, 2 and 3; row[0] is printed through describe,
        // which turns a null left by a cancelled dialog into "none".
        Object[] row = ((RowValue) newEscalation.getEntity()).getRow();
        System.out.println("New escalation, dialog result " + newEscalation.getDialogResult() + ": " + describe((TEscalation) row[0])
                + ", row " + Arrays.toString(Arrays.copyOfRange(row, 1, 4)));

        TEscalation existing = new TEscalation();
        existing.setId("_escalation");
        existing.setName("Late delivery");
        existing.setEscalationCode("E-42");
        existing.setStructureRef("_integer");
        // The wrapper's id matches the escalation's id and its display value is the name; the
        // print below reads both back from this same object, since the edit lands in it.
        ComboBoxValue<TEscalation> comboBoxValue = new ComboBoxValue<>(existing.getId(), existing, existing.getName());
        EscalationPanel editEscalation = new EscalationPanel(modelerFile);
        editEscalation.init();
        editEscalation.updateEntity(comboBoxValue);
        editEscalation.setVisible(true);
        System.out.println("Edited escalation, dialog result " + editEscalation.getDialogResult() + ": " + describe(comboBoxValue.getValue())
                + ", display value " + comboBoxValue.getDisplayValue());

        // The entity's table model starts with the columns "Name" and "Data Type" and no rows.
        NAttributeEntity dataOutputs = new NAttributeEntity("Data Outputs", "Name", "Data Type");
        dataOutputs.getTableDataModel().addRow(new Object[]{"result", "xsd:string"});
        dataOutputs.getTableDataModel().addRow(new Object[]{"count", "xsd:integer"});
        new DataOutputDialog(dataOutputs).setVisible(true);
        // getDataVector holds one Vector per row, so each line prints as, for example, "[result,
        // xsd:string]".
        for (Object dataOutput : dataOutputs.getTableDataModel().getDataVector()) {
            System.out.println("Data output: " + dataOutput);
        }

        JFrame editorFrame = new JFrame("Properties");
        // DISPOSE_ON_CLOSE makes closing the frame release it rather than only hide it, which is
        // JFrame's default.
        editorFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        editorFrame.add(new CustomNAttributeClientEditor());
        editorFrame.pack();
        editorFrame.setVisible(true);
    }

    static TItemDefinition itemDefinition(String id, String structureRef) {
        TItemDefinition itemDefinition = new TItemDefinition();
        itemDefinition.setId(id);
        itemDefinition.setStructureRef(structureRef);
        return itemDefinition;
    }

    static String describe(TEscalation escalation) {
        // A null escalation gives "none", as after a cancelled new-escalation dialog.
        return escalation == null ? "none" : "id " + escalation.getId() + ", name " + escalation.getName()
                + ", code " + escalation.getEscalationCode() + ", structureRef " + escalation.getStructureRef();
    }
}
