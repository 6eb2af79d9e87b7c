// Stand-in for Google Play services' Task: the outcome of an asynchronous call. The stand-ins'
// tasks are done when made, so addOnCompleteListener(listener) tells the listener at once.
package com.google.android.gms.tasks;

public class Task<T> {
  private final boolean successful;
  private final T result;

  public Task(boolean successful, T result) {
    this.successful = successful;
    this.result = result;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public T getResult() {
    return result;
  }

  public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
    // Runs now; Play services posts it to the main thread.
    listener.onComplete(this);
    return this;
  }
}
