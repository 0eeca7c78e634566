/*
 * Checks how forms, items, titles and tickers reach the native screen, judged by the lines the
 * device prints. Tests mostly compare output through DeviceOutput.capture, which turns every
 * number into #, so GUI IDs don't matter. Display is one shared object, so the setup leaves a
 * blank form shown before each test. That way every first setCurrent begins by deleting the blank
 * form's native form.
 */
package javax.microedition.lcdui;

import static java.util.Arrays.asList;
import static javax.microedition.lcdui.DeviceOutput.capture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class FormTest {

    /**
     * getDisplay returns the same static display every time, so what is current carries over from
     * test to test.
     */
    private final Display display = Display.getDisplay();

    @Before
    public void showBlankForm() {
        // Each test starts from a shown form without items, so hiding it prints one known line.
        capture(() -> display.setCurrent(new Form("blank")));
    }

    @Test
    public void shownFormOfStringItemsReachesTheDevice() {
        Form form = new Form("People");
        StringItem name = new StringItem("Name", "Ann");
        form.append(name);
        form.append(new StringItem("Age", "ten"));
        // Inserting at 0 moves Name to index 1 and Age to 2, which the size and get checks
        // confirm; with a null label the device gets only the text line.
        form.insert(0, new StringItem(null, "Top"));
        assertEquals(3, form.size());
        assertSame(name, form.get(1));

        // The blank form is deleted, then the new form is created and each item's label and text
        // follow in index order, then ticker, show and title. A label after another item starts
        // with a line break, as the check after deleting Top shows.
        assertEquals(asList(
                "device: delete form #",
                "device: form #",
                "device: text # \"Top\"",
                "device: label # \"\\nName\"",
                "device: text # \"Ann\"",
                "device: label # \"\\nAge\"",
                "device: text # \"ten\"",
                "device: keep ticker false",
                "device: show #",
                "device: title # \"People\""), capture(() -> display.setCurrent(form)));
        assertTrue(form.isShown());

        // Changing the text of an item on a shown form rebuilds the whole native form, starting by
        // deleting the old one, instead of changing one text.
        List<String> rebuilt = capture(() -> name.setText("Bo"));
        assertEquals("device: delete form #", rebuilt.get(0));
        assertTrue(rebuilt.contains("device: text # \"Bo\""));
        assertFalse(rebuilt.contains("device: text # \"Ann\""));

        List<String> relabelled = capture(() -> name.setLabel("Who"));
        assertTrue(relabelled.contains("device: label # \"\\nWho\""));

        // Deleting Top makes Name the first item, so its label loses the leading line break.
        List<String> afterDelete = capture(() -> form.delete(0));
        assertTrue(afterDelete.contains("device: label # \"Who\""));
        assertFalse(afterDelete.contains("device: text # \"Top\""));
    }

    @Test
    public void shownImageItemGivesTheDeviceItsImageAndLineBreaks() throws IOException {
        Image image = Image.createImage("/pic.png");
        Form form = new Form("Pictures");
        form.append(new StringItem("Text", "t"));
        ImageItem item = new ImageItem("Pic", image,
                ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, "alt");
        form.append(item);

        // The raw lines keep real numbers so the image's native ID can be matched.
        List<String> raw = DeviceOutput.captureRaw(() -> display.setCurrent(form));
        assertTrue(raw.stream().anyMatch(l -> l.endsWith(" image " + image.getNativeID() + " layout 3")));
        assertEquals(asList(
                "device: label # \"\\nPic\\n \"",
                "device: image item # image # layout #",
                "device: text # \"\\n\""), DeviceOutput.withoutNumbers(raw).subList(4, 7));

        // With LAYOUT_LEFT and no newline flags, the label ends without its trailing break and no
        // break-only text follows.
        List<String> relaid = capture(() -> item.setLayout(ImageItem.LAYOUT_LEFT));
        assertTrue(relaid.contains("device: label # \"\\nPic\""));
        assertFalse(relaid.contains("device: text # \"\\n\""));
        assertTrue(capture(() -> item.setImage(null)).stream().noneMatch(l -> l.contains("image item")));
    }

    @Test
    public void itemsAndFormsRefuseWhatTheyCannotHold() throws IOException {
        Form form = new Form("f");
        StringItem item = new StringItem("a", "b");
        form.append(item);
        // The item already belongs to form, so another form refuses it, and so does set on its own
        // form.
        assertThrows(IllegalStateException.class, () -> new Form("g").append(item));
        assertThrows(IllegalStateException.class, () -> form.set(0, item));
        assertThrows(IndexOutOfBoundsException.class, () -> form.get(1));
        // With one item, index 1 would append but 2 is past the end.
        assertThrows(IndexOutOfBoundsException.class, () -> form.insert(2, new StringItem("c", "d")));
        assertThrows(IndexOutOfBoundsException.class, () -> form.delete(-1));

        // An image made from a width and height is mutable, which ImageItem refuses.
        Image mutable = Image.createImage(2, 2);
        assertThrows(IllegalArgumentException.class, () -> new ImageItem(null, mutable, 0, null));
        assertThrows(IllegalArgumentException.class,
                () -> new ImageItem(null, Image.createImage("/pic.png"), 0x4, null));

        // A deleted or replaced item is free for another form.
        StringItem other = new StringItem("x", "y");
        // Replacing frees the old item, which the next line's append in another form proves.
        form.set(0, other);
        assertSame(other, form.get(0));
        new Form("g").append(item);
        form.delete(0);
        new Form("h").append(other);
        assertEquals(0, form.size());
    }

    @Test
    public void titleReachesTheDeviceOnlyWhileTheScreenIsShown() {
        Form form = new Form("Old");
        // A hidden form only stores its title; nothing reaches the device.
        assertEquals(asList(), capture(() -> form.setTitle("Hidden")));
        assertEquals("Hidden", form.getTitle());
        capture(() -> display.setCurrent(form));
        assertEquals(asList("device: title # \"New\""), capture(() -> form.setTitle("New")));
    }

    @Test
    public void tickerOnAShownScreenDocksBelowTheDevicesTicker() {
        Form form = new Form("News");
        form.append(new StringItem(null, "body"));
        capture(() -> display.setCurrent(form));

        // On a shown form, a ticker only docks the form below it, without a rebuild.
        assertEquals(asList("device: keep ticker true", "device: dock # below ticker \"Rain\""),
                capture(() -> form.setTicker(new Ticker("Rain"))));

        // Removing the ticker undocks the form and then rebuilds it from scratch.
        List<String> without = capture(() -> form.setTicker(null));
        assertEquals(asList("device: undock #", "device: keep ticker false", "device: delete form #",
                "device: form #", "device: text # \"body\"", "device: keep ticker false", "device: show #",
                "device: title # \"News\""), without);
    }

    @Test
    public void changesToAHiddenOrBackgroundScreenWaitUntilItIsShown() {
        Form form = new Form("Wait");
        StringItem item = new StringItem(null, "first");
        form.append(item);
        // Changes to a hidden form print nothing and appear once the form is shown.
        assertEquals(asList(), capture(() -> item.setText("second")));
        assertEquals(asList(), capture(() -> form.setTicker(new Ticker("Hidden"))));
        assertTrue(capture(() -> display.setCurrent(form)).containsAll(asList(
                "device: text # \"second\"", "device: dock # below ticker \"Hidden\"")));

        // suspend runs the hide notification, so the form no longer counts as shown.
        display.suspend();
        assertFalse(form.isShown());
        assertEquals(asList(), capture(() -> form.setTicker(new Ticker("Back"))));
        List<String> resumed = capture(() -> display.resume());
        assertTrue(form.isShown());
        assertTrue(resumed.contains("device: dock # below ticker \"Back\""));

        // Nothing changed while in the background: nothing is rebuilt.
        display.suspend();
        assertEquals(asList(), capture(() -> display.resume()));
    }

    @Test
    public void showingAnotherScreenHidesTheCurrentOne() {
        Form a = new Form("A");
        Form b = new Form("B");
        capture(() -> display.setCurrent(a));
        List<String> lines = capture(() -> display.setCurrent(b));
        // A's native form is deleted before B's is created, and A's GUI ID returns to 0.
        assertEquals(asList("device: delete form #", "device: form #", "device: keep ticker false",
                "device: show #", "device: title # \"B\""), lines);
        assertFalse(a.isShown());
        assertEquals(0, a.getScreenGuiId());
        assertTrue(b.isShown());
    }
}
