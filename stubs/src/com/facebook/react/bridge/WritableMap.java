// Stand-in for React Native's bridge (com.facebook.react.bridge), whose maps are native code that
// cannot load on the JVM: a map of values handed to JavaScript.
package com.facebook.react.bridge;

public interface WritableMap {

    void putInt(String key, int value);
}
