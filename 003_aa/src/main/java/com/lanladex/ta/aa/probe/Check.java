package com.lanladex.ta.aa.probe;

/**
 * This is the super class for all checks TLC performs.
 * Each Check is uniquely identified by the name and appContext. 
 */
public class Check
{
  /** current status of this check. */
  private int status = PASSED;

  /** message to use for this check */
  private String message;

  private String name;
  private String appContext;
  private ClassLoader cl;

  /** status indicating there was no problem. */
  public static final int PASSED = 0;

  /** status indicating there was a problem. */
  public static final int FAILED = 1;

  /** status indicating there was a warning (optional!). */
  public static final int WARNING = 2;


  /**
   * Keeps the context class loader of the thread that creates the check, available through
   * getClassLoader.
   */
  public Check(String name, String appContext) {
    this.name = name;
    this.appContext = appContext;
    this.cl = Thread.currentThread().getContextClassLoader();
  }

  public String getName() {
    return name;
  }

  public String getAppContext() {
    return appContext;
  }

  public ClassLoader getClassLoader() {
    return cl;
  }

  public void setStatus(int stat) {
    status = stat;
  }

  public int getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Identity is name plus appContext only; status and message are ignored. A set of checks
   * therefore holds one per pair. Both fields must be non-null.
   */
  public boolean equals(Object obj) {
    if ( obj instanceof Check ) {
      Check check = (Check) obj;
      return check.getName().equals(getName())
        && check.getAppContext().equals(getAppContext());
    }
    return false;
  }

  public int hashCode() {
    // Matches equals. The concatenation lets ("ab","c") and ("a","bc") share a hash while staying
    // unequal.
    return (getName() + getAppContext()).hashCode();
  }

  public void reset() {
    setMessage(null);
    setStatus(PASSED);
  }

  /**
   * Starts every run from PASSED with no message.
   */
  public void doCheck() {
    reset();
  }

}
