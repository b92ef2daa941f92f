/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package app.billing;

public interface BillingCallback {
}
