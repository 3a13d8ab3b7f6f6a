package com.lanrovo.myclass;

/**
 * Holds one value that a method can replace, so callers get an extra result back through an
 * argument.
 */
public class Ref<T> {
    private T _Value;

    public Ref(T value) {
        _Value = value;
    }

    public T getValue() {
        return _Value;
    }

    public void setValue(T value) {
        _Value = value;
    }
}
