package javax.microedition.lcdui;

/**
 * The <code>StringItem</code> class extends {@link Item} to provide a simple
 * way of placing strings in the items belonging to a {@link Form} object.
 * <p>
 * Calling <code>setText()</code> on an existing <code>StringItem</code>
 * updates the containing <code>Form</code>.</p>
 *
 * @see TextField
 * @see TextBox
 * @see List
 * @see DateField
 *
 */
public class StringItem extends Item {

    /**
     * The text inside the <code>StringItem</code> object.
     */
    private String text;

    /**
     * Creates a new <code>StringItem</code> object with the given label
     * and content.
     * @param label the <code>Item</code> label
     * @param text the text content of the <code>StringItem</code>
     */
    public StringItem(String label, String text) {
        super(label);
        this.text = text;
        // The layout slot stays null until a TaGLayout inserts the item.
        layouts = new Layout[1];
    }

    /**
     * Gets the text content of this <code>StringItem</code>.
     * @return the <code>StringItem</code>'s text content
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the content for this <code>StringItem</code>.
     * A null reference may be passed as the text parameter.
     * @param text the <code>StringItem</code> content
     */
    public void setText(String text) {
        synchronized (Display.LCDUILock) {
            // A null or empty text creates no native text peer; TaGLayout skips it.
            this.text = text;
            repaint();
        }
    }

    public void setLabel(String label) {
        synchronized (Display.LCDUILock) {
            super.setLabel(label);
            // The label is stored before the owning Form rebuilds.
            repaint();
        }
    }

    /**
     * Returns true if current item is grouped with item.
     *
     * @return true if current item is grouped with item
     */
    boolean isGrouped(Item item) {
        if (item != null && item.isGroupable()) {
            // A StringItem and an ImageItem group with each other when they share one layout
            // object. Two items that are in no layout also match.
            return item.layouts[0] == layouts[0];
        }
        return false;
    }

    /**
     * Return true if current item is groupable (of type ImageItem, StringItem).
     *
     * @return true if current item is groupable
     */
    boolean isGroupable() {
        return true;
    }

    /**
     * Returns true if the item takes focus.
     *
     * @return true if the item takes focus
     */
    boolean takesFocus() {
        return false;
    }

    /**
     * Shows the native object.
     */
    void showNativeObject(int fitWidth) {
        // The item must already be in a layout.
        layouts[0].showNativeItems(this);
    }

    /**
     * Deletes the associated native object.
     */
    void deleteNativeObject() {
        itemLabelGuiId = 0;
        itemGuiId = 0;
        extraItemGuiId = 0;
    }

    /**
     * Updates and repaints the owner.
     */
    private void repaint() {
        // The owner must be a Form, or this cast throws.
        Form owner = (Form)getOwner();
        if (owner != null) {
            owner.updateNativeScreen(this);
        }
    }

}
