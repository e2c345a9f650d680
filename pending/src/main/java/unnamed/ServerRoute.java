/*
 * Route entry that pairs a name and a handler with a path prefix, which must start and end with a
 * slash.
 */
package unnamed;

public final class ServerRoute {

    public final String name;

    public final String path;

    public final AssetLoaderHolder handler;

    public ServerRoute(String name,
                       String path,
                       AssetLoaderHolder handler) {
        // "/" and "/assets/" pass, "assets/" and "" fail this first check, and "/assets" fails the
        // second.
        if (!path.isEmpty() && path.charAt(0) == '/') {
            if (!path.endsWith("/")) {
                ThrowHelper.throwIllegalArgument("Path should end with a slash '/'");
                throw null;
            }

            this.name = name;
            this.path = path;
            this.handler = handler;
        } else {
            ThrowHelper.throwIllegalArgument("Path should start with a slash '/'.");
            throw null;
        }
    }
}
