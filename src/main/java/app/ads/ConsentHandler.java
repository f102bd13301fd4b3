/*
 * Empty marker interface for consent handling that declares no methods.
 */
package app.ads;

public interface ConsentHandler {
}
