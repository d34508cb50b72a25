package org.apache.a.b;

import java.security.PrivilegedAction;

final class i implements PrivilegedAction {

   private final String a;
   private final String b;
   

   i(String key, String defaultValue) {
      this.a = key;
      this.b = defaultValue;
   }
   
   @Override
   public Object run() {
      // Returns b when no property named a is set.
      return System.getProperty(a, b);
   }
}
