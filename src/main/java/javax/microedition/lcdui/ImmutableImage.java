package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

/**
 * An ImmutableImage is an off-screen image whose content is determined at creation time.
 */
class ImmutableImage extends Image {

    /**
     * Creates an immutable copy of the given image with the same dimensions.
     */
    ImmutableImage(Image image) {
        // The dimensions are copied first, because the native copy receives them as arguments.
        width = image.width;
        height = image.height;
        mutable = false;
        createImmutableCopy(width, height, image);
    }

    /**
     * Decodes the image from the given region of a byte array.
     */
    ImmutableImage(byte[] imageData, int imageOffset, int imageLength) {
        // Same bounds rule as Image.createImage(byte[],int,int). It is repeated here for callers
        // that construct the image directly.
        if (imageOffset < 0 || imageOffset >= imageData.length || imageLength < 0 || imageOffset+imageLength > imageData.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        else {
            mutable = false;
            decodeImage(imageData, imageOffset, imageLength);
        }
    }

    /**
     * A platform specific resource, image as byte stream.
     * The constructor tries to retrieve image from caching subsystem,
     * before reading and decoding the resource.
     */
    ImmutableImage(String name) throws IOException {
        // On a cache hit, the resource is not read at all.
        if (tryCachedImage(name) == false) {
            InputStream in = getClass().getResourceAsStream(name);
            if (in == null) {
                throw new IOException();
            } else {
                try {
                    // The buffer holds one byte more than available(). A stream that delivers exactly
                    // that many bytes still leaves room, so the next read can return -1 without
                    // growing the array.
                    byte buffer[] = new byte[in.available() + 1];
                    for (int bytesRead = 0; ;) {
                        int numBytes = in.read(buffer, bytesRead,  buffer.length - bytesRead);
                        if (numBytes == -1) {
                            // Only the bytes actually read are decoded, not the spare capacity.
                            decodeImage(buffer, 0, bytesRead);
                            break;
                        } else if ((bytesRead += numBytes) == buffer.length) {
                            // The buffer grows by 4096 bytes when full. Example: available() of 10
                            // gives an 11-byte buffer, which grows to 4107 bytes.
                            byte temp[] = new byte[buffer.length + 1024*4];
                            System.arraycopy(buffer, 0, temp, 0, bytesRead);
                            buffer = temp;
                        }
                    }
                } finally {
                    in.close();
                }
            }
        }
        mutable = false;
    }


    private native boolean tryCachedImage(String name);
    private native void decodeImage(byte[] imageData, int imageOffset, int imageLength);
    private native void createImmutableCopy(int width, int height, Image image);
}
