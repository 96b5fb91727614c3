/*
 * Stand-in for the modeler framework's Entity, which is not to be had: the wrapper type that the
 * entity dialogs edit.
 */
package org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity;

public interface Entity<T> {
}
