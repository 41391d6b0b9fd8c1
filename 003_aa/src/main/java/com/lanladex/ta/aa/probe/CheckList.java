/*
 * Holds one shared set of Check objects, which getInstance creates lazily under a lock. Because
 * Check equality uses name and app context, addCheck ignores a check that matches one already
 * added.
 */
package com.lanladex.ta.aa.probe;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton class that maintains the list of Checks.
 */
public class CheckList
{
  private Set<Check> checks;

  private static final Object lock = new Object();
  private static CheckList instance;

  private CheckList() {
    this.checks = new HashSet<Check>();
  }

  public static CheckList getInstance() {
	synchronized (lock) {
      if ( instance == null ) {
        instance = new CheckList();
      }
      return instance;
	}
  }

  public void addCheck(Check check) {
    checks.add(check);
  }

  public Set<Check> getChecks(){
    return checks;
  }
	}
