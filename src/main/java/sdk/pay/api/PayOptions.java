package sdk.pay.api;

/** Options the game hands to PayManager; the web flow reads none of them. */
public class PayOptions {
}
