/*
 * The same one-object callback, but its operation may throw any checked exception.
 */
package com.weltero.collection;

public interface IClosureWithException {
    
    public void execute(Object o) throws Exception;
}
