// Stand-in for the Python runtime's PyObject: a value with its type object and named attributes.
package com.chaquo.python;

import java.util.HashMap;
import java.util.Map;

public class PyObject {
    private final PyObject type;
    private final Object value;
    public final Map<String, PyObject> attributes = new HashMap<>();

    public PyObject(PyObject type, Object value) {
        this.type = type;
        this.value = value;
    }

    public PyObject get(String name) {
        return attributes.get(name);
    }

    public PyObject type() {
        return type;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
