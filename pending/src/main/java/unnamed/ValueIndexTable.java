/*
 * Static int table, sized from ErrorLogger.allocate(8), that maps positions 0 to 7 to values 1 to
 * 8; any later slots stay zero.
 */
package unnamed;

public abstract class ValueIndexTable {

    public static final int[] indexMap;

    static {
        int[] table = new int[ErrorLogger.allocate(8).length];
        table[0] = 1;
        table[1] = 2;
        table[6] = 3;
        table[2] = 4;
        table[3] = 5;
        table[4] = 6;
        table[5] = 7;
        table[7] = 8;
        indexMap = table;
    }
}
