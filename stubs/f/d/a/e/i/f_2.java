// Stand-in for Google Play services' OnCompleteListener: b(task) is called once the task is done.
package f.d.a.e.i;

public interface f_2<T> {
  void b(l_2<T> task);
}
