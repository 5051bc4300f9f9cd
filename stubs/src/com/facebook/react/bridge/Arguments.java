// Stand-in for React Native's bridge (com.facebook.react.bridge), whose maps are native code that
// cannot load on the JVM: makes WritableMaps backed by a HashMap (so a map can be read as a
// java.util.Map).
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {

    public static WritableMap createMap() {
        return new HashWritableMap();
    }

    static class HashWritableMap extends HashMap<String, Object> implements WritableMap {

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }
    }
}
