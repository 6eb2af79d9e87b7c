// Stand-in for Google Play services' Task: the outcome of an asynchronous call. The stand-ins'
// tasks are done when made, so b(listener) tells the listener at once.
package f.d.a.e.i;

public class l_2<T> {
  private final boolean successful;
  private final T result;

  public l_2(boolean successful, T result) {
    this.successful = successful;
    this.result = result;
  }

  public boolean q() {
    return successful;
  }

  public T m() {
    return result;
  }

  public l_2<T> b(f_2<T> listener) {
    listener.b(this);
    return this;
  }
}
