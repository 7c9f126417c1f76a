package util;

/** Base class of UnsafeLazyImpl. */
public abstract class LazyBase {
}
