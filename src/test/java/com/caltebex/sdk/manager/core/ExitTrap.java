/*
 * Swaps itself in as the JVM security manager while a Runnable runs. System.exit then becomes a
 * SecurityException, which run catches after checkExit has stored the status. The previous manager
 * is restored in finally.
 */
package com.caltebex.sdk.manager.core;

import java.security.Permission;

/**
 * Test helper: runs code that calls System.exit, records the status and keeps the test JVM alive.
 */
@SuppressWarnings("removal")
public class ExitTrap extends SecurityManager {
  public Integer status;

  @Override public void checkExit(int status) {
    this.status = status;
    throw new SecurityException("exit " + status);
  }

  /**
   * Permitting every other check lets the test code and the restore in finally go ahead, where the
   * inherited check could refuse them.
   */
  @Override public void checkPermission(Permission perm) {
  }

  public static Integer run(Runnable code) {
    ExitTrap trap = new ExitTrap();
    SecurityManager previous = System.getSecurityManager();
    System.setSecurityManager(trap);
    try {
      code.run();
    } catch (SecurityException expected) {
      // the trapped exit
    } finally {
      System.setSecurityManager(previous);
    }
    // Null when the code ends without calling System.exit.
    return trap.status;
  }
}
