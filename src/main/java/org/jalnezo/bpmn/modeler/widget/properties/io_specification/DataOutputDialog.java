/*
 * Dialog variant that hands the attribute entity to DataDialog's constructor and then sets its
 * window title.
 */
package org.jalnezo.bpmn.modeler.widget.properties.io_specification;

import org.netbeans.modeler.properties.nentity.NAttributeEntity;

public class DataOutputDialog extends DataDialog {

    public DataOutputDialog(NAttributeEntity attributeEntity) {
        super(attributeEntity);
        this.setTitle("Data Output Panel");
    }
}
