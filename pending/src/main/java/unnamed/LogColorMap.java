/*
 * Maps four log levels to console colours in a static table built at class load; get on any other
 * level yields null. Each instance also carries a tag.
 */
package unnamed;

import java.util.HashMap;

public final class LogColorMap {
    static {
        HashMap hashMap = new HashMap();
        levelColors = hashMap;
        hashMap.put(LogLevel.DEBUG, ConsoleColor.BROWN);
        hashMap.put(LogLevel.INFO, ConsoleColor.GREEN);
        hashMap.put(LogLevel.WARN, ConsoleColor.MAGENTA);
        hashMap.put(LogLevel.ERROR, ConsoleColor.RED);
    }

    public static final HashMap levelColors;

    public String tag;
}
