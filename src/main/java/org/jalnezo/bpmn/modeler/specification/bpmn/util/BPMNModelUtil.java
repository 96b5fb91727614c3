package org.jalnezo.bpmn.modeler.specification.bpmn.util;

import java.util.ArrayList;
import java.util.List;

import org.jalnezo.bpmn.spec.TDefinitions;
import org.jalnezo.bpmn.spec.TItemDefinition;
import org.jalnezo.bpmn.spec.TRootElement;
import org.netbeans.modeler.core.ModelerFile;
import org.netbeans.modeler.properties.entity.custom.editor.combobox.client.entity.ComboBoxValue;

public class BPMNModelUtil {

    /**
     * The data type choices: a blank entry first, for no data type, then the file's item
     * definitions in model order, each shown by its structureRef.
     */
    public static List<ComboBoxValue<TItemDefinition>> getItemDefinitionList(ModelerFile modelerFile) {
        List<ComboBoxValue<TItemDefinition>> itemDefinitions = new ArrayList<>();
        // The blank entry comes first, so the first item definition sits at index 1, not 0.
        itemDefinitions.add(new ComboBoxValue<>(null, null, ""));
        // The definition element must be a TDefinitions, or this cast throws ClassCastException.
        TDefinitions definitions = (TDefinitions) modelerFile.getDefinitionElement();
        for (TRootElement element : definitions.getRootElement()) {
            if (element instanceof TItemDefinition) {
                TItemDefinition itemDefinition = (TItemDefinition) element;
                // The entry id is the item definition's id. Root elements of other types are
                // skipped.
                itemDefinitions.add(new ComboBoxValue<>(itemDefinition.getId(), itemDefinition, itemDefinition.getStructureRef()));
            }
        }
        return itemDefinitions;
    }
}
