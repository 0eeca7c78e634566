package javax.microedition.lcdui;

/**
 * An object that can be placed on the display.
 */
public abstract class Displayable {

    /**
     * The listener for the commands of this <code>Displayable</code>.
     */
    CommandListener listener;

    /**
     * The <code>Display</code> this is shown on, or null while it is hidden.
     */
    private Display shownOn;

    Displayable() {
    }

    /**
     * Sets a listener for the commands of this <code>Displayable</code>,
     * replacing any previous one. A null reference removes the listener.
     *
     * @param l the new listener, or <code>null</code>
     */
    public void setCommandListener(CommandListener l) {
        synchronized (Display.LCDUILock) {
            listener = l;
        }
    }

    /**
     * Checks if the <code>Displayable</code> is actually visible on the display.
     *
     * @return true if the <code>Displayable</code> is currently visible
     */
    public boolean isShown() {
        return shownOn != null;
    }

    /**
     * Show notification.
     */
    void showNotifyImpl(Display display) {
        shownOn = display;
    }

    /**
     * Hide notification.
     */
    void hideNotifyImpl(Display display) {
        shownOn = null;
    }

    // The hooks through which Display drives the native screen; Screen and List fill them.

    void showNativeScreen() {
    }

    void hideNativeScreen() {
    }

    void suspendNativeScreen() {
    }

    void resumeNativeScreen() {
    }

    void keyPressed(int keyData) {
    }
}
