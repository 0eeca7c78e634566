/*
 * Drives List, plus ChoiceGroup's type check, through a shared Display, covering selection rules
 * for each choice type, argument validation and the lines the device backend prints. The shown
 * helper builds a three-fruit list whose listener records each command and displayable pair in
 * calls, then makes the list current with its output captured. Key events reach the display with
 * the character in the upper 16 bits. capture returns the printed device lines with numbers masked
 * as #, while captureRaw keeps the ids and withoutNumbers masks them afterwards.
 */
package javax.microedition.lcdui;

import static java.util.Arrays.asList;
import static javax.microedition.lcdui.DeviceOutput.capture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import org.junit.Test;

public class ListTest {

    /**
     * Shifting the select glyph into the upper 16 bits forms the select key code; 'a' << 16 below
     * is an ordinary key built the same way.
     */
    private static final int SELECT_KEY = ChoiceGroup.SELECT_GLYPH << 16;

    private final Display display = Display.getDisplay();

    /**
     * Each listener call appends the command and then the displayable, so one call adds two
     * entries.
     */
    private final java.util.List<Object> calls = new ArrayList<>();

    private List shown(int type) {
        List list = new List("Fruit", type, new String[] { "apple", "pear", "fig" }, null);
        list.setCommandListener((c, d) -> {
            calls.add(c);
            calls.add(d);
        });
        // Showing is wrapped in capture so the device lines it prints are collected and not
        // checked here.
        capture(() -> display.setCurrent(list));
        return list;
    }

    @Test
    public void selectKeyOnAnImplicitListCallsTheListener() {
        List list = shown(Choice.IMPLICIT);
        list.setSelectedIndex(1, true);
        display.keyPressed(SELECT_KEY);
        // On an IMPLICIT list the select key sends SELECT_COMMAND with the list itself, and the
        // selection set before it stays at index 1.
        assertEquals(asList(List.SELECT_COMMAND, list), calls);
        assertEquals(1, list.getSelectedIndex());

        calls.clear();
        display.keyPressed('a' << 16);
        assertEquals(asList(), calls);

        list.setCommandListener((c, d) -> {
            throw new IllegalStateException("thrown by the listener");
        });
        // The test passes only if keyPressed does not let the listener's exception escape.
        display.keyPressed(SELECT_KEY);
    }

    @Test
    public void selectKeyCallsNothingOnExclusiveAndMultipleLists() {
        shown(Choice.EXCLUSIVE);
        display.keyPressed(SELECT_KEY);
        shown(Choice.MULTIPLE);
        display.keyPressed(SELECT_KEY);
        // Neither EXCLUSIVE nor MULTIPLE lists turn the select key into a command, so nothing is
        // recorded.
        assertEquals(asList(), calls);
    }

    @Test
    public void exclusiveListKeepsExactlyOneElementSelected() {
        List list = new List("t", Choice.EXCLUSIVE);
        assertEquals(-1, list.getSelectedIndex());
        assertEquals(0, list.append("a", null));
        list.append("b", null);
        list.append("c", null);
        // The first element appended to an empty exclusive list becomes selected on its own.
        assertEquals(0, list.getSelectedIndex());
        list.setSelectedIndex(2, true);
        // Clearing the only selected element of an exclusive list is ignored, so element 2 stays
        // selected.
        list.setSelectedIndex(2, false);
        assertTrue(list.isSelected(2));
        list.insert(0, "z", null);
        // Inserting "z" at 0 shifts "c" from index 2 to 3, and the selection moves with it.
        assertEquals(3, list.getSelectedIndex());
        list.delete(1);
        assertEquals(2, list.getSelectedIndex());
        list.delete(2);
        // After z,a,b,c loses "a", the selected "c" sits at 2; deleting it leaves z,b and moves
        // the selection to index 1, "b".
        assertEquals(1, list.getSelectedIndex());
        assertEquals("b", list.getString(1));

        boolean[] flags = new boolean[3];
        // A flags array longer than the list is accepted; the spare slot comes back false and the
        // number of selected elements is returned.
        assertEquals(1, list.getSelectedFlags(flags));
        assertArrayEquals(new boolean[] { false, true, false }, flags);
        list.setSelectedFlags(new boolean[] { false, false });
        // All-false flags on an exclusive list are resolved by selecting element 0.
        assertEquals(0, list.getSelectedIndex());

        list.delete(0);
        list.delete(0);
        assertEquals(-1, list.getSelectedIndex());
    }

