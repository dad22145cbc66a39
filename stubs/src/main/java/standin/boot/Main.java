// Host part of the stand-in game for this project: starts a class's main inside the game loader.
package standin.boot;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class Main {
    /** Runs {@code main} of the class the first argument names (default {@code standin.Start}) with the other arguments. */
    public static void main(String[] args) throws Throwable {
        GameLoader loader = GameLoader.get();
        Thread.currentThread().setContextClassLoader(loader);
        String name = args.length > 0 ? args[0] : "standin.Start";
        String[] rest = args.length > 0 ? Arrays.copyOfRange(args, 1, args.length) : args;
        try {
            loader.loadClass(name).getMethod("main", String[].class).invoke(null, (Object) rest);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
