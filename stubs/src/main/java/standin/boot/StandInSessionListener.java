// Host part of the stand-in game for this project: runs JUnit's tests inside the game loader.
package standin.boot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class StandInSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // Surefire also opens a session inside Maven's own JVM, only to list the test classes: no game there.
        if (System.getProperty("maven.home") == null) {
            Thread.currentThread().setContextClassLoader(GameLoader.get());
        }
    }
}
