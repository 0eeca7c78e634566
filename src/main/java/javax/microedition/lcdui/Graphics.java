package javax.microedition.lcdui;

/**
 * Provides the translation and the clip of a drawing surface of a given size.
 * Coordinates passed in and returned are relative to the translated origin.
 */
public class Graphics {

    /**
     * The <code>Image</code> drawn into, or null.
     */
    Image destination;

    /**
     * The size of the drawing surface; the clip never leaves it.
     */
    private final int maxWidth, maxHeight;

    /**
     * The translated origin.
     */
    private int transX, transY;

    /**
     * The clip in untranslated coordinates, from (clipX1, clipY1) to (clipX2, clipY2), the second
     * corner excluded.
     */
    private int clipX1, clipY1, clipX2, clipY2;

    /**
     * Creates a Graphics whose clip is the whole surface of the given size.
     */
    Graphics(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        clipX2 = width;
        clipY2 = height;
    }

    /**
     * Gets a Graphics for drawing into the given image.
     */
    static Graphics getGraphics(Image img) {
        return new ImageGraphics(img);
    }

    /**
     * Translates the origin by <code>x</code> and <code>y</code>.
     */
    public void translate(int x, int y) {
        transX += x;
        transY += y;
    }

    /**
     * Gets the gray scale of the current color. The color is always the initial black here.
     */
    public int getGrayScale() {
        return 0;
    }

    public int getClipX() {
        return clipX1 - transX;
    }

    public int getClipY() {
        return clipY1 - transY;
    }

    public int getClipWidth() {
        return clipX2 - clipX1;
    }

    public int getClipHeight() {
        return clipY2 - clipY1;
    }

    /**
     * Intersects the current clip with the given rectangle.
     */
    public void clipRect(int x, int y, int width, int height) {
        x += transX;
        y += transY;
        setClipBounds(Math.max(clipX1, x), Math.max(clipY1, y),
                      Math.min(clipX2, x + width), Math.min(clipY2, y + height));
    }

    /**
     * Sets the clip to the given rectangle, within the surface.
     */
    public void setClip(int x, int y, int width, int height) {
        x += transX;
        y += transY;
        setClipBounds(Math.max(0, x), Math.max(0, y),
                      Math.min(maxWidth, x + width), Math.min(maxHeight, y + height));
    }

    private void setClipBounds(int x1, int y1, int x2, int y2) {
        // An empty intersection leaves a clip of zero width or height.
        clipX1 = x1;
        clipY1 = y1;
        clipX2 = Math.max(x1, x2);
        clipY2 = Math.max(y1, y2);
    }
}
