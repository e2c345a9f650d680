/*
 * Defers one of three static ConnectionPoolImpl calls on a DatabaseConnection and an SQL string
 * until invoke, then returns whatever that call returns.
 */
package unnamed;

import androidx.room.coroutines.ConnectionPoolImpl;

public final class ConnectionPoolAction implements kd1 {
    public final int id;
    public final DatabaseConnection connection;
    public final String sql;

    public ConnectionPoolAction(DatabaseConnection connection, String str, int i) {
        this.id = i;
        this.connection = connection;
        this.sql = str;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        String str = this.sql;
        DatabaseConnection connection = this.connection;
        // Id 0 maps to b and 1 to c; any other id maps to d.
        switch (i) {
            case 0:
                return ConnectionPoolImpl.b(connection, str);
            case 1:
                return ConnectionPoolImpl.c(connection, str);
            default:
                return ConnectionPoolImpl.d(connection, str);

        }
    }
}
