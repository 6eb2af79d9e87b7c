// Stand-in for Google Play services' OnCompleteListener: onComplete(task) is called once the task
// is done.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
  void onComplete(Task<T> task);
}
