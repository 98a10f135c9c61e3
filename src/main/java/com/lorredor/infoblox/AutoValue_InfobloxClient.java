/*
 * Concrete client-settings value whose one addition is a toString that hides credentials, so
 * printing or logging a client does not show the user name or either password.
 */
package com.lorredor.infoblox;

import java.util.Optional;

final class AutoValue_InfobloxClient extends $AutoValue_InfobloxClient {

  AutoValue_InfobloxClient(
      String endPoint,
      String wapiVersion,
      String userName,
      String password,
      String dnsView,
      boolean tlsVerify,
      Optional<String> trustStore,
      Optional<String> trustStorePassword,
      int timeout,
      boolean debug) {
    // All null checks and field storage happen in the superclass constructor.
    super(
        endPoint,
        wapiVersion,
        userName,
        password,
        dnsView,
        tlsVerify,
        trustStore,
        trustStorePassword,
        timeout,
        debug);
  }

  /**
   * Declared final and built from the accessors; userName, password and trustStorePassword print
   * as fixed text instead of their values, while the other fields appear as stored.
   */
  @Override
  public final String toString() {
    // Don't include sensitive data like password in toString().
    return "InfobloxClient{"
        + "endPoint=" + endPoint() + ", "
        + "wapiVersion=" + wapiVersion() + ", "
        + "userName=██, "
        + "password=██, "
        + "dnsView=" + dnsView() + ", "
        + "tlsVerify=" + tlsVerify() + ", "
        + "trustStore=" + trustStore() + ", "
        + "trustStorePassword=██, "
        + "timeout=" + timeout() + ", "
        + "debug=" + debug()
        + '}';
  }
}
