/*
 * Exercises Image creation in three forms: blank mutable images, PNG bytes decoded from a slice of
 * an array, and PNG resources loaded from the classpath. The png helper loads the shared 3×2 test
 * picture, so the byte test and the resource test check the same size. Graphics clipping is traced
 * through translate, clipRect and setClip. A copy test checks native handles and immutability, and
 * a final test pairs each refused argument with its exception type.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class ImageTest {

    /**
     * Reads the whole /pic.png resource into memory; try-with-resources closes the stream even
     * when reading fails.
     */
    static byte[] png() throws IOException {
        try (InputStream in = ImageTest.class.getResourceAsStream("/pic.png")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void mutableImageGivesGraphicsWithClipThatFollowsTranslateAndClipping() {
        Image image = Image.createImage(10, 20);
        assertTrue(image.isMutable());
        assertEquals(10, image.getWidth());
        assertEquals(20, image.getHeight());

        Graphics g = image.getGraphics();
        assertClip(g, 0, 0, 10, 20);
        g.translate(2, 3);
        // Translating by (2,3) leaves the clip where it was on the image but reports it in the new
        // coordinates, so its origin becomes (-2,-3).
        assertClip(g, -2, -3, 10, 20);
        g.clipRect(0, 0, 4, 40);
        // The rectangle is intersected with the current clip: y runs from 0 to the image bottom at
        // 20-3=17, so the height is 17, not 40.
        assertClip(g, 0, 0, 4, 17);
        g.setClip(-5, -5, 100, 100);
        // setClip replaces the clip, but the result is still bounded by the image, which gives
        // back the full (-2,-3,10,20) area.
        assertClip(g, -2, -3, 10, 20);
        g.clipRect(20, 0, 5, 5);
        // A rectangle wholly to the right of the clip leaves an empty intersection, reported as
        // zero width.
        assertEquals(0, g.getClipWidth());
    }

    private static void assertClip(Graphics g, int x, int y, int width, int height) {
        assertEquals(x, g.getClipX());
        assertEquals(y, g.getClipY());
        assertEquals(width, g.getClipWidth());
        assertEquals(height, g.getClipHeight());
    }

    @Test
    public void imageFromPngBytesHasThePngSize() throws IOException {
        byte[] png = png();
        // Placing the PNG five bytes into a larger array checks that decoding honours the offset
        // rather than reading from index 0.
        byte[] data = new byte[png.length + 5];
        System.arraycopy(png, 0, data, 5, png.length);
        Image image = Image.createImage(data, 5, png.length);
        assertFalse(image.isMutable());
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
    }

    @Test
    public void imageFromResourceHasThePngSize() throws IOException {
        Image image = Image.createImage("/pic.png");
        assertFalse(image.isMutable());
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
    }

    @Test
    public void copyOfMutableImageIsImmutableAndImmutableImageIsReturnedAsItIs() throws IOException {
        Image mutable = Image.createImage(7, 9);
        Image copy = Image.createImage(mutable);
        assertFalse(copy.isMutable());
        assertEquals(7, copy.getWidth());
        assertEquals(9, copy.getHeight());
        // A copy gets its own positive native handle, distinct from the source's handle.
        assertTrue(copy.getNativeID() > 0);
        assertNotEquals(mutable.getNativeID(), copy.getNativeID());
        // Passing an already immutable image returns that same instance, not another copy.
        assertSame(copy, Image.createImage(copy));
    }

    @Test
    public void badArgumentsAreRefused() throws IOException {
        byte[] png = png();
        assertThrows(IllegalArgumentException.class, () -> Image.createImage(0, 5));
        assertThrows(IllegalArgumentException.class, () -> Image.createImage(5, -1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Image.createImage(png, -1, 4));
        // Offset 1 with the full length runs one byte past the end of the array.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Image.createImage(png, 1, png.length));
        assertThrows(IllegalArgumentException.class, () -> Image.createImage("no image".getBytes(), 0, 8));
        assertThrows(IOException.class, () -> Image.createImage("/missing.png"));
        // A class file exists as a resource but is not an image, so loading it fails with
        // IOException, as a missing resource does.
        assertThrows(IOException.class, () -> Image.createImage("/javax/microedition/lcdui/Image.class"));
        assertThrows(IllegalStateException.class, () -> Image.createImage(png, 0, png.length).getGraphics());
    }
}
