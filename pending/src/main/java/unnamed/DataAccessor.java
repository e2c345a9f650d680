/*
 * Holds either string data (type 0) or a byte-array marker (type 1), together with an array of
 * listeners, and hands back the string only for type 0.
 */
package unnamed;

import j$.util.Objects;

public final class DataAccessor {
    public final HoroscopeItemClickListener[] parts;
    public final String stringData;
    public final int dataType;

    public DataAccessor(String data, final HoroscopeItemClickListener[] parts) {
        stringData = data;
        this.parts = parts;
        dataType = 0;
    }

    public DataAccessor(byte[] rawData, final HoroscopeItemClickListener[] parts) {
        Objects.requireNonNull(rawData);
        stringData = null;
        this.parts = parts;
        dataType = 1;
    }

    public final String getString() {
        // Reading a byte-array accessor as a string throws IllegalStateException rather than
        // returning its null stringData.
        if (0 != dataType) {
            throw new IllegalStateException("Wrong data accessor type detected. " + (0 == dataType ? "String" : 1 == dataType ? "ArrayBuffer" : "Unknown") + " expected, but got " + ("String"));
        }
        return stringData;
    }
}
