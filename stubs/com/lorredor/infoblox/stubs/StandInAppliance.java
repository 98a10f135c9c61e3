package com.lorredor.infoblox.stubs;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * STAND-IN for an Infoblox appliance (NIOS) and its REST API, WAPI: no appliance can be had here.
 * A small WAPI server of our own, on loopback only, that answers what the client calls: HTTPS with a
 * self-signed certificate for {@code localhost} (also written to a PKCS12 trust store), HTTP Basic
 * credentials, and {@code zone_auth}, {@code record:a}, {@code record:aaaa}, {@code record:cname},
 * {@code record:host} and {@code record:mx} objects kept in memory under {@code /wapi/v{any}/}, with
 * WAPI's errors for a name outside every zone, a duplicate record and an unknown ref.
 *
 * <p>Run by itself: {@code StandInAppliance PORT ZONE[/VIEW]...}, a zone's view {@code default} unless given.
 */
public final class StandInAppliance extends Dispatcher implements Closeable {

  public static final String USER = "admin";
  public static final String PASSWORD = "infoblox";
  public static final String TRUST_STORE_PASSWORD = "changeit";

  /** The record types, each with the fields that, beside name and view, make a record unique. */
  private static final Map<String, List<String>> DATA = Map.of(
      "record:a", List.of("ipv4addr"),
      "record:aaaa", List.of("ipv6addr"),
      "record:cname", List.of("canonical"),
      "record:host", List.of(),
      "record:mx", List.of("mail_exchanger", "preference"));

  private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
  /** Every object by its ref. */
  private final Map<String, Map<String, Object>> objects = new LinkedHashMap<>();
  private final MockWebServer server = new MockWebServer();
  private int lastId;

