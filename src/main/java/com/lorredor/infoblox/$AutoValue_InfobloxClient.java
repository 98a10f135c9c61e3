/*
 * Holds the settings for an Infoblox client as an immutable value: endpoint, WAPI version,
 * credentials, DNS view, TLS options, timeout and debug flag. The nested Builder collects settings
 * through chained setters. Its autoBuild checks that every required setting was given, then passes
 * them all to the concrete subclass's constructor, which hands them back here. The constructor
 * rejects null for every reference field, so accessors, equals and hashCode can dereference them
 * without checks. Equality and hashing cover all ten fields, so two clients with the same settings
 * behave as the same map key.
 */
package com.lorredor.infoblox;

import java.util.Optional;

abstract class $AutoValue_InfobloxClient extends InfobloxClient {

  private final String endPoint;

  private final String wapiVersion;

  private final String userName;

  private final String password;

  private final String dnsView;

  private final boolean tlsVerify;

  /**
   * Empty rather than null when no trust store was configured, because the Builder starts this
   * setting as Optional.empty().
   */
  private final Optional<String> trustStore;

  private final Optional<String> trustStorePassword;

  private final int timeout;

  private final boolean debug;

  $AutoValue_InfobloxClient(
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
    // Each reference argument is checked before it is stored, so a null fails construction with a
    // NullPointerException naming the field rather than failing later in equals or hashCode; the
    // booleans and the int are primitives and need no check.
    if (endPoint == null) {
      throw new NullPointerException("Null endPoint");
    }
    this.endPoint = endPoint;
    if (wapiVersion == null) {
      throw new NullPointerException("Null wapiVersion");
    }
    this.wapiVersion = wapiVersion;
    if (userName == null) {
      throw new NullPointerException("Null userName");
    }
    this.userName = userName;
    if (password == null) {
      throw new NullPointerException("Null password");
    }
    this.password = password;
    if (dnsView == null) {
      throw new NullPointerException("Null dnsView");
    }
    this.dnsView = dnsView;
    this.tlsVerify = tlsVerify;
    // A missing trust store is expressed as an empty Optional, so a null Optional itself is still
    // rejected.
    if (trustStore == null) {
      throw new NullPointerException("Null trustStore");
    }
    this.trustStore = trustStore;
    if (trustStorePassword == null) {
      throw new NullPointerException("Null trustStorePassword");
    }
    this.trustStorePassword = trustStorePassword;
    this.timeout = timeout;
    this.debug = debug;
  }

  @Override
  public String endPoint() {
    return endPoint;
  }

  @Override
  public String wapiVersion() {
    return wapiVersion;
  }

  @Override
  public String userName() {
    return userName;
  }

  @Override
  public String password() {
    return password;
  }

  @Override
  public String dnsView() {
    return dnsView;
  }

  @Override
  public boolean tlsVerify() {
    return tlsVerify;
  }

  @Override
  public Optional<String> trustStore() {
    return trustStore;
  }

  @Override
  public Optional<String> trustStorePassword() {
    return trustStorePassword;
  }

  @Override
  public int timeout() {
    return timeout;
  }

  @Override
  public boolean debug() {
    return debug;
  }

