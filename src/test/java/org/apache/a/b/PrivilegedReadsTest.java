/*
 * Checks the two privileged read actions: properties loaded from a URL, and a system property with
 * a fallback.
 */
package org.apache.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.Test;

public class PrivilegedReadsTest {

   @Test
   public void propertiesFileIsReadFromItsUrlOrNull() throws Exception {
      File file = File.createTempFile("settings", ".properties");
      file.deleteOnExit();
      try (FileWriter writer = new FileWriter(file)) {
         writer.write("level=3\n");
      }
      // The temp file's URL must load its key level with value 3.
      assertEquals("3", ((Properties) new UrlPropertiesAction(file.toURI().toURL()).run()).getProperty("level"));
      file.delete();
      // Once the file is deleted, run returns null instead of throwing.
      assertNull(new UrlPropertiesAction(file.toURI().toURL()).run());
   }

   @Test
   public void systemPropertyOrDefault() {
      System.setProperty("org.apache.a.b.test", "set");
      assertEquals("set", new SystemPropertyAction("org.apache.a.b.test", "default").run());
      System.clearProperty("org.apache.a.b.test");
      // With the property cleared, the default passed in is returned.
      assertEquals("default", new SystemPropertyAction("org.apache.a.b.test", "default").run());
   }
}