    @Test
    public void multipleListKeepsIndependentFlags() {
        List list = new List("t", Choice.MULTIPLE, new String[] { "a", "b", "c" }, null);
        assertFalse(list.isSelected(0));
        list.setSelectedIndex(0, true);
        list.setSelectedIndex(2, true);
        list.setSelectedIndex(0, false);
        // For MULTIPLE lists getSelectedIndex reports -1 even while element 2 is still selected.
        assertEquals(-1, list.getSelectedIndex());
        list.setSelectedFlags(new boolean[] { true, false, true, true });
        list.delete(1);
        boolean[] flags = new boolean[3];
        // The fourth flag, beyond the three elements, is ignored; deleting "b" leaves "a" and "c"
        // selected at 0 and 1.
        assertEquals(2, list.getSelectedFlags(flags));
        assertArrayEquals(new boolean[] { true, true, false }, flags);
    }

    @Test
    public void listsRefuseBadTypesElementsAndIndexes() throws IOException {
        Image image = Image.createImage("/pic.png");
        assertThrows(IllegalArgumentException.class, () -> new List("t", 4));
        assertThrows(IllegalArgumentException.class,
                () -> new ChoiceGroup("t", Choice.IMPLICIT, new String[0], null, false));
        assertThrows(NullPointerException.class,
                () -> new List("t", Choice.MULTIPLE, null, null));
        assertThrows(NullPointerException.class,
                () -> new List("t", Choice.MULTIPLE, new String[] { null }, null));
        assertThrows(IllegalArgumentException.class,
                () -> new List("t", Choice.MULTIPLE, new String[] { "a" }, new Image[] { image, image }));

        List list = new List("t", Choice.IMPLICIT, new String[] { "a" }, new Image[] { image });
        assertSame(image, list.getImage(0));
        assertThrows(NullPointerException.class, () -> list.append(null, null));
        // Image.createImage(1, 1) is mutable, and set refuses a mutable image.
        assertThrows(IllegalArgumentException.class, () -> list.set(0, "b", Image.createImage(1, 1)));
        // insert accepts indexes up to the current size, here 1, so 2 is out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> list.insert(2, "b", null));
        assertThrows(IndexOutOfBoundsException.class, () -> list.getString(1));
        assertThrows(IndexOutOfBoundsException.class, () -> list.setSelectedIndex(-1, true));
        // Flag arrays shorter than the element count are refused for both reading and writing.
        assertThrows(IllegalArgumentException.class, () -> list.getSelectedFlags(new boolean[0]));
        assertThrows(IllegalArgumentException.class, () -> list.setSelectedFlags(new boolean[0]));
        list.set(0, "b", null);
        // Setting an element with a null image drops the image it had.
        assertNull(list.getImage(0));
    }

    @Test
    public void shownListReachesTheDeviceAndIsDeletedWhenHidden() throws IOException {
        Image image = Image.createImage("/pic.png");
        List list = new List(
                "Pick", Choice.EXCLUSIVE, new String[] { "one", "two" }, new Image[] { null, image });
        list.setSelectedIndex(1, true);
        java.util.List<String> raw = DeviceOutput.captureRaw(() -> display.setCurrent(list));
        // Raw output still carries the list's GUI id and the image's native id, so the element
        // line can be matched exactly.
        assertTrue(raw.contains("device: list " + list.getScreenGuiId() + " element \"two\" image "
                + image.getNativeID() + " selected true"));
        // Only the last six lines are compared, with numbers masked: list type, both elements,
        // ticker, show and title.
        assertEquals(asList("device: list # type #", "device: list # element \"one\" image # selected false",
                "device: list # element \"two\" image # selected true", "device: keep ticker false",
                "device: show #", "device: title # \"Pick\""),
                DeviceOutput.withoutNumbers(raw).subList(raw.size() - 6, raw.size()));

        // Appending to a shown list clears the device list and sends every element again, keeping
        // the selection.
        assertEquals(asList("device: list # clear", "device: list # element \"one\" image # selected false",
                "device: list # element \"two\" image # selected true",
                "device: list # element \"six\" image # selected false"), capture(() -> list.append("six", null)));

        // Making another screen current deletes the list on the device before the form is built
        // and shown.
        assertEquals(asList("device: delete list #", "device: form #", "device: keep ticker false",
                "device: show #", "device: title # \"next\""), capture(() -> display.setCurrent(new Form("next"))));
        // A hidden list's GUI id returns to 0, and later edits to it print nothing.
        assertEquals(0, list.getScreenGuiId());
        assertEquals(asList(), capture(() -> list.delete(0)));
    }
}
