/*
 * Single entry point for handing a typed pairing code on.
 */
package app.payment.pairing;

/**
 * Takes the pairing code that the user typed for a payment process.
 */
public interface PairingCodeSource {

    void submitPairingCode(String code);
}
