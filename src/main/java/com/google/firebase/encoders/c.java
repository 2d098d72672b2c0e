package com.google.firebase.encoders;

import java.io.IOException;

import unnamed.av0;

public interface c {
    c f(av0 fieldDescriptor, long value) throws IOException;

    c e(av0 fieldDescriptor, int value) throws IOException;

    c a(av0 fieldDescriptor, Object value) throws IOException;

    c d(av0 fieldDescriptor, boolean value) throws IOException;
}
