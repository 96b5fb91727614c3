package org.jalnezo.bpmn.modeler.widget.properties;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

/**
 * Drives the dialogs as a user would: on the event thread, through their buttons and fields.
 * Actions that open a modal dialog go through later(), since they block until it closes.
 */
public final class SwingDriver {

    /**
     * Returns at once. Use it for actions that open a modal dialog, then wait for that dialog with
     * dialog().
     */
    public static void later(Runnable action) {
        EventQueue.invokeLater(action);
    }

    public static <T> T edt(Callable<T> action) throws Exception {
        Object[] result = new Object[1];
        // invokeAndWait throws an Error if called from the event thread itself, so never nest edt
        // or onEdt.
        EventQueue.invokeAndWait(() -> {
            try {
                result[0] = action.call();
            } catch (Exception e) {
                // invokeAndWait hands anything thrown here, assertion errors too, to the caller
                // inside an InvocationTargetException.
                throw new IllegalStateException(e);
            }
        });
        // Unchecked. A wrong T fails only where the caller uses the result.
        return (T) result[0];
    }

    public static void onEdt(Runnable action) throws Exception {
        EventQueue.invokeAndWait(action);
    }

    /** The showing dialog with this title, waited for. */
    public static Dialog dialog(String title) throws Exception {
        // 200 tries 50 ms apart: about ten seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                // Only showing dialogs count, so an earlier disposed dialog with the same title is
                // skipped.
                if (window instanceof Dialog && window.isShowing() && title.equals(((Dialog) window).getTitle())) {
                    return (Dialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog titled " + title);
    }

    /** The first component of that type in the tree, then in the windows it owns (popups, messages). */
    public static <C extends Component> C find(Container root, Class<C> type, Predicate<C> match) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            // Depth first: a match inside an earlier child wins over later siblings.
            C found = child instanceof Container ? find((Container) child, type, match) : null;
            if (found != null) {
                return found;
            }
        }
        if (root instanceof Window) {
            for (Window owned : ((Window) root).getOwnedWindows()) {
                // Hidden owned windows, such as a closed warning, are not searched.
                C found = owned.isShowing() ? find(owned, type, match) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <B extends AbstractButton> B button(Container root, Class<B> type, String text) {
        return find(root, type, b -> text.equals(b.getText()));
    }

    /** A left mouse click at (x, y) of the component. */
    public static void click(Component component, int x, int y) {
        for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            // Press, release and click, as from a real mouse. dispatchEvent runs the listeners
            // before it returns, so call this on the event thread.
            component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
        }
    }
}
