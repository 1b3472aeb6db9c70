// Stand-in for the phone's SMS service, which bills the player for each message: it is not
// rebuilt here. MicroEmulator's Connector finds it by its name for "sms://" addresses. It refuses
// every send (unpaid); only a test's own call to setAccepting(true) makes it take messages, which
// it keeps in outbox instead of sending them anywhere.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation {
   /** "number text" of each message taken while accepting. */
   public static final Vector outbox = new Vector();
   private static boolean accepting;

   public static void setAccepting(boolean accept) {
      accepting = accept;
   }

   public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
      final String number = name.substring("sms://".length());
      return new MessageConnection() {
         public Message newMessage(String type) {
            return new Text();
         }

         public void send(Message message) throws IOException {
            if (!accepting) {
               throw new IOException("unpaid");
            }
            outbox.addElement(number + " " + ((Text) message).payload);
         }

         public void close() {
         }
      };
   }

   private static final class Text implements TextMessage {
      String payload;

      public void setPayloadText(String text) {
         payload = text;
      }
   }
}