  /** Starts on loopback at {@code port} (0 for any), with these zones, each {@code fqdn} or {@code fqdn/view}. */
  public StandInAppliance(int port, Path trustStore, String... zones) throws IOException, GeneralSecurityException {
    for (String zone : zones) {
      String[] fqdnView = (zone + "/default").split("/");
      String ref = "zone_auth/" + ++lastId + ":" + fqdnView[0] + "/" + fqdnView[1];
      objects.put(ref, Map.of("_ref", ref, "fqdn", fqdnView[0], "view", fqdnView[1]));
    }
    HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, null);
    store.setCertificateEntry("stand-in", certificate.certificate());
    try (OutputStream out = Files.newOutputStream(trustStore)) {
      store.store(out, TRUST_STORE_PASSWORD.toCharArray());
    }
    server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
    server.setDispatcher(this);
    server.start(InetAddress.getLoopbackAddress(), port);
  }

  public String endPoint() {
    return "localhost:" + server.getPort();
  }

  @Override
  public void close() throws IOException {
    server.shutdown();
  }

  public static void main(String[] args) throws Exception {
    Path trustStore = Paths.get("target", "stand-in-truststore.p12").toAbsolutePath();
    Files.createDirectories(trustStore.getParent());
    String[] zones = Arrays.copyOfRange(args, 1, args.length);
    StandInAppliance appliance = new StandInAppliance(Integer.parseInt(args[0]), trustStore, zones);
    System.out.println("Stand-in Infoblox appliance (WAPI), zones: " + String.join(", ", zones));
    System.out.println("endpoint: " + appliance.endPoint());
    System.out.println("user: " + USER);
    System.out.println("password: " + PASSWORD);
    System.out.println("trust store: " + trustStore + " (password " + TRUST_STORE_PASSWORD + ")");
    Thread.currentThread().join();
  }

  @Override
  public synchronized MockResponse dispatch(RecordedRequest request) {
    if (!Credentials.basic(USER, PASSWORD).equals(request.getHeader("Authorization"))) {
      return new MockResponse().setResponseCode(401).setBody("Authorization Required");
    }
    HttpUrl url = request.getRequestUrl();
    List<String> path = url.pathSegments();
    String target = path.size() > 2 && path.get(0).equals("wapi") && path.get(1).startsWith("v")
        ? String.join("/", path.subList(2, path.size())) : "";
    String type = target.split("/")[0];
    try {
      Object result;
      switch (request.getMethod()) {
        case "GET":
          if (!DATA.containsKey(target) && !target.equals("zone_auth")) {
            throw unknown(target);
          }
          result = find(target, url);
          break;
        case "POST":
          if (!DATA.containsKey(target)) {
            throw unknown(target);
          }
          result = save(target, String.valueOf(++lastId), body(request), null, url);
          break;
        case "PUT":
          Map<String, Object> changed = new LinkedHashMap<>(existing(target));
          changed.putAll(body(request));
          result = save(type, target.substring(type.length() + 1, target.indexOf(':', type.length())), changed,
              target, url);
          break;
        case "DELETE":
          existing(target);
          objects.remove(target);
          result = target;
          break;
        default:
          throw unknown(target);
      }
      return answer(request.getMethod().equals("POST") ? 201 : 200,
          "1".equals(url.queryParameter("_return_as_object")) ? Map.of("result", result) : result);
    } catch (WapiError e) {
      return answer(e.status, e.body);
    }
  }

  /** The objects of a type whose fields equal every query argument that does not start with {@code _}. */
  private List<Map<String, Object>> find(String type, HttpUrl url) {
    // Gives every stored field. WAPI without _return_fields gives only the type's default fields.
    return objects.values().stream()
        .filter(object -> ofType(object, type) && url.queryParameterNames().stream()
            .allMatch(field -> field.startsWith("_")
                || String.valueOf(object.get(field)).equals(url.queryParameter(field))))
        .collect(Collectors.toList());
  }

  /** Checks a new or changed record, gives it the ref that follows its name, and keeps it in place of {@code old}. */
  @SuppressWarnings("unchecked")
  private Object save(String type, String id, Map<String, Object> record, String old, HttpUrl url)
      throws WapiError {
    record.putIfAbsent("view", "default");
    String name = (String) record.get("name");
    if (objects.values().stream().noneMatch(zone -> ofType(zone, "zone_auth")
        && zone.get("view").equals(record.get("view"))
        && (name.equals(zone.get("fqdn")) || name.endsWith("." + zone.get("fqdn"))))) {
      throw conflict("The action is not allowed. A parent was not found.");
    }
    for (Map<String, Object> other : objects.values()) {
      if (ofType(other, type) && !other.get("_ref").equals(old) && Stream.concat(Stream.of("name", "view"),
          DATA.get(type).stream()).allMatch(field -> Objects.equals(other.get(field), record.get(field)))) {
        throw conflict("The record '" + name + "' already exists.");
      }
    }
    String tail = name + "/" + record.get("view");
    record.put("_ref", type + "/" + id + ":" + tail);
    if (type.equals("record:host")) {
      for (Map<String, Object> address : (List<Map<String, Object>>) record.get("ipv4addrs")) {
        address.put("_ref", "record:host_ipv4addr/" + id + ":" + address.get("ipv4addr") + "/" + tail);
        address.put("host", name);
        address.putIfAbsent("configure_for_dhcp", false);
      }
    }
    objects.remove(old);
    objects.put((String) record.get("_ref"), record);
    // Any _return_fields parameter gives the whole record here, whatever it lists. WAPI gives only
    // the listed fields and the ref.
    boolean returnFields = url.queryParameterNames().stream().anyMatch(field -> field.startsWith("_return_fields"));
    return returnFields ? record : record.get("_ref");
  }

  private Map<String, Object> existing(String ref) throws WapiError {
    Map<String, Object> object = objects.get(ref);
    if (object == null) {
      throw new WapiError(404, "AdmConDataNotFoundError: Reference " + ref + " not found",
          "Client.Ibap.Data.NotFound", "Reference " + ref + " not found");
    }
    return object;
  }

  @SuppressWarnings("unchecked")
  private Map<String, Object> body(RecordedRequest request) throws WapiError {
    try {
      Map<String, Object> body = (Map<String, Object>) json.fromJson(request.getBody());
      // JSON numbers come as doubles; WAPI's are whole.
      body.replaceAll((field, value) -> value instanceof Double ? (Object) ((Double) value).longValue() : value);
      return body;
    } catch (IOException | ClassCastException e) {
      throw new WapiError(400, "AdmConProtoError: " + e.getMessage(), "Client.Ibap.Proto", String.valueOf(e.getMessage()));
    }
  }

  private static boolean ofType(Map<String, Object> object, String type) {
    return object.get("_ref").toString().startsWith(type + "/");
  }

  private static WapiError conflict(String text) {
    return new WapiError(400, "AdmConDataError: None (IBDataConflictError: IB.Data.Conflict:" + text + ")",
        "Client.Ibap.Data.Conflict", text);
  }

  private static WapiError unknown(String target) {
    return new WapiError(400, "AdmConProtoError: Unknown object type (" + target + ")", "Client.Ibap.Proto",
        "Unknown object type (" + target + ")");
  }

  private MockResponse answer(int status, Object body) {
    return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json")
        .setBody(json.toJson(body));
  }

  /** An error as WAPI answers it: a status and {@code {"Error": ..., "code": ..., "text": ...}}. */
  private static final class WapiError extends Exception {
    private final int status;
    private final Map<String, String> body;

    WapiError(int status, String error, String code, String text) {
      super(text);
      this.status = status;
      this.body = Map.of("Error", error, "code", code, "text", text);
    }
  }
}
