package com.lorredor.infoblox;

import java.util.Optional;

/**
 * A client of an Infoblox appliance's REST API, WAPI, working in one DNS view.
 */
public abstract class InfobloxClient {

  /** The appliance's host[:port]. */
  public abstract String endPoint();

  public abstract String wapiVersion();

  public abstract String userName();

  public abstract String password();

  public abstract String dnsView();

  public abstract boolean tlsVerify();

  /** A trust store file to check the appliance's certificate against, in place of the JDK's. */
  public abstract Optional<String> trustStore();

  public abstract Optional<String> trustStorePassword();

  /** Connect, read and write timeout, in seconds. */
  public abstract int timeout();

  /** Logs each WAPI request and answer through java.util.logging. */
  public abstract boolean debug();

  public static Builder builder() {
    return new $AutoValue_InfobloxClient.Builder()
        .wapiVersion("2.7")
        .dnsView("default")
        .tlsVerify(true)
        .timeout(60)
        .debug(false);
  }

  /**
   * Builds a client; endPoint, userName and password must be set, the rest have defaults.
   */
  public abstract static class Builder {

    public abstract Builder endPoint(String endPoint);

    public abstract Builder wapiVersion(String wapiVersion);

    public abstract Builder userName(String userName);

    public abstract Builder password(String password);

    public abstract Builder dnsView(String dnsView);

    public abstract Builder tlsVerify(boolean tlsVerify);

    abstract boolean tlsVerify();

    public abstract Builder trustStore(String trustStore);

    abstract Optional<String> trustStore();

    public abstract Builder trustStorePassword(String trustStorePassword);

    abstract Optional<String> trustStorePassword();

    public abstract Builder timeout(int timeout);

    public abstract Builder debug(boolean debug);

    abstract InfobloxClient autoBuild();

    public InfobloxClient build() {
      return autoBuild();
    }
  }
}
