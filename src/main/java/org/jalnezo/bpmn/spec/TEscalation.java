/*
 * An escalation element: the inherited id plus a name, a code and a reference to a data type, all
 * plain strings that may be null and are never checked.
 */
package org.jalnezo.bpmn.spec;

public class TEscalation extends TRootElement {

    protected String name;
    protected String escalationCode;
    // The id of a TItemDefinition.
    protected String structureRef;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEscalationCode() {
        return escalationCode;
    }

    public void setEscalationCode(String escalationCode) {
        this.escalationCode = escalationCode;
    }

    public String getStructureRef() {
        return structureRef;
    }

    public void setStructureRef(String structureRef) {
        this.structureRef = structureRef;
    }
}
