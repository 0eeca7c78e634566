package javax.microedition.lcdui;

/**
 * A <code>Form</code> is a <code>Screen</code> that contains an ordered
 * sequence of items. An item may be in one form at a time.
 */
public class Form extends Screen {

    /**
     * The layout that holds the items of this form.
     */
    private TaGLayout layout = new TaGLayout(CONTENT_FONT);

    /**
     * The GUI ID of the native form, 0 while there is none.
     */
    private int formGuiId;

    /**
     * Creates a new, empty <code>Form</code>.
     *
     * @param title the <code>Form</code>'s title, or <code>null</code> for no title
     */
    public Form(String title) {
        super(title);
    }

    /**
     * Adds an <code>Item</code> into the <code>Form</code>.
     *
     * @param item the {@link Item Item} to be added
     * @return the assigned index of the <code>Item</code>
     * @throws IllegalStateException if the item is already owned by a container
     */
    public int append(Item item) {
        synchronized (Display.LCDUILock) {
            item.setOwner(this);
            layout.insert(null, item);
            updateNativeScreen();
            return layout.getSize() - 1;
        }
    }

    /**
     * Inserts an item into the <code>Form</code> just prior to the item specified.
     *
     * @param itemNum the index where insertion is to occur
     * @param item the item to be inserted
     * @throws IndexOutOfBoundsException if <code>itemNum</code> is invalid
     * @throws IllegalStateException if the item is already owned by a container
     */
    public void insert(int itemNum, Item item) {
        synchronized (Display.LCDUILock) {
            int size = layout.getSize();
            if (itemNum < 0 || itemNum > size) {
                throw new IndexOutOfBoundsException();
            }
            item.setOwner(this);
            layout.insert(itemNum == size ? null : layout.getItem(itemNum), item);
            updateNativeScreen();
        }
    }

    /**
     * Deletes the <code>Item</code> referenced by <code>itemNum</code>.
     *
     * @param itemNum the index of the item to be deleted
     * @throws IndexOutOfBoundsException if <code>itemNum</code> is invalid
     */
    public void delete(int itemNum) {
        synchronized (Display.LCDUILock) {
            Item item = get(itemNum);
            layout.delete(item);
            item.setOwner(null);
            updateNativeScreen();
        }
    }

    /**
     * Sets the item referenced by <code>itemNum</code> to the specified item,
     * replacing the previous item.
     *
     * @param itemNum the index of the item to be replaced
     * @param item the new item to be placed in the <code>Form</code>
     * @throws IndexOutOfBoundsException if <code>itemNum</code> is invalid
     * @throws IllegalStateException if the item is already owned by a container
     */
    public void set(int itemNum, Item item) {
        synchronized (Display.LCDUILock) {
            Item oldItem = get(itemNum);
            item.setOwner(this);
            layout.set(oldItem, item);
            oldItem.setOwner(null);
            updateNativeScreen();
        }
    }

    /**
     * Gets the item at given position.
     *
     * @param itemNum the index of item
     * @return the item at the given position
     * @throws IndexOutOfBoundsException if <code>itemNum</code> is invalid
     */
    public Item get(int itemNum) {
        synchronized (Display.LCDUILock) {
            if (itemNum < 0 || itemNum >= layout.getSize()) {
                throw new IndexOutOfBoundsException();
            }
            return layout.getItem(itemNum);
        }
    }

    /**
     * Gets the number of items in the <code>Form</code>.
     *
     * @return the number of items in the <code>Form</code>
     */
    public int size() {
        return layout.getSize();
    }

    /**
     * Rebuilds the native form after a change of the given item; while the
     * form is hidden the rebuild waits.
     */
    void updateNativeScreen(Item item) {
        updateNativeScreen();
    }

    /**
     * Returns the ID of the native form, 0 while there is none.
     */
    int getScreenGuiId() {
        return formGuiId;
    }

    /**
     * Creates the native form and shows each item in it.
     */
    void showNativeScreen() {
        synchronized (Display.LCDUILock) {
            formGuiId = createNativeForm0();
            for (int i = 0; i < layout.getSize(); ++i) {
                layout.getItem(i).showNativeObject(layout.getWidth());
            }
        }
        super.showNativeScreen();
    }

    /**
     * Hides the native form, then deletes the items' peers and the native form.
     */
    void hideNativeScreen() {
        super.hideNativeScreen();
        synchronized (Display.LCDUILock) {
            for (int i = 0; i < layout.getSize(); ++i) {
                layout.getItem(i).deleteNativeObject();
            }
            deleteNativeForm0(formGuiId);
            formGuiId = 0;
        }
    }

    private native int createNativeForm0();
    private native void deleteNativeForm0(int guiId);
}
