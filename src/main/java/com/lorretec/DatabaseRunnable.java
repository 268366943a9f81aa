/*
 * Defers one transaction log call on a Room QueryInterceptorDatabase. The opcode chosen at
 * construction decides which static log method run() invokes. That lets one class be posted for
 * begin, success and end events alike.
 */
package com.lorretec;

import androidx.room.QueryInterceptorDatabase;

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
                QueryInterceptorDatabase.logTransactionSuccessful(database);
                return;
            case 1:
                QueryInterceptorDatabase.logEndTransaction(database);
                return;
            case 2:
                QueryInterceptorDatabase.logBeginTransactionWithListener(database);
                return;
            case 3:
                QueryInterceptorDatabase.logBeginTransactionNonExclusive(database);
                return;
            case 4:
                QueryInterceptorDatabase.logBeginTransactionWithListenerNonExclusive(database);
                return;
            // Any opcode outside 0 to 4 falls through to the plain begin-transaction log.
            default:
                QueryInterceptorDatabase.logBeginTransaction(database);
                return;
        }
    }
}
