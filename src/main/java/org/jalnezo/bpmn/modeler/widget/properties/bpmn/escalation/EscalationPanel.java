/*
 * Swing dialog that creates or edits a BPMN escalation's name, code and data type, and writes the
 * result back into whichever entity wrapper the caller supplies. Callers first bind a
 * ComboBoxValue or a four-slot RowValue through createEntity or updateEntity, then show the
 * dialog. Save checks the name, reuses or builds the TEscalation, copies the fields in and
 * refreshes the wrapper's display data before handing off to the base class. The data type combo
 * lists the model's item definitions. A settings button opens a popup whose create, edit and
 * delete items run a nested item definition dialog and keep the combo and the definitions element
 * in step.
 */
package org.jalnezo.bpmn.modeler.widget.properties.bpmn.escalation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.jalnezo.bpmn.modeler.specification.bpmn.util.BPMNModelUtil;
import org.jalnezo.bpmn.modeler.widget.properties.itemdefinition.ItemDefinitionPanel;
import org.jalnezo.bpmn.spec.TDefinitions;
import org.jalnezo.bpmn.spec.TEscalation;
import org.jalnezo.bpmn.spec.TItemDefinition;
import org.netbeans.modeler.core.ModelerFile;
import org.netbeans.modeler.core.NBModelerUtil;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.ComboBoxValue;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.Entity;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.RowValue;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.internal.EntityComponent;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Editing dialog typed on TEscalation; the wrapper set by createEntity or updateEntity is the
 * shared state that the save handler later reads through getEntity.
 */
public class EscalationPanel extends EntityComponent<TEscalation> {

    /**
     * Source of the item definition list and of the definitions element; it is also passed on to
     * each nested item definition dialog.
     */
    private ModelerFile modelerFile;
    /**
     * Root definitions element, used to resolve an escalation's structure reference and to add or
     * remove item definitions from the popup actions.
     */
    private TDefinitions definition;
    /**
     * Which nested dialog the popup actions target; set only when the settings button is pressed,
     * before the popup is shown.
     */
    private String actionPanelType;

    public EscalationPanel(ModelerFile modelerFile) {
        super("Escalation Ref", true);
        this.modelerFile = modelerFile;
        // Cast once here so every later lookup, add and remove works on the same definitions
        // object.
        this.definition = (TDefinitions) modelerFile.getDefinitionElement();
        initComponents();

        // Fills the combo at construction; init clears and refills it, so calling init does not
        // leave duplicate entries.
        for (ComboBoxValue<TItemDefinition> itemDefinition : BPMNModelUtil.getItemDefinitionList(modelerFile)) {
            dataType_ComboBox.addItem(itemDefinition);
        }

    }

    /**
     * Refreshes the data type list so item definitions added since construction appear, then asks
     * the combo to select a blank entry.
     */
    public void init() {
        initDataType();
        dataType_ComboBox.setSelectedItem(new ComboBoxValue(null, null, ""));
    }

    @Override
    public void createEntity(Class<? extends Entity> entityWrapperType) {
        this.setTitle("Create new Escalation Element");
        // The wrapper type is compared by exact class, so the save handler must use the same
        // checks to find where to write.
        if (entityWrapperType == ComboBoxValue.class) {
            this.setEntity(new ComboBoxValue<>());
        } else if (entityWrapperType == RowValue.class) {
            // Four slots, filled by save as escalation, name, code and data type display text; a
            // null first slot marks a new escalation.
            this.setEntity((Entity) new RowValue(new Object[4]));
        }
        // Clears fields left over from an earlier use of the same dialog, so a new escalation
        // starts with an empty name and code.
        name_TextField.setText("");
        code_TextField.setText("");
    }

