package org.apache.a.b;

import java.security.AccessController;

/**
 * Diagnostics for this package: on when the system property org.apache.a.b.diagnostics is set.
 */
final class Diagnostics {

   private Diagnostics() {
   }

   /**
    * Any value of the property turns diagnostics on, even an empty one. The property is read on
    * every call.
    */
   static boolean isEnabled() {
      return AccessController.doPrivileged(new SystemPropertyAction("org.apache.a.b.diagnostics", null)) != null;
   }

   static void log(String msg) {
      System.err.println(msg);
   }
}
