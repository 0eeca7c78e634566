package javax.microedition.lcdui;

/**
 * The <code>Screen</code> class is the parent class of all high-level user
 * interface classes.
 *
 * @see Canvas
 * @see List
 * @see Form
 * @see TextBox
 * @see Alert
 */
public abstract class Screen extends Displayable {

    /**
     * The ticker on this screen.
     */
    private Ticker ticker;

    /**
     * The screen's title.
     */
    private String title;

    /**
     * True if this screen is visible.
     */
    private boolean visible;

    /**
     * True once a layout has been done.
     */
    private boolean layoutDoneOnce;

    /**
     * The font used for screen content.
     */
    static final Font CONTENT_FONT = Font.getDefaultFont();

    /**
     * The screen needs to be updated.
     */
    boolean updatePending;

    /**
     * The GUI ID of this object.
     */
    private int guiId;

    Screen() {
        this(null);
    }

    Screen(String title) {
        this.title = title;
    }

    /**
     * Gets this screen's title. A screen does not have to have a title, in
     * which case this returns <code>null</code>.
     *
     * @return the screen's title, or <code>null</code> if it has no title
     * @see #setTitle(String s)
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets this screen's title. If the title changed and the native screen
     * exists, the native title is updated.
     *
     * @param title the screen's title, or <code>null</code> to set no title
     * @see #getTitle()
     */
    public void setTitle(String title) {
        boolean titleChanged = false;
        synchronized (Display.LCDUILock) {
            if (title == null) {
                // Clearing a title that is already empty is not a change.
                titleChanged = (this.title != null);
                this.title = null;
            }
            else if (!title.equals(this.title)) {
                titleChanged = true;
                this.title = title;
            }

            // The ID is read fresh each time, because the native screen may have been created or
            // removed since the last call.
            guiId = getScreenGuiId();
            // An ID of 0 means there is no native screen, so only the field changes.
            if (titleChanged && guiId != 0) {
                setTitle0(guiId, this.title);
            }
        }
    }

    /**
     * Sets the <code>Ticker</code> used by this screen. If <code>ticker</code>
     * is <code>null</code>, this screen does not have a ticker at all.
     *
     * @param ticker the ticker object used by this screen,
     * or <code>null</code> for no ticker
     *
     * @see #getTicker()
     */
    public void setTicker(Ticker ticker) {
        synchronized (Display.LCDUILock) {
            // Setting the same ticker again does no native work.
            if (this.ticker == ticker) {
                return;
            }
            this.ticker = ticker;
            guiId = getScreenGuiId();
            if (ticker == null) {
                // When the ticker is removed, a shown screen is undocked from it, the native ticker
                // is no longer kept, and the screen is rebuilt now if shown or on the next resume.
                if (isShown()) {
                    undockNativeScreen0(guiId);
                }
                keepNativeTicker0(false);
                updateNativeScreen();
            }
            else {
                // If the screen is hidden, defer the update instead of docking.
                if (!isShown()) {
                    updateNativeScreen();
                }
                else {
                    keepNativeTicker0(true);
                    // On a shown screen, the ticker is docked directly instead of rebuilding the
                    // whole screen.
                    dockNativeScreen0(guiId);
                }
            }
        }
    }

    /**
     * Gets the <code>Ticker</code> used by this screen. Returns
     * <code>null</code> if no ticker is present on the screen.
     *
     * @return the ticker object used by this screen, or
     * <code>null</code> for no ticker
     * @see #setTicker(Ticker ticker)
     */
    public Ticker getTicker() {
        return ticker;
    }

    /**
     * Gets the gui ID of this screen.
     *
     * @return the gui ID of this screen
     */
    int getScreenGuiId() {
        // Subclasses must override this. A value of 0 or less makes hideNativeScreen throw and
        // prevents showing a screen with a ticker.
        return -1;
    }

