package app.location;

/**
 * Singleton BufferPool subclass that passes 5120 to its base constructor.
 */
public final class SmallBufferPool extends BufferPool {
    public static final SmallBufferPool INSTANCE = new SmallBufferPool();

    public SmallBufferPool() {
        super(5120);
    }
}
