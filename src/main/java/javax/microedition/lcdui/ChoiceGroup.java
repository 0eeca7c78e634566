package javax.microedition.lcdui;

/**
 * A <code>ChoiceGroup</code> is a group of selectable elements, each with a
 * string part and an optional image part. <code>List</code> keeps its
 * elements and their selection in one.
 */
public class ChoiceGroup extends Item implements Choice {

    /**
     * The glyph the device hands in for its select key.
     */
    static final int SELECT_GLYPH = '\n';

    /**
     * The amount of elements the element array will grow with.
     */
    private static final int GROW_SIZE = 4;

    /**
     * One element: its string and image parts, and its selection in a MULTIPLE group.
     */
    private static class Element {
        String stringPart;
        Image imagePart;
        boolean selected;
    }

    private int choiceType;

    private Element[] els = new Element[GROW_SIZE];

    private int numOfEls;

    /**
     * The selected element of an EXCLUSIVE or IMPLICIT group; -1 while it has
     * no elements, and always in a MULTIPLE group.
     */
    private int selectedIndex = -1;

    /**
     * The GUI ID of the native list, 0 while there is none.
     */
    private int guiId;

    /**
     * Creates a new <code>ChoiceGroup</code> with the given elements.
     *
     * @param label the item's label
     * @param choiceType <code>EXCLUSIVE</code>, <code>MULTIPLE</code>, or
     * <code>IMPLICIT</code> where <code>implicitAllowed</code>
     * @param stringElements the string parts of the elements
     * @param imageElements the image parts, or <code>null</code> for none
     * @param implicitAllowed true if <code>IMPLICIT</code> is allowed
     * @throws NullPointerException if <code>stringElements</code> or one of its elements is null
     * @throws IllegalArgumentException if the type is not allowed, if
     * <code>imageElements</code> has another length, or if an image is mutable
     */
    ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements,
                boolean implicitAllowed) {
        super(label);
        if (choiceType != EXCLUSIVE && choiceType != MULTIPLE
                && (choiceType != IMPLICIT || !implicitAllowed)) {
            throw new IllegalArgumentException();
        }
        if (imageElements != null && imageElements.length != stringElements.length) {
            throw new IllegalArgumentException();
        }
        this.choiceType = choiceType;
        for (int i = 0; i < stringElements.length; ++i) {
            append(stringElements[i], imageElements == null ? null : imageElements[i]);
        }
    }

    public int size() {
        return numOfEls;
    }

    public String getString(int elementNum) {
        synchronized (Display.LCDUILock) {
            checkIndex(elementNum);
            return els[elementNum].stringPart;
        }
    }

    public Image getImage(int elementNum) {
        synchronized (Display.LCDUILock) {
            checkIndex(elementNum);
            return els[elementNum].imagePart;
        }
    }

    public int append(String stringPart, Image imagePart) {
        synchronized (Display.LCDUILock) {
            insert(numOfEls, stringPart, imagePart);
            return numOfEls - 1;
        }
    }

    public void insert(int elementNum, String stringPart, Image imagePart) {
        synchronized (Display.LCDUILock) {
            if (elementNum < 0 || elementNum > numOfEls) {
                throw new IndexOutOfBoundsException();
            }
            Element el = newElement(stringPart, imagePart);
            if (numOfEls == els.length) {
                Element[] temp = new Element[els.length + GROW_SIZE];
                System.arraycopy(els, 0, temp, 0, numOfEls);
                els = temp;
            }
            System.arraycopy(els, elementNum, els, elementNum + 1, numOfEls - elementNum);
            els[elementNum] = el;
            ++numOfEls;
            if (numOfEls == 1 && choiceType != MULTIPLE) {
                // The first element of an exclusive group is selected.
                selectedIndex = 0;
            }
            else if (elementNum <= selectedIndex) {
                ++selectedIndex;
            }
            syncOwner();
        }
    }

    public void delete(int elementNum) {
        synchronized (Display.LCDUILock) {
            checkIndex(elementNum);
            System.arraycopy(els, elementNum + 1, els, elementNum, numOfEls - elementNum - 1);
            els[--numOfEls] = null;
            // The selection stays on its element; deleting the selected element selects the one
            // that takes its place, or the new last one.
            if (elementNum < selectedIndex || selectedIndex == numOfEls) {
                --selectedIndex;
            }
            syncOwner();
        }
    }

    public void set(int elementNum, String stringPart, Image imagePart) {
        synchronized (Display.LCDUILock) {
            checkIndex(elementNum);
            Element el = newElement(stringPart, imagePart);
            el.selected = els[elementNum].selected;
            els[elementNum] = el;
            syncOwner();
        }
    }

    public boolean isSelected(int elementNum) {
        synchronized (Display.LCDUILock) {
            checkIndex(elementNum);
            return selected(elementNum);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getSelectedFlags(boolean[] selectedArray_return) {
        synchronized (Display.LCDUILock) {
            if (selectedArray_return.length < numOfEls) {
                throw new IllegalArgumentException();
            }
            int numSelected = 0;
            for (int i = 0; i < selectedArray_return.length; ++i) {
                selectedArray_return[i] = i < numOfEls && selected(i);
                if (selectedArray_return[i]) {
                    ++numSelected;
                }
            }
            return numSelected;
        }
    }

    public void setSelectedIndex(int elementNum, boolean selected) {
        synchronized (Display.LCDUILock) {
            checkIndex(elementNum);
            if (choiceType == MULTIPLE) {
                els[elementNum].selected = selected;
            }
            else if (selected) {
                // Deselecting in an exclusive group does nothing.
                selectedIndex = elementNum;
            }
            syncOwner();
        }
    }

    public void setSelectedFlags(boolean[] selectedArray) {
        synchronized (Display.LCDUILock) {
            if (selectedArray.length < numOfEls) {
                throw new IllegalArgumentException();
            }
            if (choiceType == MULTIPLE) {
                for (int i = 0; i < numOfEls; ++i) {
                    els[i].selected = selectedArray[i];
                }
            }
            else if (numOfEls > 0) {
                // The first flag set wins; with none set, the first element is selected.
                int i = 0;
                while (i < numOfEls && !selectedArray[i]) {
                    ++i;
                }
                selectedIndex = (i < numOfEls) ? i : 0;
            }
            syncOwner();
        }
    }

    /**
     * Returns true for the device's select key on an IMPLICIT group with elements.
     *
     * @param glyph the glyph of the pressed key
     */
    boolean keyPressed(int glyph) {
        return glyph == SELECT_GLYPH && choiceType == IMPLICIT && numOfEls > 0;
    }

    /**
     * Returns the GUI ID of the native list, 0 while there is none.
     */
    int getGuiId() {
        return guiId;
    }

    /**
     * Creates the native list with the elements.
     */
    void createNativeObject() {
        guiId = createNativeList0(choiceType);
        appendNativeElements();
    }

    /**
     * Deletes the native list.
     */
    void deleteNativeObject() {
        deleteNativeList0(guiId);
        guiId = 0;
    }

    /**
     * Puts the elements into the native list again, if there is one.
     */
    void syncNativeObject() {
        if (guiId != 0) {
            deleteNativeElements0(guiId);
            appendNativeElements();
        }
    }

    private void appendNativeElements() {
        for (int i = 0; i < numOfEls; ++i) {
            Image image = els[i].imagePart;
            appendNativeElement0(guiId, els[i].stringPart,
                                 image == null ? 0 : image.getNativeID(), selected(i));
        }
    }

    /**
     * Lets the owner bring a change to the native list.
     */
    private void syncOwner() {
        List owner = (List)getOwner();
        if (owner != null) {
            // The list syncs the whole group whatever the type of sync.
            owner.syncContent(0);
        }
    }

    private boolean selected(int elementNum) {
        return choiceType == MULTIPLE ? els[elementNum].selected : elementNum == selectedIndex;
    }

    private void checkIndex(int elementNum) {
        if (elementNum < 0 || elementNum >= numOfEls) {
            throw new IndexOutOfBoundsException();
        }
    }

    private static Element newElement(String stringPart, Image imagePart) {
        if (stringPart == null) {
            throw new NullPointerException();
        }
        if (imagePart != null && imagePart.isMutable()) {
            throw new IllegalArgumentException();
        }
        Element el = new Element();
        el.stringPart = stringPart;
        el.imagePart = imagePart;
        return el;
    }

    private native int createNativeList0(int choiceType);
    private native void appendNativeElement0(int guiId, String stringPart, int imageId, boolean selected);
    private native void deleteNativeElements0(int guiId);
    private native void deleteNativeList0(int guiId);
}
