/*
 * Stand-in for the modeler framework's ModelerFile, which is not to be had: it only holds the
 * diagram's definitions for the property dialogs.
 */
package org.netbeans.modeler.core;

public class ModelerFile {

    private final Object definitionElement;

    public ModelerFile(Object definitionElement) {
        this.definitionElement = definitionElement;
    }

    public Object getDefinitionElement() {
        return definitionElement;
    }
}
