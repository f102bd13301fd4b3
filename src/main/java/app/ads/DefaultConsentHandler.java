/*
 * Empty ConsentHandler implementation with no state and no behaviour.
 */
package app.ads;

public final class DefaultConsentHandler implements ConsentHandler{}
