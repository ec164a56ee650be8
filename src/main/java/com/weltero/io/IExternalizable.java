package com.weltero.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * An object that writes its own state out and reads it back in the same layout.
 */
public interface IExternalizable {

    public void load(DataInput in) throws IOException;

    public void save(DataOutput out) throws IOException;
}
