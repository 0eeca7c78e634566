package javax.microedition.lcdui;

/**
 * The <code>Font</code> class represents fonts and font metrics. The device
 * has one font, the default one.
 */
public final class Font {

    private static final Font DEFAULT_FONT = new Font();

    private Font() {
    }

    /**
     * Gets the default font of the system.
     *
     * @return the default font
     */
    public static Font getDefaultFont() {
        return DEFAULT_FONT;
    }

    /**
     * Gets the standard height of a line of text in this font, as the device answers it.
     *
     * @return standard height of a line of text in this font
     */
    public native int getHeight();
}
