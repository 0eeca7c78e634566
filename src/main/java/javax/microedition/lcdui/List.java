package javax.microedition.lcdui;

/**
 * The <code>List</code> class is a <code>Screen</code> that contains a list of
 * choices, each with a text string and an optional image. The list
 * delegates its content handling to a <code>ChoiceGroup</code>.
 */
public class List extends Screen implements Choice {

    /**
     * The <code>ChoiceGroup</code> that implements most of the functionality of this list.
     */
    private ChoiceGroup cg;

    /**
     * True if a native list is shown.
     */
    private boolean isNativeShown = false;

    /**
     * The command passed to the listener when an element is selected.
     *
     * @see Command
     */
    public static final Command SELECT_COMMAND = new Command("", Command.SCREEN, 0);

    /**
     * Creates a new, empty <code>List</code>, specifying its title
     * and the <code>List</code>'s type.
     *
     * @param title the <code>List</code>'s title
     * @param listType <code>IMPLICIT</code>, <code>EXCLUSIVE</code>, or
     * <code>MULTIPLE</code>
     */
    public List(String title, int listType) {
        // Zero-length arrays give a list with no elements.
        this(title, listType, new String[0], new Image[0]);
    }

    /**
     * Creates a new <code>List</code>, specifying its title, the <code>List</code>
     * type, and an initial set of elements.
     *
     * @param title the list's title
     * @param listType <code>IMPLICIT</code>, <code>EXCLUSIVE</code>, or
     * <code>MULTIPLE</code>
     * @param stringElements an array of <code>String</code> used to
     * specify the initial contents
     * @param imageElements an array of <code>Image</code> used to
     * specify the initial contents
     */
    public List(String title, int listType, String[] stringElements, Image[] imageElements) {
        super(title);

        synchronized (Display.LCDUILock) {
            // The choice group holds all elements and the selection state. The public list methods
            // forward to it without taking the UI lock themselves.
            cg = new ChoiceGroup(title, listType, stringElements, imageElements, true);
            // Because this list owns the choice group, a label change on the choice group is
            // routed through this list's updateVisibleLabel.
            cg.setOwner(this);
        }
    }


    /**
     * Gets the number of elements.
     *
     * @return the number of elements in the <code>List</code>
     *
     * @see #append(String stringPart, Image imagePart)
     * @see #delete(int elementNum)
     */
    public int size() {
        return cg.size();
    }

    /**
     * Gets the value of the element's string part.
     *
     * @param elementNum the number of the element
     * @return the string part of the element
     * @see #size()
     */
    public String getString(int elementNum) {
        return cg.getString(elementNum);
    }

    /**
     * Gets the <code>List</code> element's image part.
     *
     * @param elementNum the number of the element
     * @return the image part of the element
     */
    public Image getImage(int elementNum) {
        return cg.getImage(elementNum);
    }

    /**
     * Appends an element to the <code>List</code>.
     *
     * @param stringPart the string part of the element
     * @param imagePart the image part of the element, or <code>null</code>
     * if there is none
     * @return the assigned index of the element
     *
     * @see #delete(int elementNum)
     * @see #insert(int elementNum, String stringPart, Image imagePart)
     * @see #set(int elementNum, String stringPart, Image imagePart)
     */
    public int append(String stringPart, Image imagePart) {
        return cg.append(stringPart, imagePart);
    }

    /**
     * Inserts an element into the <code>List</code> just prior to the
     * element specified.
     *
     * @param elementNum the index of the new element
     * @param stringPart the string part of the new element
     * @param imagePart the image part of the new element, or
     * <code>null</code> if there is none
     *
     * @see #size()
     * @see #set(int elementNum, String stringPart, Image imagePart)
     * @see #delete(int elementNum)
     */
    public void insert(int elementNum, String stringPart, Image imagePart) {
        cg.insert(elementNum, stringPart, imagePart);
    }

    /**
     * Deletes the element referenced by <code>elementNum</code>.
     *
     * @param elementNum the number of the element to be removed
     * @see #append(String stringPart, Image imagePart)
     * @see #insert(int elementNum, String stringPart, Image imagePart)
     */
    public void delete(int elementNum) {
        cg.delete(elementNum);
    }

    /**
     * Sets the string and image parts of the element referenced by
     * <code>elementNum</code>, replacing the previous contents of the
     * element.
     *
     * @param elementNum the index of the element
     * @param stringPart the string part of the element
     * @param imagePart the image part of the element, or <code>null</code>
     * if there is none
     * @see #size()
     * @see #append(String stringPart, Image imagePart)
     * @see #insert(int elementNum, String stringPart, Image imagePart)
     */
    public void set(int elementNum, String stringPart, Image imagePart) {
        cg.set(elementNum, stringPart, imagePart);
    }

