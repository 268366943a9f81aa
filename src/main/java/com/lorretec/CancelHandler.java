package com.lorretec;

/**
 * Kind 0 disposes target as a DisposeHandle on cancel; any other kind passes the cancel cause to
 * target as an Invokable.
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
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((DisposeHandle) obj).dispose();
                return;
            default:
                ((Invokable) obj).invoke(th);
                return;
        }
    }

    @Override // com.lorretec.Invokable
    public final Object invoke(Object obj) {
        UnitResult result = UnitResult.INSTANCE;
        // Both kinds behave alike: the argument must be a Throwable or null, and
        // UnitResult.INSTANCE is always returned.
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
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return "DisposeOnCancel[" + ((DisposeHandle) obj) + "]";
            default:
                // Hex address is taken from this handler, not from the target.
                return "InvokeOnCancel[" + ((Invokable) obj).getClass().getSimpleName() + "@" + DebugUtils.hexAddress(this) + "]";
        }
    }
}
