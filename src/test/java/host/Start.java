package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start: the API server stand-in and the app under Robolectric, driven from stdin (StartSession). */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws java.io.IOException {
        // The SDKs' stack traces and Robolectric's warnings go to a file; the screen and the server's log stay here.
        java.io.File errors = new java.io.File("target/start-errors.log");
        System.setErr(new java.io.PrintStream(new java.io.FileOutputStream(errors), true));
        System.out.println("(errors and the SDKs' own output: " + errors.getPath() + ")");
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
