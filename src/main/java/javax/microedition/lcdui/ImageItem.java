package javax.microedition.lcdui;

/**
 * An <code>ImageItem</code> is a <code>Form</code> component that contains an
 * <code>Image</code>. The <code>ImageItem</code> can contain a label.
 * <P>Applications may provide alternate text content for the
 * <code>ImageItem</code>.</P>
 */
public class ImageItem extends Item {

    /**
     * The default layout directive for this item.
     */
    public static final int LAYOUT_DEFAULT = 0;

    /**
     * Layout directive specifying that this <code>ImageItem</code> should be
     * placed at the left margin.
     */
    public static final int LAYOUT_LEFT = 1;

    /**
     * Layout directive specifying that this <code>ImageItem</code> should be
     * placed at the right margin.
     */
    public static final int LAYOUT_RIGHT = 2;

    /**
     * Layout directive specifying that this <code>ImageItem</code> should be
     * centered horizontally between the left and right margins.
     */
    public static final int LAYOUT_CENTER = 3;

    /**
     * Layout directive specifying that this <code>ImageItem</code> should have
     * a line break before it.
     */
    public static final int LAYOUT_NEWLINE_BEFORE = 0x100;

    /**
     * Layout directive specifying that this <code>ImageItem</code> should have
     * a line break after it.
     */
    public static final int LAYOUT_NEWLINE_AFTER = 0x200;

    private Image img;
    private String altText;
    private int layout;

    /**
     * Creates a new <code>ImageItem</code> object with the given label,
     * image, layout directive, and alternate text string.
     * The <code>Image</code> used in creating
     * the <code>ImageItem</code> must be immutable, or the
     * <code>IllegalArgumentException</code> will be thrown. The <code>Image</code>
     * may be <code>null</code>.
     * @param label the label string, or <code>null</code> if not required
     * @param img the image to be included, or <code>null</code>
     * @param layout directive how to place the image relative to other items
     * @param altText a text string to be displayed in place of this image when it
     * cannot be displayed
     * @throws IllegalArgumentException if the <code>Image</code> is mutable
     * @throws IllegalArgumentException if <code>layout</code> has an illegal value
     */
    public ImageItem(String label, Image img, int layout, String altText) {
        super(label);

        // All three fields are set while holding the UI lock, as one step for other code that
        // takes that lock.
        synchronized (Display.LCDUILock) {
            // This is the single slot for the layout that holds this item. It stays null until a
            // TaGLayout inserts the item. Until then getHeight and setWidth return 0 and paint
            // does nothing.
            layouts = new Layout[1];
            // The image is checked before the layout, so a mutable image is reported even when the
            // layout is also invalid.
            setImageImpl(img);
            setLayoutImpl(layout);
            setAltTextImpl(altText);
        }
    }

    /**
     * Returns the image that is contained in this
     * <code>ImageItem</code>. This method may return <code>null</code>.
     * @return the <code>Image</code> that is contained in the
     * <code>ImageItem</code>
     */
    public Image getImage() {
        return img;
    }

    /**
     * Sets the <code>Image</code> to contain in the <code>ImageItem</code>.
     * The <code>Image</code> must be immutable, or the
     * <code>IllegalArgumentException</code> will be thrown. The <code>Image</code>
     * may be <code>null</code>.
     * @param img the image to be placed in this <code>ImageItem</code>
     * @throws IllegalArgumentException if <code>Image</code> is mutable
     */
    public void setImage(Image img) {
        synchronized (Display.LCDUILock) {
            setImageImpl(img);
            // Asks the owning Form to rebuild its native content. Without an owner, only the field
            // changes.
            repaint();
        }
    }

    /**
     * Returns the text string that is used when the image cannot be displayed.
     * This method may return <code>null</code>.
     * @return the alternate text string
     */
    public String getAltText() {
        return altText;
    }

    /**
     * Sets the alternate text string for the image to be used if the image
     * cannot be displayed.
     * @param text the alternate text string, or <code>null</code>
     */
    public void setAltText(String text) {
        synchronized (Display.LCDUILock) {
            setAltTextImpl(text);
        }
    }

