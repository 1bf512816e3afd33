package com.telsarix.enginesdk.scoped_storage;

/** Told of each document that a storage traversal opens (the state, and the file descriptors). */
public interface StorageAccessCallback {
    int onAccess(int state, Object obj);
}
