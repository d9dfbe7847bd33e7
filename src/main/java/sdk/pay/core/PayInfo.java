package sdk.pay.core;

/** What the game passes to pay(); the order fields themselves come with the PayManager. */
public class PayInfo {
}