    /**
     * Returns an <code>int</code> flag value describing the layout of this
     * <code>ImageItem</code> which is a combination of the bit-flags
     * specifying alignments and line-breaking.
     * @return an <code>int</code> bit-flag value consisting of a combination of
     * layout directives
     */
    public int getLayout() {
        return layout;
    }

    /**
     * Sets the layout directives for this <code>ImageItem</code> and updates the
     * containing Form (if any).
     * @param layout directive how to place the image relative to other items
     * @throws IllegalArgumentException if <code>layout</code> has an illegal value
     */
    public void setLayout(int layout) {
        synchronized (Display.LCDUILock) {
            setLayoutImpl(layout);
            repaint();
        }
    }

    public void setLabel(String label) {
        synchronized (Display.LCDUILock) {
            // The label is stored first, so the Form rebuild uses the new text.
            super.setLabel(label);
            repaint();
        }
    }

    /**
     * Returns true if current item is grouped with item.
     * @return true if current item is grouped with item
     */
    boolean isGrouped(Item item) {
        if (item != null && item.isGroupable()) {
            // Items are grouped when they share one layout object. Two groupable items that are in
            // no layout also match, because both slots are null.
            return item.layouts[0] == layouts[0];
        }
        return false;
    }

    /**
     * Return true if current item is groupable (of type ImageItem, StringItem).
     * @return true if current item is groupable
     */
    boolean isGroupable() {
        return true;
    }

    /**
     * Returns true if the item takes focus.
     * @return true if the item takes focus
     */
    boolean takesFocus() {
        // Overrides Item's default of true.
        return false;
    }

    /**
     * Gets the height of the layout.
     * @return height of the content
     */
    int getHeight() {
        if (layouts[0] == null) {
            return 0;
        }
        else {
            return layouts[0].getHeight();
        }
    }

    /**
     * Sets the width of the layout.
     */
    int setWidth(int width) {
        if (layouts[0] == null) {
            return 0;
        }
        else {
            // Delegates to the layout. TaGLayout returns its current height here and does not
            // measure.
            return layouts[0].setWidth(width);
        }
    }

    /**
     * Paints the image item.
     * @param g the Graphics context of the item
     */
    void paint(Graphics g) {
        if (layouts[0] != null) {
            layouts[0].paint(g, true, false);
        }
    }

    private void setImageImpl(Image img) {
        if (img != null && img.isMutable()) {
            throw new IllegalArgumentException();
        }
        this.img = img;
    }

    private void setLayoutImpl(int layout) {
        // Only bits 0x1, 0x2, 0x100 and 0x200 may be set. LAYOUT_CENTER is LEFT|RIGHT, and
        // LAYOUT_DEFAULT (0) passes. Example: 0x103 is accepted, but 0x4 throws.
        if ((layout & ~(LAYOUT_LEFT|LAYOUT_RIGHT|LAYOUT_CENTER|LAYOUT_NEWLINE_BEFORE|LAYOUT_NEWLINE_AFTER)) != 0) {
            throw new IllegalArgumentException();
        }
        this.layout = layout;
    }

    private void setAltTextImpl(String altText) {
        this.altText = altText;
    }

    /**
     * Shows the native object.
     */
    void showNativeObject(int fitWidth) {
        // The item must already be in a layout; otherwise layouts[0] is null.
        layouts[0].showNativeItems(this);
    }

    /**
     * Deletes the associated native object.
     */
    void deleteNativeObject() {
        // Zero marks an item with no native peer. The next showNativeObject stores new IDs.
        itemLabelGuiId = 0;
        itemGuiId = 0;
        extraItemGuiId = 0;
    }

    /**
     * Updates and repaints the owner.
     */
    private void repaint() {
        // The owner must be a Form; any other Screen as owner makes this cast throw
        // ClassCastException.
        Form owner = (Form)getOwner();
        if (owner != null) {
            owner.updateNativeScreen(this);
        }
    }

}
