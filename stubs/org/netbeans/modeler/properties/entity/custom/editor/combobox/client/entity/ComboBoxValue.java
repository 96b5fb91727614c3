/*
 * Stand-in for the modeler framework's ComboBoxValue, which is not to be had: one combo box entry
 * that an entity dialog fills. Entries are equal by id, so a blank entry matches the list's blank.
 */
package org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity;

import java.util.Objects;

public class ComboBoxValue<T> implements Entity<T> {

    private String id;
    private T value;
    private String displayValue;

    public ComboBoxValue() {
    }

    public ComboBoxValue(String id, T value, String displayValue) {
        this.id = id;
        this.value = value;
        this.displayValue = displayValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ComboBoxValue && Objects.equals(id, ((ComboBoxValue) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return displayValue;
    }
}
