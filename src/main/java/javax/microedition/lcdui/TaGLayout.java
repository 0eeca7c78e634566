package javax.microedition.lcdui;

/**
 * Keeps the ordered items of a form and creates their native peers. All drawing is done natively.
 */
class TaGLayout implements Layout {

    /**
     * The amount of items the item array will grow with.
     */
    private static final int GROW_SIZE = 4;

    /**
     * Collection holding layout items.
     */
    private Item[] items;

    /**
     * Number of items in the collection.
     */
    private int numItems;

    /**
     * Line break offsets.
     */
    private short[] lineBreaks = { 0, 0 };

    /**
     * Number of lines describing the layout structure.
     */
    private int numLines;

    /**
     * The width of this layout, -1 if not measured.
     *
     * @see #getWidth()
     * @see #setWidth(int)
     */
    private int width = -1;

    /**
     * The height of this layout.
     *
     * @see #getHeight()
     */
    private int height;

    /**
     * The minimal height of this layout, -1 if not set.
     *
     * @see #setMinHeight(int)
     */
    private int minHeight = -1;

    /**
     * The maximum height of this layout, -1 if not set.
     *
     * @see #setMaxHeight(int)
     */
    private int maxHeight = -1;

    /**
     * The font of this layout.
     */
    private Font font;

    /**
     * The height of one line.
     */
    private int lineHeight;

    /**
     * Constructor. Creates a TaGLayout with an empty state.
     */
    TaGLayout(Font font) {
        this.font = font;
        // The line height is taken once, from the font given at construction.
        lineHeight = font.getHeight();
        // Capacity grows in steps of GROW_SIZE: 4, 8, 12, and so on.
        items = new Item[GROW_SIZE];
    }

    /**
     * Gets the size (amount of components currently within container).
     *
     * @return the number of components controlled by this layout
     */
    int getSize() {
        return numItems;
    }

    /**
     * Replaces an item by another one.
     */
    int set(Item oldItem, Item newItem) {
        int index = get(oldItem);
        // The replaced item reports no layout, and the new item is pointed back at this layout.
        oldItem.layouts[0] = null;
        newItem.layouts[0] = this;
        items[index] = newItem;
        return 0;
    }

    /**
     * Inserts an item before the reference item, or appends it if the
     * reference item is null.
     */
    int insert(Item referenceItem, Item newItem) {
        // A null reference appends the item. Otherwise the reference item must be in this layout.
        int index = referenceItem == null ? numItems : get(referenceItem);
        // allocate new bigger array when needed.
        if (numItems == items.length) {
            // When the array is full, the copy leaves a gap at index in one pass. Example: with 4
            // items, inserting at 1 grows the array to 8; item 0 stays, items 1 to 3 move to slots
            // 2 to 4, and slot 1 takes the new item.
            Item[] temp = new Item[items.length + GROW_SIZE];
            System.arraycopy(items, 0, temp, 0, index);
            System.arraycopy(items, index, temp, index + 1, numItems - index);
            items = temp;
        }
        else {
            // arraycopy handles this overlapping shift to the right by one slot.
            System.arraycopy(items, index, items, index + 1, numItems - index);
        }
        newItem.layouts[0] = this;
        items[index] = newItem;
        ++numItems;
        return 0;
    }

    /**
     * Removes an item from this layout.
     */
    int delete(Item item) {
        // The back-reference is cleared first, so the removed item reports no layout.
        item.layouts[0] = null;
        int index = get(item);
        // Removing the last item needs no shift.
        if (numItems > 1 && index != numItems -1) {
            System.arraycopy(items, index + 1, items, index, numItems - index - 1);
        }
        --numItems;
        // The vacated slot is cleared, so the array keeps no reference to the removed item.
        items[numItems] = null;
        return 0;
    }

    /**
     * Gets the item at the given index.
     */
    Item getItem(int index) {
        return items[index];
    }

    int get(Item item) {
        // Items match by identity, and -1 is returned when the item is absent.
        for (int i = 0; i < numItems; ++i) {
            if (items[i] == item) {
                return i;
            }
        }
        return -1;
    }

    public void showNativeItems(Item item) {
        if (item instanceof StringItem) {
            StringBuffer sb = new StringBuffer();

            String label = item.getLabel();
            if (label != null && label.length() > 0) {
                // Start a new line unless this is the form's first item.
                if ( ((Form)item.getOwner()).get(0) != item) {
                    sb.append("\n");
                }
                sb.append(label);
                item.itemLabelGuiId = showNativeStringItemLabel(sb.toString());
            }

            String text = ((StringItem)item).getText();
            if (text != null && text.length() > 0) {
                item.itemGuiId = showNativeStringItemText(text);
            }
        }
        else if (item instanceof ImageItem) {
            showNativeImageItem((ImageItem)item);
        }
    }


    /**
     * Items are drawn natively; nothing to paint.
     */
    public void paint(Graphics g, boolean label, boolean content) {
    }

    /**
     * Gets the height for one line of this <code>Layout</code>.
     *
     * @return the lineHeight
     */
    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * Returns the overall <code>Layout</code>'s width.
     *
     * @return the width of the <code>Layout</code>
     */
    public int getWidth() {
        return width;
    }

    /**
     * Returns the overall <code>Layout</code>'s height.
     *
     * @return the height of the <code>Layout</code>
     */
    public int getHeight() {
        return height;
    }

    /**
     * {@inheritdoc}
     */
    public int setWidth(int actualWidth) {
        return height;
    }

    void setMinHeight(int minHeight) {

    }

    public void setMaxHeight(int maxHeight) {

    }

//--- private methods ---
    private int showNativeStringItemLabel(String text) {
        return showNativeStringItemLabel0(text);
    }

    private int showNativeStringItemText(String text) {
        return showNativeStringItemText0(text);
    }

    private void showNativeImageItem(ImageItem item) {
        StringBuffer sb = new StringBuffer();
        String label = item.getLabel();
        int layout = item.getLayout();
        boolean newLine = (layout & ImageItem.LAYOUT_NEWLINE_BEFORE) != 0;

        if (label != null && label.length() > 0) {
            // Start a new line unless this is the form's first item.
            if ( ((Form)item.getOwner()).get(0) != item) {
                sb.append("\n");
            }
            sb.append(label);

            if (newLine) {
                // The line break before the image is sent inside the same label string.
                sb.append("\n ");
            }
            item.itemLabelGuiId = showNativeStringItemLabel0(sb.toString());
        }
        else if (newLine) {
            // With no label, a label peer that holds only the line break is still created, so the
            // image starts on a new line.
            sb.append("\n ");
            item.itemLabelGuiId = showNativeStringItemLabel0(sb.toString());
        }

        // Add image
        Image image = item.getImage();
        // A null image creates no image peer and leaves itemGuiId unchanged.
        if (image != null) {
            // Only the low 8 bits reach native code, so the newline flags are dropped. Example:
            // 0x103 passes 3, which is LAYOUT_CENTER.
            item.itemGuiId = showNativeImageItem0(image.getNativeID(), (layout & 0xff));
        }

        // Trailing line break.
        if ((layout & ImageItem.LAYOUT_NEWLINE_AFTER) != 0) {
            // The trailing line break gets its own peer, stored in extraItemGuiId.
            item.extraItemGuiId = showNativeStringItemText0("\n");
        }
    }

    private native int showNativeStringItemLabel0(String text);
    private native int showNativeStringItemText0(String text);
    private native int showNativeImageItem0(int nativeID, int layout);
}
