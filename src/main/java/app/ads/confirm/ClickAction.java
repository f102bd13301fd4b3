/*
 * Action run on a click; its base perform method does nothing.
 */
package app.ads.confirm;

public class ClickAction {
    public void perform() {}
}
