package javax.microedition.lcdui;

/**
 * The root class of all <code>MIDlet</code> user interface components that can
 * be added to a <code>Form</code>.
 * <p>
 * An <code>Item</code> object can only be owned by one parent at a time.
 * Setting a new owner while another one is set throws an
 * <code>IllegalStateException</code>.
 */
public abstract class Item {

    /**
     * The label of this <code>Item</code>.
     */
    private String label;

    /**
     * The <code>Screen</code> that owns this item.
     */
    private Screen owner;

    /**
     * The focus state of this <code>Item</code>.
     */
    private boolean focus;

    /**
     * The <code>Layout</code> this <code>Item</code> is rendered with.
     *
     * @see TaGLayout
     * @see StringItem
     * @see ImageItem
     */
    Layout[] layouts;

    /**
     * LCDUI peer objects.
     *
     * @see #createNativeObject
     * @see #deleteNativeObject
     */
    int itemLabelGuiId = 0;
    /**
     * All three IDs are 0 while no native peer exists, and subclasses reset them to 0 when the
     * peer is deleted.
     */
    int itemGuiId = 0;
    int extraItemGuiId = 0;


    /**
     * Creates an <code>Item</code> with the given label.
     *
     * @param  label a string label for the <code>Item</code>,
     * which may be a null reference
     */
    Item(String label) {
        this.label = label;
    }

    /**
     * Sets the label of this <code>Item</code>.
     *
     * A null reference may be passed to indicate that this <code>Item</code>
     * has no label.
     *
     * @param label the <code>Item</code> label, which may be a null reference
     *
     * @see #getLabel()
     */
    public void setLabel(String label) {
        boolean labelChanged = false;
        if (label == null) {
            // Clearing a label that is already empty is not a change.
            labelChanged = (this.label != null);
            this.label = null;
        }
        else if (!label.equals(this.label)) {
            labelChanged = true;
            this.label = label;
        }

        // Let the owner update the visible label first; otherwise notify the item.
        if (labelChanged && (owner == null || !owner.updateVisibleLabel(label))) {
            setLabelImpl(label);
        }
    }

    /**
     * Get the label of this <code>Item</code>.
     * A null reference is returned if no label is present.
     *
     * @return <code>Item</code> label
     *
     * @see #setLabel(String label)
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the owner if the item has been added to a
     * container, or null if the item has not been added.
     * @return the owner of this item or null
     */
    Screen getOwner() {
        return owner;
    }

    /**
     * Sets the owner of this item. Clearing the owner also clears the focus.
     * @throws IllegalStateException if an owner is already set and
     * <code>newOwner</code> is not null
     */
    void setOwner(Screen newOwner) {
        if (owner != null && newOwner != null) {
            // To move an item, first clear its owner with setOwner(null). Setting an owner while
            // one is set throws, even when it is the same owner.
            throw new IllegalStateException();
        }
        owner = newOwner;
        if (newOwner == null) {
            // Focus is dropped directly, without calling focusChanged.
            focus = false;
        }
    }

    /**
     * Called to notify the <code>Item</code> that its focus state has changed.
     */
    void focusChanged() {
    }

    /**
     * Sets focus state.
     * If focus state change, call focusChanged notification.
     */
    void setFocus(boolean focusOn) {
        if (focusOn != this.focus) {
            focus = focusOn;
            // focusChanged runs only on an actual change; repeating the same state does nothing.
            focusChanged();
        }
    }

    /**
     * Return the focus state of the item.
     */
    boolean hasFocus() {
        return focus;
    }

    /**
     * Return true if the item takes focus.
     * (By default all items take focus, it can be overriden by the subclasses).
     * @return boolean true is the item takes focus
     */
    boolean takesFocus() {
        return true;
    }

    /**
     * Creates the native object.
     */
    void createNativeObject() {
    }

    /**
     * Deletes the native object associated with this item.
     */
    void deleteNativeObject() {
    }

    /**
     * Shows the native object associated with this item.
     * @param fitWidth width of the native screen's viewport
     */
    void showNativeObject(int fitWidth) {
    }

    /**
     * Synchronizes the content with the native object.
     */
    void syncNativeObject() {
    }

    /**
     * Do respond a select operation on this item (if any).
     */
    boolean select() {
        return false;
    }

    /**
     * Key pressed the event method.
     * Default implementation: do nothing.
     */
    boolean keyPressed(int keyData) {
        return false;
    }

    /**
     * Key typed notification.
     * Default implementation: do nothing.
     */
    void keyTyped(char ch) {
    }

    /**
     * Returns true if current item is grouped with item.
     *
     * @return true if current item is grouped with item
     */
    boolean isGrouped(Item item) {
        // By default an item is grouped only with itself.
        return item == this;
    }

    /**
     * Returns true if current item is groupable (of type ImageItem, StringItem).
     *
     * @return true if current item is groupable
     */
    boolean isGroupable() {
        return false;
    }

    /**
     * Item label changed notification.
     * Default implementation: do nothing.
     */
    void setLabelImpl(String label) {
    }
}
