package javax.microedition.lcdui;

/**
 * Choice defines an API for user interface components that implement
 * selection from a predefined number of choices.
 */
public interface Choice {

    /**
     * Exactly one element is selected at a time.
     */
    int EXCLUSIVE = 1;

    /**
     * Any number of elements may be selected.
     */
    int MULTIPLE = 2;

    /**
     * Exclusive, and selecting an element fires the select command (List only).
     */
    int IMPLICIT = 3;

    int size();

    String getString(int elementNum);

    Image getImage(int elementNum);

    int append(String stringPart, Image imagePart);

    void insert(int elementNum, String stringPart, Image imagePart);

    void delete(int elementNum);

    void set(int elementNum, String stringPart, Image imagePart);

    boolean isSelected(int elementNum);

    int getSelectedIndex();

    int getSelectedFlags(boolean[] selectedArray_return);

    void setSelectedIndex(int elementNum, boolean selected);

    void setSelectedFlags(boolean[] selectedArray);
}
