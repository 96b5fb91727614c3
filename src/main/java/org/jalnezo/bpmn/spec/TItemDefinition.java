/*
 * A data type in the model; its structureRef string is the label the data type list shows.
 */
package org.jalnezo.bpmn.spec;

public class TItemDefinition extends TRootElement {

    protected String structureRef;

    public String getStructureRef() {
        return structureRef;
    }

    public void setStructureRef(String structureRef) {
        this.structureRef = structureRef;
    }
}
