/*
 * Stand-in for the modeler framework's EntityComponent, which is not to be had: the dialog that
 * edits one entity and tells whether it was saved or cancelled.
 */
package org.netbeans.modeler.properties.entity.custom.editor.combobox.internal;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.Entity;

public abstract class EntityComponent<T> extends JDialog {

    private Entity entity;
    private int dialogResult = JOptionPane.CANCEL_OPTION;

    public EntityComponent(String title, boolean modal) {
        super((Frame) null, title, modal);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dialogResult = JOptionPane.CANCEL_OPTION;
            }
        });
    }

    public abstract void init();

    public abstract void createEntity(Class<? extends Entity> entityWrapperType);

    public abstract void updateEntity(Entity<T> entityValue);

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity<T> entity) {
        this.entity = entity;
    }

    public int getDialogResult() {
        return dialogResult;
    }

    protected void saveActionPerformed(ActionEvent evt) {
        dialogResult = JOptionPane.OK_OPTION;
        dispose();
    }

    protected void cancelActionPerformed(ActionEvent evt) {
        dialogResult = JOptionPane.CANCEL_OPTION;
        dispose();
    }
}
