/*
 * Stand-in for the modeler framework's RowValue, which is not to be had: one table row that an
 * entity dialog fills.
 */
package org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity;

public class RowValue implements Entity<Object[]> {

    private final Object[] row;

    public RowValue(Object[] row) {
        this.row = row;
    }

    public Object[] getRow() {
        return row;
    }
}
