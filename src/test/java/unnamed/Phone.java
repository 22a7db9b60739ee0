package unnamed;

import static org.junit.Assert.assertTrue;

import com.cydevan.rtool.mobile.RMIDlet;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import org.microemu.app.Headless;

/** Starts RMIDlet in MicroEmulator headless, as a phone starts it, and reads its screens. */
class Phone {
    /** The screens seen while the MIDlet started, each once, in order. */
    static final List<String> started = new ArrayList<>();
    private static String seen;
    private static long since;

    static void start(String... extraArgs) {
        List<String> args = new ArrayList<>(Arrays.asList("--rms", "memory", "--appclassloader", "system"));
        args.addAll(Arrays.asList(extraArgs));
        args.add(RMIDlet.class.getName());
        Headless.main(args.toArray(new String[0]));
        waitFor("the title page", () -> {
            String now = screen();
            if (now == null || !now.equals(seen)) {
                seen = now;
                since = System.currentTimeMillis();
            }
            // a screen counts once it has stayed half a second, long enough to be seen
            if (now != null && System.currentTimeMillis() - since > 500
                    && (started.isEmpty() || !started.get(started.size() - 1).equals(now))) {
                started.add(now);
            }
            return started.contains("title");
        });
    }

    private static String screen() {
        MainCanvas canvas = RMIDlet.gameCanvas;
        if (canvas == null) {
            return null;
        }
        if (canvas.logoImage != null) {
            return "logo1";
        }
        if (canvas.logo2Image != null) {
            return "logo2";
        }
        if (canvas.showLogo2 || Game.page == null) {
            return null;
        }
        return Game.page == GameManager.loadingPage ? "loading" : "title";
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Displayable current() {
        return RMIDlet.display.getCurrent();
    }

    /**
     * Waits until MicroEmulator has told the screens of every change asked so far: Display.setCurrent
     * queues the new screen's showNotify, which then queues the old one's hideNotify.
     */
    static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        RMIDlet.display.callSerially(() -> RMIDlet.display.callSerially(done::countDown));
        try {
            assertTrue("timed out waiting for the display", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows this screen as the phone does when something else takes or gives back the display. */
    static void show(Displayable screen) {
        RMIDlet.display.setCurrent(screen);
        settle();
    }

    /** Waits for a form with this title and gives its text. */
    static String form(String title) {
        waitFor("a form " + title, () -> current() instanceof Form && title.equals(current().getTitle()));
        settle();
        return text();
    }

    /** The text of the current form. */
    static String text() {
        Form form = (Form) current();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            text.append(((StringItem) form.get(i)).getText());
        }
        return text.toString();
    }

    /** Answers the current form through its own command of this type, as its soft key does. */
    static void press(int commandType) throws ReflectiveOperationException {
        Displayable form = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        for (Object command : (List<?>) commands.invoke(form)) {
            if (((Command) command).getCommandType() == commandType) {
                ((CommandListener) listener.invoke(form)).commandAction((Command) command, form);
                settle();
                return;
            }
        }
        throw new AssertionError("no command of type " + commandType + " on " + form.getTitle());
    }

    /** The track SoundPlayer loops, or -1. */
    static int music() {
        try {
            Field playing = SoundPlayer.class.getDeclaredField("playingId");
            playing.setAccessible(true);
            return playing.getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean loopRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(GameCore.class.getName()) && frame.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }
}