    @Override
    public void updateEntity(Entity<TEscalation> entityValue) {
        this.setTitle("Update Escalation Element");
        this.setEntity(entityValue);
        TEscalation escalation = null;

        // Reads the escalation from the wrapper's value or from slot 0 of the row, matching the
        // layout that save writes.
        if (entityValue.getClass() == ComboBoxValue.class) {
            escalation = ((ComboBoxValue<TEscalation>) entityValue).getValue();
        } else if (entityValue.getClass() == RowValue.class) {
            Object[] row = ((RowValue) (Object) entityValue).getRow();
            escalation = (TEscalation) row[0];
        }
        // Null name or code is shown as an empty string rather than passed straight to the text
        // field.
        name_TextField.setText(escalation.getName() == null ? "" : escalation.getName());
        code_TextField.setText(escalation.getEscalationCode() == null ? "" : escalation.getEscalationCode());

        // Resolves the stored structure reference against the definitions element; when nothing
        // resolves, the method returns and the combo keeps its current selection.
        TItemDefinition itemDefinition = (TItemDefinition) definition.getRootElement(escalation.getStructureRef(), TItemDefinition.class);
        if (itemDefinition == null) {
            return;
        }
        // Linear scan that selects the first combo entry whose item definition id equals the
        // resolved one; entries with a null value are skipped.
        for (int i = 0; i < dataType_ComboBox.getItemCount(); i++) {
            ComboBoxValue<TItemDefinition> itemDefinition_Combo = (ComboBoxValue<TItemDefinition>) dataType_ComboBox.getItemAt(i);
            if (itemDefinition_Combo.getValue() != null && itemDefinition_Combo.getValue().getId().equals(itemDefinition.getId())) {
                dataType_ComboBox.setSelectedItem(itemDefinition_Combo);
                break;
            }
        }
    }

    void initDataType() {
        // Removing all items before re-adding keeps the list an exact copy of the model's current
        // item definitions.
        dataType_ComboBox.removeAllItems();
        for (ComboBoxValue<TItemDefinition> itemDefinition : BPMNModelUtil.getItemDefinitionList(modelerFile)) {
            dataType_ComboBox.addItem(itemDefinition);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        setting_PopupMenu = new JPopupMenu();
        createItem_MenuItem = new JMenuItem();
        editItem_MenuItem = new JMenuItem();
        deleteItem_MenuItem = new JMenuItem();
        jLayeredPane1 = new JLayeredPane();
        name_LayeredPane = new JLayeredPane();
        name_Label = new JLabel();
        name_TextField = new JTextField();
        code_LayeredPane = new JLayeredPane();
        code_Label = new JLabel();
        code_TextField = new JTextField();
        dataType_LayeredPane = new JLayeredPane();
        dataType_Label = new JLabel();
        dataType_ComboBox = new JComboBox<>();
        action_LayeredPane = new JLayeredPane();
        save_Button = new JButton();
        cancel_Button = new JButton();
        dataType_Action = new JButton();

        // Icons are loaded from the classpath; each menu item forwards its action to a handler
        // method below.
        createItem_MenuItem.setIcon(new ImageIcon(getClass().getResource("/org/jalnezo/bpmn/modeler/widget/properties/resource/icon_plus.png"))); // NOI18N
        Mnemonics.setLocalizedText(createItem_MenuItem, NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.createItem_MenuItem.text")); // NOI18N
        createItem_MenuItem.setToolTipText(NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.createItem_MenuItem.toolTipText")); // NOI18N
        createItem_MenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createItem_MenuItemActionPerformed(evt);
            }
        });
        setting_PopupMenu.add(createItem_MenuItem);

        editItem_MenuItem.setIcon(new ImageIcon(getClass().getResource("/org/jalnezo/bpmn/modeler/widget/properties/resource/edit.png"))); // NOI18N
        Mnemonics.setLocalizedText(editItem_MenuItem, NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.editItem_MenuItem.text")); // NOI18N
        editItem_MenuItem.setToolTipText(NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.editItem_MenuItem.toolTipText")); // NOI18N
        editItem_MenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editItem_MenuItemActionPerformed(evt);
            }
        });
        setting_PopupMenu.add(editItem_MenuItem);

