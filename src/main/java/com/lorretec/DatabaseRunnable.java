package com.lorretec;

import androidx.room.QueryInterceptorDatabase;

/**
 * Calls one static QueryInterceptorDatabase method chosen by opcode; 0 to 4 map to fixed calls and
 * any other value runs the default.
 */
public final class DatabaseRunnable implements Runnable {

    public final int opcode;
    public final QueryInterceptorDatabase database;

    public DatabaseRunnable(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.opcode = i;
        this.database = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                QueryInterceptorDatabase.OooOO0o(database);
                return;
            case 1:
                QueryInterceptorDatabase.OooO0oo(database);
                return;
            case 2:
                QueryInterceptorDatabase.OooO0o0(database);
                return;
            case 3:
                QueryInterceptorDatabase.OooO0OO(database);
                return;
            case 4:
                QueryInterceptorDatabase.OooO0oO(database);
                return;
            default:
                QueryInterceptorDatabase.OooO0O0(database);
                return;
        }
    }
}
