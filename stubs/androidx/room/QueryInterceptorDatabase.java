// Stand-in for androidx.room's QueryInterceptorDatabase: its transaction calls report to the query
// callback which statement each stands for.
package androidx.room;

import java.util.Collections;
import java.util.List;

public final class QueryInterceptorDatabase {

    public interface QueryCallback {
        void onQuery(String sql, List<Object> bindArgs);
    }

    public final QueryCallback queryCallback;

    public QueryInterceptorDatabase(QueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    private static void report(QueryInterceptorDatabase db, String sql) {
        db.queryCallback.onQuery(sql, Collections.emptyList());
    }

    public static void OooO0O0(QueryInterceptorDatabase db) {
        report(db, "BEGIN EXCLUSIVE TRANSACTION");
    }

    public static void OooO0OO(QueryInterceptorDatabase db) {
        report(db, "BEGIN DEFERRED TRANSACTION");
    }

    public static void OooO0o0(QueryInterceptorDatabase db) {
        report(db, "BEGIN EXCLUSIVE TRANSACTION");
    }

    public static void OooO0oO(QueryInterceptorDatabase db) {
        report(db, "BEGIN DEFERRED TRANSACTION");
    }

    public static void OooO0oo(QueryInterceptorDatabase db) {
        report(db, "END TRANSACTION");
    }

    public static void OooOO0o(QueryInterceptorDatabase db) {
        report(db, "TRANSACTION SUCCESSFUL");
    }
}
