/*
 * Wraps the appliance's WAPI as typed calls on A, AAAA, CNAME, host and MX records and on
 * authoritative zones, each scoped to the client's dnsView. Builder.build() checks the trust store
 * settings, makes the value, then runs connect(), which builds the OkHttp client, the Moshi and
 * the Retrofit Wapi proxy that every call goes through. Gets and creates go straight to execute(),
 * which unwraps the {"result": ...} answer or throws InfobloxException. Modifies and deletes first
 * get the records by name, then make one call per record's ref through onEach().
 */
package com.lorredor.infoblox;

import com.lorredor.infoblox.model.Error;
import com.lorredor.infoblox.model.JsonAdapterFactory;
import com.lorredor.infoblox.model.Result;
import com.lorredor.infoblox.model.a.ARec;
import com.lorredor.infoblox.model.aaaa.AAAA;
import com.lorredor.infoblox.model.cname.CNAME;
import com.lorredor.infoblox.model.host.Host;
import com.lorredor.infoblox.model.host.HostIPv4Req;
import com.lorredor.infoblox.model.host.HostReq;
import com.lorredor.infoblox.model.mx.MX;
import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.lorredor.infoblox.model.zone.ZoneAuth;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * A client of an Infoblox appliance's REST API, WAPI, working in one DNS view.
 */
public abstract class InfobloxClient {

  /**
   * Both are set once by connect(), which Builder.build() runs, so only a built client can make
   * calls. moshi also reads error bodies in execute() and turns a HostReq into a map in
   * createHostRec().
   */
  private Moshi moshi;
  private Wapi wapi;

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

  /**
   * Starts a builder with defaults for wapiVersion, dnsView, tlsVerify, timeout and debug.
   * endPoint, userName and password stay unset, so autoBuild() fails until they are given.
   */
  public static Builder builder() {
    return new $AutoValue_InfobloxClient.Builder()
        .wapiVersion("2.7")
        .dnsView("default")
        .tlsVerify(true)
        .timeout(60)
        .debug(false);
  }

  public List<ZoneAuth> getAuthZones() throws IOException {
    return execute(wapi.getAuthZones(dnsView()));
  }

  public List<ARec> getARec(String fqdn) throws IOException {
    return execute(wapi.getARec(fqdn, dnsView()));
  }

  /**
   * Map.of rejects null values, so a null fqdn or address throws NullPointerException before any
   * request is sent.
   */
  public ARec createARec(String fqdn, String ipv4Addr) throws IOException {
    return execute(wapi.createARec(Map.of("name", fqdn, "ipv4addr", ipv4Addr, "view", dnsView())));
  }

  /**
   * Renames every record named fqdn with one GET, then one PUT per match that sends only the new
   * name, so address and view stay as they were. No match gives an empty list and no PUT. Each PUT
   * is its own call, so records renamed before a failing one keep their new name.
   */
  public List<ARec> modifyARec(String fqdn, String newFqdn) throws IOException {
    return onEach(getARec(fqdn), ARec::ref,
        ref -> wapi.modifyARec(ref, Map.of("name", newFqdn), Wapi.A_FIELDS));
  }

  public List<String> deleteARec(String fqdn) throws IOException {
    return onEach(getARec(fqdn), ARec::ref, wapi::delete);
  }

  public List<AAAA> getAAAARec(String fqdn) throws IOException {
    return execute(wapi.getAAAARec(fqdn, dnsView()));
  }

  public AAAA createAAAARec(String fqdn, String ipv6Addr) throws IOException {
    return execute(wapi.createAAAARec(Map.of("name", fqdn, "ipv6addr", ipv6Addr, "view", dnsView())));
  }

  public List<AAAA> modifyAAAARec(String fqdn, String newFqdn) throws IOException {
    return onEach(getAAAARec(fqdn), AAAA::ref,
        ref -> wapi.modifyAAAARec(ref, Map.of("name", newFqdn), Wapi.AAAA_FIELDS));
  }

  public List<String> deleteAAAARec(String fqdn) throws IOException {
    return onEach(getAAAARec(fqdn), AAAA::ref, wapi::delete);
  }

