package util;

/** Base class of SynchronizedLazyImpl. */
public abstract class LazyImplBase {
}
