package com.lorretec;

/**
 * Kind 0 disposes target as a Disposable on cancel; any other kind passes the cancel cause to
 * target as a Function1Type.
 */
public final class CancelHandler extends CancelHandlerBase {
    public final int kind;
    public final Object target;

    public CancelHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.lorretec.CancelHandlerBase
    public final void handleCancel(Throwable th) {
        switch (this.kind) {
            case 0:
                ((Disposable) this.target).dispose();
                return;
            default:
                ((Function1Type) this.target).invoke(th);
                return;
        }
    }

    @Override // com.lorretec.Function1Type
    public final Object invoke(Object obj) {
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        // Both kinds behave alike: the argument must be a Throwable or null, and
        // Unit.INSTANCE is always returned.
        switch (this.kind) {
            case 0:
                handleCancel((Throwable) obj);
                return result;
            default:
                handleCancel((Throwable) obj);
                return result;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "DisposeOnCancel[" + ((Disposable) this.target) + "]";
            default:
                // Hex address is taken from this handler, not from the target.
                return "InvokeOnCancel[" + ((Function1Type) this.target).getClass().getSimpleName() + "@" + DebugUtils.hexAddress(this) + "]";
        }
    }
}
