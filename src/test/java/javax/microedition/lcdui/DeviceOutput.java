package javax.microedition.lcdui;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Captures what the device stand-in prints while an action runs.
 */
final class DeviceOutput {

    private DeviceOutput() {
    }

    /**
     * Runs the action and returns the device's lines, each number replaced by #.
     */
    static List<String> capture(Runnable action) {
        return withoutNumbers(captureRaw(action));
    }

    static List<String> withoutNumbers(List<String> raw) {
        List<String> lines = new ArrayList<>();
        for (String line : raw) {
            lines.add(line.replaceAll("\\d+", "#"));
        }
        return lines;
    }

    static List<String> captureRaw(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        String text = buffer.toString();
        return text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split("\n"));
    }
}
