package org.apache.a.b;

import java.security.AccessController;

/**
 * Diagnostics for this package: on when the system property org.apache.a.b.diagnostics is set.
 */
final class c {

   private c() {
   }

   static boolean c() {
      return AccessController.doPrivileged(new i("org.apache.a.b.diagnostics", null)) != null;
   }

   static void d(String msg) {
      System.err.println(msg);
   }
}