  /**
   * Prints every field, credentials included; AutoValue_InfobloxClient replaces this with a final
   * version that hides userName, password and trustStorePassword.
   */
  @Override
  public String toString() {
    return "InfobloxClient{"
        + "endPoint=" + endPoint + ", "
        + "wapiVersion=" + wapiVersion + ", "
        + "userName=" + userName + ", "
        + "password=" + password + ", "
        + "dnsView=" + dnsView + ", "
        + "tlsVerify=" + tlsVerify + ", "
        + "trustStore=" + trustStore + ", "
        + "trustStorePassword=" + trustStorePassword + ", "
        + "timeout=" + timeout + ", "
        + "debug=" + debug
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any InfobloxClient qualifies, not just this class, because the other side is read through
    // its accessors; object fields are compared with equals and primitives with ==.
    if (o instanceof InfobloxClient) {
      InfobloxClient that = (InfobloxClient) o;
      return this.endPoint.equals(that.endPoint())
          && this.wapiVersion.equals(that.wapiVersion())
          && this.userName.equals(that.userName())
          && this.password.equals(that.password())
          && this.dnsView.equals(that.dnsView())
          && this.tlsVerify == that.tlsVerify()
          && this.trustStore.equals(that.trustStore())
          && this.trustStorePassword.equals(that.trustStorePassword())
          && this.timeout == that.timeout()
          && this.debug == that.debug();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order by multiplying by 1000003 and then XOR-ing in each
    // field's hash; booleans contribute 1231 or 1237, the values Boolean.hashCode uses. The first
    // step gives 1 * 1000003 = 1000003, which is then XOR-ed with endPoint's hash. The same ten
    // fields as in equals are used, so equal clients hash equally.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= endPoint.hashCode();
    h$ *= 1000003;
    h$ ^= wapiVersion.hashCode();
    h$ *= 1000003;
    h$ ^= userName.hashCode();
    h$ *= 1000003;
    h$ ^= password.hashCode();
    h$ *= 1000003;
    h$ ^= dnsView.hashCode();
    h$ *= 1000003;
    h$ ^= tlsVerify ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= trustStore.hashCode();
    h$ *= 1000003;
    h$ ^= trustStorePassword.hashCode();
    h$ *= 1000003;
    h$ ^= timeout;
    h$ *= 1000003;
    h$ ^= debug ? 1231 : 1237;
    return h$;
  }

  /**
   * Boolean and int settings are held boxed so that null can mean not set yet, while the two
   * Optional settings start empty and so can never be missing. Every setter returns this for
   * chaining, and calling a setter twice keeps the last value.
   */
  static final class Builder extends InfobloxClient.Builder {
    private String endPoint;
    private String wapiVersion;
    private String userName;
    private String password;
    private String dnsView;
    private Boolean tlsVerify;
    private Optional<String> trustStore = Optional.empty();
    private Optional<String> trustStorePassword = Optional.empty();
    private Integer timeout;
    private Boolean debug;
    @Override
    public InfobloxClient.Builder endPoint(String endPoint) {
      // The null check comes before the assignment, so a rejected call leaves any earlier value in
      // place; the other reference setters follow the same order.
      if (endPoint == null) {
        throw new NullPointerException("Null endPoint");
      }
      this.endPoint = endPoint;
      return this;
    }
    @Override
    public InfobloxClient.Builder wapiVersion(String wapiVersion) {
      if (wapiVersion == null) {
        throw new NullPointerException("Null wapiVersion");
      }
      this.wapiVersion = wapiVersion;
      return this;
    }
    @Override
    public InfobloxClient.Builder userName(String userName) {
      if (userName == null) {
        throw new NullPointerException("Null userName");
      }
      this.userName = userName;
      return this;
    }
    @Override
    public InfobloxClient.Builder password(String password) {
      if (password == null) {
        throw new NullPointerException("Null password");
      }
      this.password = password;
      return this;
    }
    @Override
    public InfobloxClient.Builder dnsView(String dnsView) {
      if (dnsView == null) {
        throw new NullPointerException("Null dnsView");
      }
      this.dnsView = dnsView;
      return this;
    }
    @Override
    public InfobloxClient.Builder tlsVerify(boolean tlsVerify) {
      this.tlsVerify = tlsVerify;
      return this;
    }
    @Override
    boolean tlsVerify() {
      if (tlsVerify == null) {
        throw new IllegalStateException("Property \"tlsVerify\" has not been set");
      }
      return tlsVerify;
    }
    @Override
    public InfobloxClient.Builder trustStore(String trustStore) {
      if (trustStore == null) {
        throw new NullPointerException("Null trustStore");
      }
      // Wraps the value in Optional.of so the built client sees it as present; leaving it unset
      // keeps Optional.empty().
      this.trustStore = Optional.of(trustStore);
      return this;
    }
    @Override
    Optional<String> trustStore() {
      return trustStore;
    }
    @Override
    public InfobloxClient.Builder trustStorePassword(String trustStorePassword) {
      if (trustStorePassword == null) {
        throw new NullPointerException("Null trustStorePassword");
      }
      this.trustStorePassword = Optional.of(trustStorePassword);
      return this;
    }
    @Override
    Optional<String> trustStorePassword() {
      return trustStorePassword;
    }
    @Override
    public InfobloxClient.Builder timeout(int timeout) {
      this.timeout = timeout;
      return this;
    }
    @Override
    public InfobloxClient.Builder debug(boolean debug) {
      this.debug = debug;
      return this;
    }
    @Override
    InfobloxClient autoBuild() {
      // Gathers the name of every unset required property, each with a leading space, and then
      // fails once. With endPoint and timeout unset, for example, the message is "Missing required
      // properties: endPoint timeout". trustStore and trustStorePassword are not checked because
      // they default to empty.
      String missing = "";
      if (endPoint == null) {
        missing += " endPoint";
      }
      if (wapiVersion == null) {
        missing += " wapiVersion";
      }
      if (userName == null) {
        missing += " userName";
      }
      if (password == null) {
        missing += " password";
      }
      if (dnsView == null) {
        missing += " dnsView";
      }
      if (tlsVerify == null) {
        missing += " tlsVerify";
      }
      if (timeout == null) {
        missing += " timeout";
      }
      if (debug == null) {
        missing += " debug";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing tlsVerify, timeout and debug here cannot hit null, because the checks above have
      // already ruled it out.
      return new AutoValue_InfobloxClient(
          this.endPoint,
          this.wapiVersion,
          this.userName,
          this.password,
          this.dnsView,
          this.tlsVerify,
          this.trustStore,
          this.trustStorePassword,
          this.timeout,
          this.debug);
    }
  }

}
