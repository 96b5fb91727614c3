/*
 * Keeps every root element of the model in one insertion-ordered list. getRootElement() hands out
 * that list itself, so callers that add to it or remove from it change the model.
 */
package org.jalnezo.bpmn.spec;

import java.util.ArrayList;
import java.util.List;

public class TDefinitions {

    protected List<TRootElement> rootElement = new ArrayList<>();

    public List<TRootElement> getRootElement() {
        return rootElement;
    }

    /**
     * The root element of the given type with the given id, or null.
     */
    public TRootElement getRootElement(String id, Class<? extends TRootElement> type) {
        for (TRootElement element : rootElement) {
            // A null id never matches, not even an element whose id is null; when ids repeat, the
            // first element in list order wins.
            if (type.isInstance(element) && id != null && id.equals(element.getId())) {
                return element;
            }
        }
        return null;
    }

    public void addItemDefinition(TItemDefinition itemDefinition) {
        rootElement.add(itemDefinition);
    }

    public void removeRootElement(TRootElement element) {
        // Removal goes by equals, which TRootElement does not override, so only this same object
        // is removed, and only its first occurrence.
        rootElement.remove(element);
    }
}
