/*
 * Base of the model elements, giving each the string id that lookups match on.
 */
package org.jalnezo.bpmn.spec;

public class TRootElement {

    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
