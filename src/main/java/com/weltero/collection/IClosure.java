/*
 * Single-method callback that acts on one given object.
 */
package com.weltero.collection;

public interface IClosure {
    public void execute(Object o);
}
