/*
 * Wraps a Graphics sized to a destination image for off-screen drawing, and runs its translate,
 * clip and gray-scale calls under a lock on this instance.
 */
package javax.microedition.lcdui;

/**
 * This extended <code>Graphics</code> class is used for off-screen drawing
 * operations on an image.
 */
class ImageGraphics extends Graphics {

    /**
     * Constructor.
     * @param destination the <code>Image</code> to draw into
     */
    ImageGraphics(Image destination) {
        // The drawing area takes the image's width and height once, at construction.
        super(destination.getWidth(), destination.getHeight());
        this.destination = destination;
    }

    /**
     * Locking on this makes concurrent calls through these overrides on one instance run one at a
     * time.
     */
    public void translate(int x, int y) {
        synchronized (this) {
            super.translate(x, y);
        }
    }

    public int getGrayScale() {
        synchronized (this) {
            return super.getGrayScale();
        }
    }

    public int getClipX() {
        synchronized (this) {
            return super.getClipX();
        }
    }

    public int getClipY() {
        synchronized (this) {
            return super.getClipY();
        }
    }

    public void clipRect(int x, int y, int width, int height) {
        synchronized (this) {
            super.clipRect(x, y, width, height);
        }
    }

    public void setClip(int x, int y, int width, int height) {
        synchronized (this) {
            super.setClip(x, y, width, height);
        }
    }

}
