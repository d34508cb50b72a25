/*
 * Loads a Properties object from a URL as a privileged action, returning null on failure. run
 * opens an uncached connection, loads its stream and, on an IOException, logs through Diagnostics
 * when enabled; the finally block closes any stream still open.
 */
package org.apache.a.b;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.PrivilegedAction;
import java.util.Properties;

/**
 * Loads a properties file from a URL without using cached connections.
 * Returns null when the URL cannot be read.
 */
final class UrlPropertiesAction implements PrivilegedAction {

   private final URL url;
   

   UrlPropertiesAction(URL url) {
      this.url = url;
   }
   
   @Override
   public Object run() {
      InputStream stream = null;
      
      try {
         URLConnection connection = url.openConnection();
         // Turning caches off makes each run fetch the resource anew.
         connection.setUseCaches(false);
         stream = connection.getInputStream();
         
         if (stream == null) {
            return null;
         }
         
         Properties properties = new Properties();
         properties.load(stream);
         stream.close();
         // Nulling the reference after the close stops the finally block from closing it again.
         stream = null;
         return properties;
      } catch (IOException e) {
         if (Diagnostics.isEnabled()) {
            Diagnostics.log("Unable to read URL " + url);
         }
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException closeError) {
               if (Diagnostics.isEnabled()) {
                  Diagnostics.log("Unable to close stream for URL " + url);
               }
            }
         }
      }
      
      return null;
   }
}
