package javax.microedition.lcdui;

/**
 * A MutableImage is an off-screen image that allows content generation with a Graphics context.
 */
class MutableImage extends Image {

    /**
     * Drawing style.
     */
    private int style = 0;

    /**
     * Image drawing color.
     */
    private int color = 0;

    /**
     * Selected font.
     */
    private int font = 0;

    /**
     * The clip rectangle
     * <code>[clip_x,clip_y,clip_width,clip_height]</code>.
     */
    private short[] clip = { 0, 0, 0, 0 };

    /**
     * Allocates storage with given width and height
     *
     * @param width width of the image
     * @param height height of the image
     */
    MutableImage(int width, int height) {
        this.width = width;
        this.height = height;

        // The clip starts as the whole image, from origin 0,0.
        clip[2] = (short) width;
        clip[3] = (short) height;

        // This flag makes Image.createImage(Image) copy the image and makes ImageItem reject it.
        mutable = true;
        createMutableImage(width, height);
    }

    /**
     * Returns an instance of Graphics for drawing on this mutable Image.
     */
    public Graphics getGraphics() {
        // This override is what allows drawing into a mutable image; the base Image version
        // throws.
        return Graphics.getGraphics(this);
    }

    /**
     * Allocates native storage for an image of the given size.
     */
    private native void createMutableImage(int width, int height);

}
