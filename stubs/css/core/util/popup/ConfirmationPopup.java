// Stand-in for the host (css core): the confirmation dialog, on the console. Not the host itself; see README.
package css.core.util.popup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

/**
 * Prints the question and reads the answer from the next input line: "y" proceeds.
 */
public class ConfirmationPopup {

    private static BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

    private boolean status;

    /**
     * The reader that answers come from; the launcher shares its standard input reader.
     */
    public static void setInput(BufferedReader reader) {
        input = reader;
    }

    public void display(String question) {
        System.out.println(question + " (y/n)");
        try {
            String answer = input.readLine();
            status = answer != null && answer.trim().equalsIgnoreCase("y");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean getStatus() {
        return status;
    }
}
