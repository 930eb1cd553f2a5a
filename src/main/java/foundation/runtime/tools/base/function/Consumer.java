package foundation.runtime.tools.base.function;

/** Takes one value. */
public interface Consumer<T> {
    void accept(T t);
}
