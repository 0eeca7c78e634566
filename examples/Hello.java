/*
 * Builds a form holding a greeting and a centered picture and shows it. While it is shown, it
 * changes the greeting and adds a ticker. It then shows an exclusive list of fruit in its place.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;

/**
 * Uses the library as an application would; the device stand-in prints what it is told.
 */
public class Hello {

    public static void main(String[] args) throws Exception {
        Display display = Display.getDisplay();

        Form form = new Form("Hello");
        StringItem greeting = new StringItem("Greeting", "Hello, world");
        form.append(greeting);
        form.append(new ImageItem("Picture", Image.createImage("/hello.png"),
                ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE, "a picture"));
        display.setCurrent(form);

        greeting.setText("Hello again");
        form.setTicker(new Ticker("News of the day"));

        List list = new List("Fruit", Choice.EXCLUSIVE, new String[] { "Apple", "Pear", "Plum" }, null);
        // In an exclusive list this moves the one selection from Apple to Pear; passing false
        // would leave Apple selected.
        list.setSelectedIndex(1, true);
        // Showing the list first takes down the form's native screen and marks the form hidden.
        display.setCurrent(list);
    }
}
