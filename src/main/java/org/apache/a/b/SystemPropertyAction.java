package org.apache.a.b;

import java.security.PrivilegedAction;

/**
 * Reads one system property; run goes through AccessController.doPrivileged when passed to it, as
 * Diagnostics does.
 */
final class SystemPropertyAction implements PrivilegedAction {

   private final String key;
   private final String defaultValue;
   

   SystemPropertyAction(String key, String defaultValue) {
      this.key = key;
      this.defaultValue = defaultValue;
   }
   
   @Override
   public Object run() {
      // Returns defaultValue when no property named key is set.
      return System.getProperty(key, defaultValue);
   }
}
