package javax.microedition.lcdui;

import java.io.IOException;

/**
 * Image is an off-screen graphical image instance. The user obtains a Graphics
 * object from a mutable image to be used as a drawing surface.
 * <p>
 * There are two types of Image objects, <i>immutable</i> and <i>mutable</i>,
 * which differ in how they can be created. Mutable images can be modified by
 * drawing into them using a Graphics object.
 */
public class Image {

    /**
     * The width and height of the image.
     */
    int width, height;

    /**
     * True if the image is mutable, false otherwise.
     */
    boolean mutable;

    /**
     * A pointer to the native image data.
     */
    private int pData;

    /**
     * Package-private, so only classes in this package can subclass Image; instances come from the
     * createImage factories.
     */
    Image() {}

    /**
     * Creates an immutable image from the specified image. A mutable source
     * image is copied into a new, immutable image; an immutable source image
     * is returned as is.
     * @param image the source image
     * @return the immutable image
     * @throws NullPointerException if <code>image</code> is null
     */
    public static Image createImage(Image image) {
        // A mutable source is copied, so later drawing into it does not show in the result. An
        // immutable source is returned as is and shared.
        if (image.isMutable()) return new ImmutableImage(image);
        return image;
    }

    /**
     * Creates a new mutable image of the specified width and height.
     * @param width the width of the image
     * @param height the height of the image
     * @return the created mutable image
     * @throws IllegalArgumentException if <code>width</code> or
     * <code>height</code> is zero or negative
     */
    public static Image createImage(int width, int height) {
        // Zero is rejected as well as negatives, so every mutable image is at least one pixel in
        // each direction.
        if (width <= 0 || height <= 0) throw new IllegalArgumentException();
        return new MutableImage(width, height);
    }

    /**
     * Creates an immutable image from the specified image data.
     * @param imageData the byte array of image data
     * @param imageOffset the offset into the image data
     * @param imageLength the length of the image data
     * @return the created immutable image
     * @throws NullPointerException if <code>imageData</code> is null
     * @throws ArrayIndexOutOfBoundsException if <code>imageOffset</code> and
     * <code>imageLength</code> refer to an area that is not contained within
     * <code>imageData</code>
     */
    public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
        // An empty array always fails here, because no offset is below a length of 0. With a valid
        // offset, a zero imageLength passes. Example: for a 10-byte array, offset 8 with length 2
        // passes, but offset 8 with length 3 throws.
        if (imageOffset < 0 || imageOffset >= imageData.length || imageLength < 0 || imageOffset+imageLength > imageData.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return new ImmutableImage(imageData, imageOffset, imageLength);
    }

    /**
     * Creates an immutable image from decoded image data obtained from the named
     * resource.
     * @param name the name of the resource containing the image
     * @return the created immutable image
     * @throws IOException if the resource can not be loaded
     */
    public static Image createImage(String name) throws IOException {
        try {
            return new ImmutableImage(name);
        }
        catch (IllegalArgumentException iae) {
            // The constructor's IllegalArgumentException becomes IOException, the only checked
            // failure this method declares.
            throw new IOException();
        }
    }

    /**
     * Returns an instance of Graphics for drawing on this Image. Only mutable
     * images support this; the base implementation always throws.
     * @return the off-screen graphics buffer to be rendered into
     * @throws IllegalStateException if the image is not mutable
     * @see #isMutable()
     */
    public Graphics getGraphics() {
        // MutableImage overrides this, so only immutable images reach this line.
        throw new IllegalStateException();
    }

    /**
     * Returns the width of the image in pixels.
     * @return the width of the image in pixels
     */
    public int getWidth() {
        return width;
    }

    /**
     * Returns the height of the image in pixels.
     * @return the height of the image in pixels
     */
    public int getHeight() {
        return height;
    }

    /**
     * Checks if this Image is a mutable image or not.
     * <p>
     * An image created with <code>createImage(int,int)</code> is mutable.
     * Images created from a resource, from image data or from another image
     * are immutable.
     * @return true if image is mutable; false otherwise
     * @see Image#createImage(int, int)
     * @see Image#createImage(byte[], int, int)
     * @see Image#createImage(Image)
     * @see Image#createImage(String)
     */
    public boolean isMutable() {
        return mutable;
    }

    /**
     * Gets the native ID of this <code>Image</code>.
     * @return the native ID of this <code>Image</code>
     */
    int getNativeID() {
        // TaGLayout passes this handle to native code when it shows an ImageItem.
        return pData;
    }

}
