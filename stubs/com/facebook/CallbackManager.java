// Stand-in for the Facebook SDK's callback manager; Factory.create() makes one. Nothing is routed
// through it.
package com.facebook;

/**
 * Lacks the SDK's onActivityResult.
 */
public interface CallbackManager {
  class Factory {
    public static CallbackManager create() {
      return new CallbackManager() {
      };
    }
  }
}
