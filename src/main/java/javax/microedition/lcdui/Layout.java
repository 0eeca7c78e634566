package javax.microedition.lcdui;

/**
 * The layout that arranges items; <code>Item</code>s reach it through <code>layouts[0]</code>.
 *
 * @see TaGLayout
 */
interface Layout {

    void showNativeItems(Item item);

    void paint(Graphics g, boolean label, boolean content);

    int getHeight();

    int setWidth(int actualWidth);
}