    /**
     * Updates the native representation of this screen.
     */
    void updateNativeScreen() {
        synchronized (Display.LCDUILock) {
            if ( isShown() ) {
                // The screen is rebuilt immediately only while it is shown.
                recreateNativeScreen();
            }
            else {
                // Update is applied on the next resume.
                updatePending = true;
            }
        }
    }

    /**
     * Suspends this screen by dropping any pending update.
     *
     * @see Screen#updatePending
     */
    void suspendNativeScreen() {
        synchronized (Display.LCDUILock) {
            // A dropped update is not applied on the next resume.
            updatePending = false;
        }
    }

    /**
     * Resumes the screen and applies a pending update.
     *
     * @see Screen#updatePending
     */
    void resumeNativeScreen() {
        // The flag is checked first without the lock to avoid locking in the common case. It is
        // checked again under the lock, because suspendNativeScreen may clear it in between.
        if ( updatePending ) {
            synchronized (Display.LCDUILock) {
                if (updatePending ) {
                   recreateNativeScreen();
                }
            }
        }
    }

    /**
     * Undocks a ticker from this screen.
     */
    void undockFormScreen() {
        if (ticker != null) {
            guiId = getScreenGuiId();
            simpleUndockNativeScreen0(guiId);
        }
    }

    /**
     * Docks this screen.
     */
    void dockFormScreen() {
        guiId = getScreenGuiId();
        simpleDockNativeScreen0(guiId);
    }

    /**
     * Shows the native representation of this <code>Screen</code>.
     */
    void showNativeScreen() {
        synchronized (Display.LCDUILock) {
            // Check for ticker.
            guiId = getScreenGuiId();
            if (ticker != null) {
                // The screen is docked below the ticker, which needs a positive native ID.
                if (guiId <= 0) {
                    throw new RuntimeException("gui id for center object below ticker is invalid");
                }
                keepNativeTicker0(true);
                dockNativeScreen0(guiId);
            }
            else {
                keepNativeTicker0(false);
                showAndFocus0(guiId);
                // Without a ticker, the title is set directly on the shown screen.
                setTitle0(guiId, title);
            }
        }
    }

    /**
     * Hides the native screen.
     */
    void hideNativeScreen() {
        guiId = getScreenGuiId();
        if (guiId <= 0) {
            throw new RuntimeException("could not hide native screen, guiId <= 0");
        }
        if (ticker != null) {
            // Only a screen docked under a ticker needs undocking.
            undockNativeScreen0(guiId);
        }
    }

    /**
     * Recreate a native ticker together with the center object.
     */
    private void recreateNativeScreen() {
        hideNativeScreen();
        showNativeScreen();
        // The flag is cleared only after both steps return. If hideNativeScreen throws, the update
        // stays pending.
        updatePending = false;
    }

    /**
     * Screens are drawn natively; nothing to paint.
     */
    final void paint(Graphics g) {
    }

    /**
     * Hide notification.
     */
    void hideNotifyImpl(Display display) {
        super.hideNotifyImpl(display);
        // Repeated hide notifications return here.
        if (!visible) {
            return;
        }
        visible = false;
    }

    /**
     * Show notification.
     */
    void showNotifyImpl(Display display) {
        super.showNotifyImpl(display);
        visible = true;
    }

    /**
     * Notification invoked direct before title change in screen.
     *
     * @param newTitle Title to change to
     * @return true if the implementation supports updates on the title
     */
    boolean updateVisibleLabel(String newTitle) {
        // Returning false makes the item handle its own label change.
        return false;
    }

//--- native methods ---

    native void dockNativeScreen0(int guiId);
    native void undockNativeScreen0(int guiId);
    native void showAndFocus0(int guiId);
    native void simpleUndockNativeScreen0(int guiId);
    native void simpleDockNativeScreen0(int guiId);
    native void keepNativeTicker0(boolean keepTicker);
    static native void setTitle0(int guiId, String newTitle);

}
