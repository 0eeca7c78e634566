package javax.microedition.lcdui;

/**
 * <code>Display</code> represents the manager of the display and input
 * devices of the system. There is one <code>Display</code>, the device's;
 * it shows one <code>Displayable</code> at a time.
 */
public class Display {

    /**
     * The lock that guards the state of the user interface objects.
     */
    static final Object LCDUILock = new Object();

    /**
     * The lock held while application code is called back.
     */
    static final Object calloutLock = new Object();

    /**
     * The device's one display.
     */
    private static final Display display = new Display();

    /**
     * The <code>Displayable</code> shown now, or null.
     */
    private Displayable current;

    private Display() {
    }

    /**
     * Gets the device's <code>Display</code>.
     *
     * @return the display
     */
    public static Display getDisplay() {
        return display;
    }

    /**
     * Hides the current <code>Displayable</code> and shows the next one.
     *
     * @param nextDisplayable the <code>Displayable</code> to be shown
     */
    public void setCurrent(Displayable nextDisplayable) {
        synchronized (LCDUILock) {
            if (current != null) {
                current.hideNativeScreen();
                current.hideNotifyImpl(this);
            }
            current = nextDisplayable;
            current.showNotifyImpl(this);
            current.showNativeScreen();
        }
    }

    /**
     * Reports a throwable thrown by application code. It never throws.
     *
     * @param t the throwable
     */
    static void handleThrowable(Throwable t) {
        t.printStackTrace();
    }

    /**
     * Called by the device when a key is pressed; hands it to the current screen.
     *
     * @param keyData the combination of key and glyph code
     */
    void keyPressed(int keyData) {
        Displayable d = current;
        if (d != null) {
            d.keyPressed(keyData);
        }
    }

    /**
     * Called by the device when the application goes to the background.
     */
    void suspend() {
        synchronized (LCDUILock) {
            if (current != null) {
                current.hideNotifyImpl(this);
                current.suspendNativeScreen();
            }
        }
    }

    /**
     * Called by the device when the application comes back to the foreground.
     */
    void resume() {
        synchronized (LCDUILock) {
            if (current != null) {
                current.showNotifyImpl(this);
                current.resumeNativeScreen();
            }
        }
    }
}