        deleteItem_MenuItem.setIcon(new ImageIcon(getClass().getResource("/org/jalnezo/bpmn/modeler/widget/properties/resource/delete.png"))); // NOI18N
        Mnemonics.setLocalizedText(deleteItem_MenuItem, NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.deleteItem_MenuItem.text")); // NOI18N
        deleteItem_MenuItem.setToolTipText(NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.deleteItem_MenuItem.toolTipText")); // NOI18N
        deleteItem_MenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteItem_MenuItemActionPerformed(evt);
            }
        });
        setting_PopupMenu.add(deleteItem_MenuItem);

        // Closing the window disposes the dialog rather than hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        Mnemonics.setLocalizedText(name_Label, NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.name_Label.text")); // NOI18N
        name_LayeredPane.add(name_Label);
        // Each row is laid out with absolute bounds: a label 90 wide at x 0 and a field 250 wide
        // at x 90, giving rows 340 wide.
        name_Label.setBounds(0, 0, 90, 14);

        name_TextField.setText(NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.name_TextField.text")); // NOI18N
        name_TextField.setToolTipText(NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.name_TextField.toolTipText")); // NOI18N
        name_LayeredPane.add(name_TextField);
        name_TextField.setBounds(90, 0, 250, 20);

        jLayeredPane1.add(name_LayeredPane);
        // Rows are stacked 40 apart inside jLayeredPane1: name at y 20, code at y 60, data type at
        // y 100.
        name_LayeredPane.setBounds(20, 20, 340, 30);

        Mnemonics.setLocalizedText(code_Label, NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.code_Label.text")); // NOI18N
        code_LayeredPane.add(code_Label);
        code_Label.setBounds(0, 0, 90, 14);

        code_TextField.setText(NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.code_TextField.text")); // NOI18N
        code_TextField.setToolTipText(NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.code_TextField.toolTipText")); // NOI18N
        code_LayeredPane.add(code_TextField);
        code_TextField.setBounds(90, 0, 250, 20);

        jLayeredPane1.add(code_LayeredPane);
        code_LayeredPane.setBounds(20, 60, 340, 30);

        Mnemonics.setLocalizedText(dataType_Label, NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.dataType_Label.text")); // NOI18N
        dataType_LayeredPane.add(dataType_Label);
        dataType_Label.setBounds(0, 0, 90, 14);

        dataType_ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dataType_ComboBoxActionPerformed(evt);
            }
        });
        dataType_LayeredPane.add(dataType_ComboBox);
        dataType_ComboBox.setBounds(90, 0, 250, 20);

        jLayeredPane1.add(dataType_LayeredPane);
        // The data type row is 350 by 40, slightly larger than the 340 by 30 name and code rows.
        dataType_LayeredPane.setBounds(20, 100, 350, 40);

        Mnemonics.setLocalizedText(save_Button, NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.save_Button.text")); // NOI18N
        save_Button.setToolTipText(NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.save_Button.toolTipText")); // NOI18N
        save_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                save_ButtonActionPerformed(evt);
            }
        });
        action_LayeredPane.add(save_Button);
        // Save spans x 30 to 87 and cancel spans x 90 to 155 inside the action pane; that pane
        // sits at x 200, so the buttons end at x 355.
        save_Button.setBounds(30, 0, 57, 23);

        Mnemonics.setLocalizedText(cancel_Button, NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.cancel_Button.text")); // NOI18N
        cancel_Button.setToolTipText(NbBundle.getMessage(EscalationPanel.class, "EscalationPanel.cancel_Button.toolTipText")); // NOI18N
        cancel_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancel_ButtonActionPerformed(evt);
            }
        });
        action_LayeredPane.add(cancel_Button);
        cancel_Button.setBounds(90, 0, 65, 23);

        jLayeredPane1.add(action_LayeredPane);
        action_LayeredPane.setBounds(200, 150, 160, 30);

        dataType_Action.setIcon(new ImageIcon(getClass().getResource("/org/jalnezo/bpmn/modeler/widget/properties/operation/settings.png"))); // NOI18N
        // A mouse press, not an action event, triggers the popup, so the press coordinates can
        // place the menu under the pointer.
        dataType_Action.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                dataType_ActionMousePressed(evt);
            }
        });

        // GroupLayout places the fixed 367 by 184 layered pane and, to its right, the 21-wide
        // settings button, which sits 63 pixels above the bottom edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dataType_Action, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dataType_Action)
                .addGap(63, 63, 63))
        );

        pack();
    }

    private boolean validateField() {
        // Trimming first rejects whitespace-only names: "   " trims to "" and has length 0; the
        // code field is not checked.
        if (name_TextField.getText().trim().length() <= 0) {
            JOptionPane.showMessageDialog(this, "Parameter name can't be empty", "Invalid Value", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    private void save_ButtonActionPerformed(ActionEvent evt) {
        // A failed check returns before the wrapper or model is touched, so the dialog stays open
        // with the user's input.
        if (!validateField()) {
            return;
        }
        TEscalation escalation = null;
        if (getEntity().getClass() == ComboBoxValue.class) {
            ComboBoxValue<TEscalation> comboBoxValue = (ComboBoxValue<TEscalation>) getEntity();
            if (comboBoxValue.getValue() == null) {
                escalation = new TEscalation();
                escalation.setId(NBModelerUtil.getAutoGeneratedStringId());
            } else {
                escalation = comboBoxValue.getValue();
            }
        } else if (getEntity().getClass() == RowValue.class) {
            Object[] row = ((RowValue) getEntity()).getRow();
            if (row[0] == null) {
                escalation = new TEscalation();
                escalation.setId(NBModelerUtil.getAutoGeneratedStringId());
            } else {
                escalation = (TEscalation) row[0];
            }

        }

        escalation.setName(name_TextField.getText());
        escalation.setEscalationCode(code_TextField.getText());
        // The structure reference stores the selected combo entry's id, while updateEntity matches
        // on the entry value's id, so the two must agree for the selection to be restored later.
        escalation.setStructureRef(((ComboBoxValue<TItemDefinition>) dataType_ComboBox.getSelectedItem()).getId());

        if (getEntity().getClass() == ComboBoxValue.class) {
            ComboBoxValue<TEscalation> comboBoxValue = (ComboBoxValue<TEscalation>) getEntity();
            // Keeps the wrapper's id and display text in step with the escalation, so a combo
            // showing the wrapper lists it by name.
            comboBoxValue.setId(escalation.getId());
            comboBoxValue.setValue(escalation);
            comboBoxValue.setDisplayValue(escalation.getName());
        } else if (getEntity().getClass() == RowValue.class) {
            Object[] row = ((RowValue) getEntity()).getRow();
            // Example: name "Late", code "E1" and data type shown as "String" give the row
            // [escalation, "Late", "E1", "String"].
            row[0] = escalation;
            row[1] = escalation.getName();
            row[2] = escalation.getEscalationCode();
            row[3] = ((ComboBoxValue<TItemDefinition>) dataType_ComboBox.getSelectedItem()).getDisplayValue();
        }
        // Reached only after validation and the wrapper update, so the base class receives the
        // finished entity.
        saveActionPerformed(evt);
    }

    private void cancel_ButtonActionPerformed(ActionEvent evt) {
        cancelActionPerformed(evt);
    }

    private void dataType_ActionMousePressed(MouseEvent evt) {
        // Sets the target before showing the popup; the popup is shown only from here, so its menu
        // actions always run after this assignment.
        this.actionPanelType = "dataType";
        setting_PopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    private void dataType_ComboBoxActionPerformed(ActionEvent evt) {

    }

    /**
     * Returns a new item definition dialog on each call for the "dataType" target, and null for
     * any other value.
     */
    EntityComponent getActionPanel() {
        if ("dataType".equals(actionPanelType)) {
            return new ItemDefinitionPanel(modelerFile);
        }
        return null;
    }

    /**
     * Gives the entry the edit and delete actions work on, which is the combo's current selection.
     */
    ComboBoxValue getSelectedActionItem() {
        if ("dataType".equals(actionPanelType)) {
            return (ComboBoxValue<TItemDefinition>) dataType_ComboBox.getSelectedItem();
        }
        return null;
    }

    private void createItem_MenuItemActionPerformed(ActionEvent evt) {
        EntityComponent itemComponent = getActionPanel();
        itemComponent.init();
        itemComponent.createEntity(ComboBoxValue.class);
        itemComponent.setVisible(true);
        // Only an OK result changes anything: the new entry is added to and selected in the combo,
        // and its item definition is registered in the definitions element.
        if (itemComponent.getDialogResult() == JOptionPane.OK_OPTION) {
            ComboBoxValue comboBoxValue = (ComboBoxValue) itemComponent.getEntity();
            if ("dataType".equals(actionPanelType)) {
                dataType_ComboBox.addItem(comboBoxValue);
                dataType_ComboBox.setSelectedItem(comboBoxValue);
                // Registering in the definitions element makes the new type part of the model, not
                // just an entry in this combo.
                definition.addItemDefinition((TItemDefinition) comboBoxValue.getValue());
            }
        }

    }

    private void editItem_MenuItemActionPerformed(ActionEvent evt) {
        try {
            ComboBoxValue comboBoxValue = getSelectedActionItem();

            // Editing with no selection shows an information message instead of opening the nested
            // dialog.
            if (comboBoxValue == null) {
                JOptionPane.showMessageDialog(null, "No element selected !", "", JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            EntityComponent itemComponent = getActionPanel();
            itemComponent.init();
            // The nested dialog edits the selected wrapper object itself, so changes show up in
            // the combo's existing entry.
            itemComponent.updateEntity(comboBoxValue);
            itemComponent.setVisible(true);
            // Repaints the combo so an entry edited in the nested dialog is redrawn with its
            // current display text.
            dataType_ComboBox.repaint();
        } catch (IllegalStateException ex) {
            System.out.println("EX : " + ex.toString());
        }
    }

    private void deleteItem_MenuItemActionPerformed(ActionEvent evt) {
        try {
            ComboBoxValue comboBoxValue = getSelectedActionItem();
            if (comboBoxValue == null) {
                JOptionPane.showMessageDialog(null, "No element selected !", "", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if ("dataType".equals(actionPanelType)) {
                // Deletion needs confirmation; on OK the item definition is removed from the model
                // first, then its entry is removed from the combo.
                int option = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete this Data Type ?", "Delete Data Type", JOptionPane.OK_CANCEL_OPTION);
                if (option == JOptionPane.OK_OPTION) {
                    definition.removeRootElement((TItemDefinition) comboBoxValue.getValue());
                    dataType_ComboBox.removeItem(comboBoxValue);
                }
            }
        } catch (IllegalStateException ex) {
            System.out.println("EX : " + ex.toString());
        }

    }


    // Variables declaration
    private JLayeredPane action_LayeredPane;
    private JButton cancel_Button;
    private JLabel code_Label;
    private JLayeredPane code_LayeredPane;
    private JTextField code_TextField;
    private JMenuItem createItem_MenuItem;
    /**
     * Settings button beside the data type combo; pressing it opens setting_PopupMenu.
     */
    private JButton dataType_Action;
    /**
     * Declared raw but filled only with ComboBoxValue entries that wrap TItemDefinition, which the
     * casts in this class rely on.
     */
    private JComboBox dataType_ComboBox;
    private JLabel dataType_Label;
    private JLayeredPane dataType_LayeredPane;
    private JMenuItem deleteItem_MenuItem;
    private JMenuItem editItem_MenuItem;
    private JLayeredPane jLayeredPane1;
    private JLabel name_Label;
    private JLayeredPane name_LayeredPane;
    private JTextField name_TextField;
    private JButton save_Button;
    /**
     * Popup holding the create, edit and delete actions; which dialog they open depends on
     * actionPanelType.
     */
    private JPopupMenu setting_PopupMenu;
    // End of variables declaration
}
