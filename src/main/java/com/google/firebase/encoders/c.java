package com.google.firebase.encoders;

import java.io.IOException;

public interface c {
    c f(FieldDescriptor fieldDescriptor, long value) throws IOException;

    c e(FieldDescriptor fieldDescriptor, int value) throws IOException;

    c a(FieldDescriptor fieldDescriptor, Object value) throws IOException;

    c d(FieldDescriptor fieldDescriptor, boolean value) throws IOException;
}
