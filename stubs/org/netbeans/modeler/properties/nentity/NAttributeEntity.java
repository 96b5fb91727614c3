/*
 * Stand-in for the modeler framework's NAttributeEntity, which is not to be had: a table-valued
 * property, with its display name and its rows under their column names.
 */
package org.netbeans.modeler.properties.nentity;

import javax.swing.table.DefaultTableModel;

public class NAttributeEntity {

    private final String displayName;
    private final DefaultTableModel tableDataModel;

    public NAttributeEntity(String displayName, String... columnNames) {
        this.displayName = displayName;
        this.tableDataModel = new DefaultTableModel(columnNames, 0);
    }

    public String getDisplayName() {
        return displayName;
    }

    public DefaultTableModel getTableDataModel() {
        return tableDataModel;
    }
}
