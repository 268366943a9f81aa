// Stand-in for androidx.room's QueryInterceptorDatabase: its transaction calls report to the query
// callback which statement each stands for.
package androidx.room;

public final class QueryInterceptorDatabase {

    public interface QueryCallback {
        void onQuery(String sql);
    }

    public final QueryCallback queryCallback;

    public QueryInterceptorDatabase(QueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    public static void OooO0O0(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("BEGIN EXCLUSIVE TRANSACTION");
    }

    public static void OooO0OO(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("BEGIN DEFERRED TRANSACTION");
    }

    public static void OooO0o0(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("BEGIN EXCLUSIVE TRANSACTION");
    }

    public static void OooO0oO(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("BEGIN DEFERRED TRANSACTION");
    }

    public static void OooO0oo(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("END TRANSACTION");
    }

    public static void OooOO0o(QueryInterceptorDatabase db) {
        db.queryCallback.onQuery("TRANSACTION SUCCESSFUL");
    }
}
