// Stand-in for the phone's SMS API (javax.wireless.messaging), which no served package holds:
// only the members that GameCanvas.sendRequest calls.
package javax.wireless.messaging;

/** A message whose payload is text. */
public interface TextMessage extends Message {
   void setPayloadText(String text);
}
