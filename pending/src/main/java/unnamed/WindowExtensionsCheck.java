/*
 * A no-argument function that checks, through the given class loader, whether
 * WindowExtensionsProvider declares a public getWindowExtensions method returning
 * WindowExtensions, and returns the answer as a Boolean. Any failure to load either class or find
 * the method is rethrown unchecked instead of yielding false.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class WindowExtensionsCheck
extends LambdaBase
implements Function0 {
    final ClassLoader $classLoader;

    public WindowExtensionsCheck(ClassLoader classLoader) {
        super(0);
        this.$classLoader = classLoader;
    }

    @Override
    public final Object invoke() {
        try {
            // reading the field makes sure its class is initialized first
            Object shared = ExtensionsReflection.SHARED;
            Method method = this.$classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider").getDeclaredMethod("getWindowExtensions", new Class[0]);
            Class clazz = this.$classLoader.loadClass("androidx.window.extensions.WindowExtensions");
            // Both conditions must hold. The return type is compared by Class identity against the
            // class loaded by the same loader.
            return method.getReturnType().equals(clazz) && Modifier.isPublic(method.getModifiers());
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
