/*
 * Empty generic marker interface parameterized by a result type R.
 */
package util;

public interface ResultType<R> {
}