  public List<CNAME> getCNAMERec(String alias) throws IOException {
    return execute(wapi.getCNAMERec(alias, dnsView()));
  }

  public CNAME createCNAMERec(String alias, String canonicalName) throws IOException {
    return execute(wapi.createCNAMERec(Map.of("name", alias, "canonical", canonicalName, "view", dnsView())));
  }

  public List<CNAME> modifyCNAMERec(String alias, String newAlias) throws IOException {
    return onEach(getCNAMERec(alias), CNAME::ref,
        ref -> wapi.modifyCNAMERec(ref, Map.of("name", newAlias), Wapi.CNAME_FIELDS));
  }

  public List<String> deleteCNAMERec(String alias) throws IOException {
    return onEach(getCNAMERec(alias), CNAME::ref, wapi::delete);
  }

  public List<Host> getHostRec(String fqdn) throws IOException {
    return execute(wapi.getHostRec(fqdn, dnsView()));
  }

  /** Sends a {@code HostReq} with the client's view added, as HostReq has no view of its own. */
  @SuppressWarnings("unchecked")
  public Host createHostRec(String fqdn, List<String> ipv4Addrs) throws IOException {
    // Moshi writes the HostReq, with one HostIPv4Req per address, as a JSON value; a JSON object
    // comes out as a Map, which the cast relies on, so the view can be put in beside the model's
    // own fields.
    Map<String, Object> body = (Map<String, Object>) moshi.adapter(HostReq.class).toJsonValue(HostReq.create(fqdn,
        ipv4Addrs.stream().map(HostIPv4Req::create).collect(Collectors.toList())));
    body.put("view", dnsView());
    return execute(wapi.createHostRec(body));
  }

  public List<Host> modifyHostRec(String fqdn, String newFqdn) throws IOException {
    return onEach(getHostRec(fqdn), Host::ref,
        ref -> wapi.modifyHostRec(ref, Map.of("name", newFqdn), Wapi.HOST_FIELDS));
  }

  public List<String> deleteHostRec(String fqdn) throws IOException {
    return onEach(getHostRec(fqdn), Host::ref, wapi::delete);
  }

  public List<MX> getMXRec(String domain) throws IOException {
    return execute(wapi.getMXRec(domain, dnsView()));
  }

  public MX createMXRec(String domain, String mailExchanger, int preference) throws IOException {
    return execute(wapi.createMXRec(Map.of("name", domain, "mail_exchanger", mailExchanger,
        "preference", preference, "view", dnsView())));
  }

  public List<MX> modifyMXRec(String domain, String newDomain) throws IOException {
    return onEach(getMXRec(domain), MX::ref,
        ref -> wapi.modifyMXRec(ref, Map.of("name", newDomain), Wapi.MX_FIELDS));
  }

  public List<String> deleteMXRec(String domain) throws IOException {
    return onEach(getMXRec(domain), MX::ref, wapi::delete);
  }

  /** Makes the call that {@code call} gives for the URL of each record's ref, and returns their results. */
  private <T, R> List<R> onEach(List<T> records, Function<T, Ref> ref, Function<String, Call<Result<R>>> call)
      throws IOException {
    // Calls run one after another, and results keep the order of the records. A ref such as
    // record:a/1:a.example.com/default becomes ./record:a/1:a.example.com/default; without the ./
    // prefix, the text before the colon would read as a URL scheme rather than a path under the
    // base URL.
    List<R> results = new ArrayList<>();
    for (T record : records) {
      results.add(execute(call.apply("./" + ref.apply(record).value())));
    }
    return results;
  }

  /**
   * Runs the call on the calling thread. A 2xx answer gives the unwrapped result field. Any other
   * status throws InfobloxException, built from the WAPI error when the error body is JSON and
   * from the status alone, as in "HTTP 401", when it is not.
   */
  private <T> T execute(Call<Result<T>> call) throws IOException {
    Response<Result<T>> response = call.execute();
    if (response.isSuccessful()) {
      return response.body().result();
    }
    try (ResponseBody body = response.errorBody()) {
      MediaType type = body.contentType();
      if (type != null && "json".equals(type.subtype())) {
        throw new InfobloxException(moshi.adapter(Error.class).fromJson(body.source()));
      }
    }
    throw new InfobloxException("HTTP " + response.code());
  }

