/*
 * A single callback that takes an untyped value, which each implementer casts to what it expects.
 */
package bridge;

// Told of something picked or sent: a game from the search list, a title from a page
public interface BridgeListener {
    void onAction(Object value);
}
