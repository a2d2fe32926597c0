/*
 * Holds two flags on the one static instance; the Companion setter writes running on that same
 * instance, so each flag exists once per process.
 */
package zeen.tech.com.welmeza.location;

/**
 * Process-wide state: whether the protection is running (a child PIN is set) and whether the
 * login found the parent account deleted. One instance, reached as SharedState.instance or
 * SharedState.Companion.
 */
public final class SharedState {
    public static final SharedState instance = new SharedState();
    public static final Companion Companion = new Companion();

    private boolean running;
    private boolean active;

    public final boolean isActive() {
        return active;
    }

    /**
     * The Boolean is unboxed on assignment, so callers must pass a non-null value or a
     * NullPointerException is thrown.
     */
    public final void setActive(Boolean active) {
        this.active = active;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setRunning(boolean running) {
            instance.running = running;
        }
    }
}
