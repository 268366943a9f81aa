// Stand-in for androidx.room's QueryInterceptorDatabase: its transaction calls report to the query
// callback which statement each stands for.
package androidx.room;

public final class QueryInterceptorDatabase {

    /**
     * In Room, the query callback also receives the bind arguments and runs on the query-callback
     * executor after the call reaches a real database. Here, only the SQL text is passed, the
     * callback runs on the calling thread, and no database is touched.
     */
    public interface QueryCallback {
        void onQuery(String sql);
    }

    public final QueryCallback queryCallback;

    public QueryInterceptorDatabase(QueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    public static void logBeginTransaction(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("BEGIN EXCLUSIVE TRANSACTION");
    }

    public static void logBeginTransactionNonExclusive(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("BEGIN DEFERRED TRANSACTION");
    }

    public static void logBeginTransactionWithListener(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("BEGIN EXCLUSIVE TRANSACTION");
    }

    public static void logBeginTransactionWithListenerNonExclusive(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("BEGIN DEFERRED TRANSACTION");
    }

    public static void logEndTransaction(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("END TRANSACTION");
    }

    public static void logTransactionSuccessful(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("TRANSACTION SUCCESSFUL");
    }
}
