// Stand-in for React Native's bridge (com.facebook.react.bridge): the answer a native module owes a
// JavaScript call.
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);
}
