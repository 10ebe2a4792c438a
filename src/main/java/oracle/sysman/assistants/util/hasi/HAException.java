package oracle.sysman.assistants.util.hasi;

public class HAException extends Exception {

  /**
   * Creates a new <code>HAException</code> instance.
   *
   */
  public HAException() {
    super();
  }

  /**
   * Creates a new <code>HAException</code> instance.
   *
   * @param s a <code>String</code> value
   */
  public HAException(String s) {
    super(s);
  }

}
