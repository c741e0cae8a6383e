/*
 * Runs the app under Robolectric as an interactive session: it starts a Host, prints the screen
 * and the list of actions, then reads stdin one line at a time. Each line's first word picks a
 * Host method, whose arguments come from the rest of the line; the screen is printed again after
 * each action. A failing action is reported and the loop goes on, and the host is stopped when
 * input ends or on quit.
 */
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start's session (run by Start, not by the test run): the app under Robolectric, driven by typed
 * actions on stdin, one a line; the screen is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: a post and its comments fit on it
public class StartSession {
    /**
     * Printed at the start and again for any unknown action, so it lists the exact words the
     * switch below accepts.
     */
    static final String HELP = "actions: tap <id-name or text> | type <id-name> <text> | back | wait <ms>"
            + " | hold <id-name or text> | receive <fromUserId> <text> | call <fromUserId> accept|reject|invite|cancel"
            + " | live <userId> enter|text <text>|gift <giftId>|end | pick <file> | screen | quit";

    @Test
    public void run() throws Exception {
        Host host = Host.start();
        System.out.println(host.screen());
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until stdin closes, so piping a file of actions runs them all and then ends the
        // session.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without an echo or a screen print,
            // so a script of actions can carry notes.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // At most three parts, so the last keeps its spaces: "type chatPageInput hello Leo"
            // gives type, chatPageInput and "hello Leo".
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    // Tap, hold and pick take everything after the action word, so a target text
                    // with spaces stays whole; a bare "tap" throws an index error, which the catch
                    // below reports.
                    case "tap": host.tap(line.substring(4).trim()); break;
                    case "type": host.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "back": host.back(); break;
                    case "hold": host.hold(line.substring(5).trim()); break;
                    case "wait": host.waitFor(Long.parseLong(words[1])); break;
                    case "pick": host.pick(line.substring(5).trim()); break;
                    case "receive": host.receive(words[1], words.length > 2 ? words[2] : ""); break;
                    case "call": host.call(words[1], words.length > 2 ? words[2] : ""); break;
                    // Split into four parts so a live action's text keeps its spaces: "live
                    // 10000001 text hi there" gives the user, "text" and "hi there".
                    case "live": String[] w = line.split("\\s+", 4); host.live(w[1], w.length > 2 ? w[2] : "", w.length > 3 ? w[3] : ""); break;
                    case "screen": break;
                    // Returns at once, so the stop after the loop is not reached a second time.
                    case "quit": host.stop(); return;
                    // Continue skips the screen print, as no action ran.
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException e) {
                // Any runtime failure, such as an unparsable number for wait, is shown with "!!",
                // and the screen is still printed after it.
                System.out.println("!! " + e.getMessage());
            }
            System.out.println(host.screen());
        }
        host.stop();
    }
}