    /**
     * Gets the selection state of an element.
     *
     * @param elementNum the index of the element
     * @return <code>true</code> if the element specified by <code>elementNum</code> is selected
     */
    public boolean isSelected(int elementNum) {
        return cg.isSelected(elementNum);
    }

    /**
     * Gets the currently selected element.
     *
     * @return the index of the selected element
     *
     * @see #setSelectedIndex(int elementNum, boolean selected)
     */
    public int getSelectedIndex() {
        return cg.getSelectedIndex();
    }

    /**
     * Copies the selection state flags for
     * all elements into the boolean array
     * provided by the application.
     *
     * @param selectedArray The array of boolean selection flags.
     * @return the number of selected elements in the <code>List</code>
     *
     * @see #setSelectedFlags(boolean[] selectedArray)
     */
    public int getSelectedFlags(boolean[] selectedArray) {
        return cg.getSelectedFlags(selectedArray);
    }

    /**
     * Sets the selected state of an element.
     *
     * @param elementNum the number of the element
     * @param selected <code>true</code> if the element is selected; <code>false</code> otherwise
     *
     * @see #getSelectedIndex()
     * @see #setSelectedFlags(boolean[] selectedArray)
     */
    public void setSelectedIndex(int elementNum, boolean selected) {
        cg.setSelectedIndex(elementNum, selected);
    }

    /**
     * Sets the selection state for
     * all the elements from a boolean array.
     *
     * @param selectedArray The array of selection flags.
     *
     * @see #setSelectedIndex(int elementNum, boolean selected)
     * @see #getSelectedIndex()
     * @see #getSelectedFlags(boolean[] selectedArray)
     */
    public void setSelectedFlags(boolean[] selectedArray) {
        cg.setSelectedFlags(selectedArray);
    }


    /**
     * Key Event handling.
     * @param keyData the combination key and glyph code
     */
    void keyPressed(int keyData) {
        CommandListener theListener = null;
        // The glyph is in the upper 16 bits; for example, keyData 0x00410000 gives 0x41. The shift
        // keeps the sign, so a negative keyData gives a negative glyph.
        int glyph = (keyData >> 16);
        synchronized (Display.LCDUILock) {
            // let the choice group handle the event.
            if (cg.keyPressed(glyph)) {
                // The listener is fetched under the UI lock, and only when the choice group
                // reports that it handled the key. It is called after that lock is released.
                theListener = this.listener;
            }
        }

        // Fire select command.
        if (theListener != null) {
            try {
                // Application code runs holding calloutLock but not LCDUILock.
                synchronized (Display.calloutLock) {
                    theListener.commandAction(SELECT_COMMAND, this);
                }
            }
            catch (Throwable t) {
                // Any exception from the listener goes to Display.handleThrowable and does not
                // propagate to the key dispatcher.
                Display.handleThrowable(t);
            }
        }
    }

    /**
     * Return choice group id.
     */
    int getScreenGuiId() {
        // The list's native ID is the choice group's ID. It is 0 while no native object exists.
        return cg.getGuiId();
    }

    /**
     * Shows the native <code>List</code> as the current screen.
     */
    void showNativeScreen() {
        synchronized (Display.LCDUILock) {
            // The native choice group must exist before super.showNativeScreen reads its ID. With
            // a ticker, an ID of 0 or less throws there.
            cg.createNativeObject();
        }
        super.showNativeScreen();
    }

    /**
     * Hides the native screen belonging to this <code>List</code>.
     */
    void hideNativeScreen() {
        // This is the reverse order of showNativeScreen: the screen is hidden using the choice
        // group's ID before that native object is deleted.
        super.hideNativeScreen();
        synchronized (Display.LCDUILock) {
            cg.deleteNativeObject();
        }
    }

    /**
     * Synchronizes the content of this screen with the native object.
     */
    void syncContent(int typeOfSync) {
        // typeOfSync is ignored, and the whole choice group is synced.
        synchronized (Display.LCDUILock) {
            cg.syncNativeObject();
        }
    }

    /**
     * The title is set directly on the native list, if it exists.
     */
    boolean updateVisibleLabel(String str) {
        int listGuiId = getScreenGuiId();
        // 0 means no native list exists yet. Returning false then lets the item apply the label
        // itself.
        if (listGuiId != 0) {
            setTitle0(listGuiId, str);
            return true;
        } else {
            return false;
        }
    }

}
