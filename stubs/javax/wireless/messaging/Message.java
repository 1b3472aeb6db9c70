// Stand-in for the phone's SMS API (javax.wireless.messaging), which no served package holds:
// only the members that GameCanvas.sendRequest calls.
package javax.wireless.messaging;

/** A message that a MessageConnection makes and sends. */
public interface Message {
}