  /**
   * Must run once, before any call, since it sets moshi and wapi. Wrong credentials or an
   * unreachable appliance show only on the first request. A trust store that cannot be read fails
   * here.
   */
  private void connect() {
    String credentials = Credentials.basic(userName(), password());
    OkHttpClient.Builder http = new OkHttpClient.Builder()
        .connectTimeout(timeout(), TimeUnit.SECONDS)
        .readTimeout(timeout(), TimeUnit.SECONDS)
        .writeTimeout(timeout(), TimeUnit.SECONDS)
        .addInterceptor(chain -> {
          // Rewrites every request. It adds _return_as_object=1 so every answer is wrapped as
          // {"result": ...}, the shape Result reads, and it sets the Basic Authorization header
          // built once above.
          Request request = chain.request();
          return chain.proceed(request.newBuilder()
              .url(request.url().newBuilder().addQueryParameter("_return_as_object", "1").build())
              .header("Authorization", credentials)
              .build());
        });
    // Added after the rewriting interceptor, so each logged request already has the extra query
    // parameter and the header; redactHeader keeps the credential value out of the log.
    if (debug()) {
      Logger logger = Logger.getLogger(InfobloxClient.class.getName());
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger::info);
      logging.setLevel(HttpLoggingInterceptor.Level.BODY);
      logging.redactHeader("Authorization");
      http.addInterceptor(logging);
    }
    // There are three cases. With tlsVerify and no trust store, OkHttp's default TLS stays. With
    // tlsVerify and a trust store, certificates are checked against that file. With tlsVerify
    // false, any certificate and any host name are accepted, and a set trust store is ignored.
    if (!tlsVerify() || trustStore().isPresent()) {
      try {
        X509TrustManager trust = tlsVerify() ? trustManager() : new TrustAll();
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[] {trust}, null);
        http.sslSocketFactory(tls.getSocketFactory(), trust);
      } catch (IOException | GeneralSecurityException e) {
        throw new IllegalStateException("Cannot set up TLS", e);
      }
      if (!tlsVerify()) {
        http.hostnameVerifier((host, session) -> true);
      }
    }
    // RefObject.Adapter lets each model's _ref string read into a Ref. The same Moshi serves
    // Retrofit, execute() and createHostRec().
    moshi = new Moshi.Builder()
        .add(JsonAdapterFactory.create())
        .add(new RefObject.Adapter())
        .build();
    wapi = new Retrofit.Builder()
        .baseUrl("https://" + endPoint() + "/wapi/v" + wapiVersion() + "/")
        .client(http.build())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(Wapi.class);
  }

  /** Trusts the certificates in the trust store file. */
  private X509TrustManager trustManager() throws IOException, GeneralSecurityException {
    // Called only when tlsVerify is true and a trust store is set. build() has then checked that
    // trustStorePassword is present, so neither get() call can find an empty Optional.
    KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
    try (InputStream in = Files.newInputStream(Paths.get(trustStore().get()))) {
      store.load(in, trustStorePassword().get().toCharArray());
    }
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    factory.init(store);
    return (X509TrustManager) factory.getTrustManagers()[0];
  }

  /** Trusts every certificate: for {@code tlsVerify(false)}. */
  private static final class TrustAll implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
    }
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

    /**
     * Checks the trust store settings first. autoBuild() then checks the required properties and
     * throws IllegalStateException naming those that are missing. Only after that does it connect,
     * so a returned client is ready for calls.
     */
    public InfobloxClient build() {
      if (tlsVerify() && trustStore().isPresent() && !trustStorePassword().isPresent()) {
        throw new IllegalStateException("A trustStore needs its trustStorePassword");
      }
      InfobloxClient client = autoBuild();
      client.connect();
      return client;
    }
  }
}
