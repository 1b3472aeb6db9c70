// Stand-in for the phone's SMS API (javax.wireless.messaging), which no served package holds:
// only the members that GameCanvas.sendRequest calls.
package javax.wireless.messaging;

import java.io.IOException;
import javax.microedition.io.Connection;

/** The connection that Connector.open("sms://" + number) hands back. */
public interface MessageConnection extends Connection {
   String TEXT_MESSAGE = "text";

   Message newMessage(String type);

   void send(Message message) throws IOException;
}
