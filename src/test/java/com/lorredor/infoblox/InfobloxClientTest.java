/*
 * Runs the client against a StandInAppliance served in-process over HTTPS, which holds two zones
 * in view default and one in view internal. One appliance and one trusting client are shared by
 * every test, so each test deletes the records it makes, and record names differ between tests.
 * Record tests create records, then pass them to getRenameDelete, which checks get, rename and
 * delete against one another.
 */
package com.lorredor.infoblox;

import static com.lorredor.infoblox.stubs.StandInAppliance.PASSWORD;
import static com.lorredor.infoblox.stubs.StandInAppliance.TRUST_STORE_PASSWORD;
import static com.lorredor.infoblox.stubs.StandInAppliance.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lorredor.infoblox.model.a.ARec;
import com.lorredor.infoblox.model.aaaa.AAAA;
import com.lorredor.infoblox.model.cname.CNAME;
import com.lorredor.infoblox.model.host.Host;
import com.lorredor.infoblox.model.mx.MX;
import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.zone.ZoneAuth;
import com.lorredor.infoblox.stubs.StandInAppliance;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.net.ssl.SSLHandshakeException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client against the stand-in appliance, started in-process.
 */
public class InfobloxClientTest {

  private static Path trustStore;
  private static StandInAppliance appliance;
  private static InfobloxClient client;

  @BeforeClass
  public static void start() throws Exception {
    // The appliance writes its certificate into this file, so the path must exist before the
    // constructor; stop() deletes it.
    trustStore = Files.createTempFile("stand-in", ".p12");
    // Port 0 takes any free port. Zone refs are numbered from 1 in this order, which is why the
    // first zone's ref is zone_auth/1:example.com/default.
    appliance = new StandInAppliance(0, trustStore, "example.com", "example.org", "example.com/internal");
    // Trusts the appliance's self-signed certificate only through the trust store file.
    client = trusting().build();
  }

  @AfterClass
  public static void stop() throws IOException {
    appliance.close();
    Files.delete(trustStore);
  }

  private static InfobloxClient.Builder builder() {
    return InfobloxClient.builder().endPoint(appliance.endPoint()).userName(USER).password(PASSWORD);
  }

  private static InfobloxClient.Builder trusting() {
    return builder().trustStore(trustStore.toString()).trustStorePassword(TRUST_STORE_PASSWORD);
  }

  @Test
  public void listsTheZonesOfItsView() throws IOException {
    List<ZoneAuth> zones = client.getAuthZones();
    // example.com/internal is left out, since getAuthZones filters by the client's view, default.
    assertEquals(List.of("example.com", "example.org"), zones.stream().map(ZoneAuth::fqdn).collect(Collectors.toList()));
    assertEquals("zone_auth/1:example.com/default", zones.get(0).ref().value());
  }

  @Test
  public void tlsVerifyChecksTheCertificateAgainstTheTrustStore() throws IOException {
    // With no trust store, the JDK's own trust is used, and it does not hold the freshly made
    // certificate. The handshake therefore fails on the first call, not in build().
    assertThrows(SSLHandshakeException.class, () -> builder().build().getAuthZones());
    assertEquals(2, builder().tlsVerify(false).build().getAuthZones().size());
    IllegalStateException noPassword = assertThrows(IllegalStateException.class,
        () -> builder().trustStore(trustStore.toString()).build());
    assertEquals("A trustStore needs its trustStorePassword", noPassword.getMessage());
    IllegalStateException unreadable = assertThrows(IllegalStateException.class,
        () -> trusting().trustStorePassword("wrong").build());
    // KeyStore.load fails on the wrong password, and connect() wraps that IOException.
    assertTrue(unreadable.getCause() instanceof IOException);
  }

  @Test
  public void badCredentialsGiveTheHttpStatus() {
    // The appliance answers 401 with a body that has no JSON content type, so execute() reports
    // only the status.
    InfobloxException e = assertThrows(InfobloxException.class,
        () -> trusting().password("wrong").build().getAuthZones());
    assertEquals("HTTP 401", e.getMessage());
  }

  @Test
  public void debugLogsEachCallWithoutTheCredentials() throws IOException {
    Logger logger = Logger.getLogger(InfobloxClient.class.getName());
    List<String> lines = new ArrayList<>();
    Handler handler = new Handler() {
      @Override
      public void publish(LogRecord record) {
        lines.add(record.getMessage());
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }
    };
    // The handler is removed in finally so later tests do not log into the list.
    logger.addHandler(handler);
    try {
      trusting().debug(true).build().getAuthZones();
    } finally {
      logger.removeHandler(handler);
    }
    String log = String.join("\n", lines);
    // The query shows both the view from getAuthZones and _return_as_object=1 from the
    // interceptor, so logging sees the rewritten request.
    assertTrue(log, log.contains("--> GET https://" + appliance.endPoint()
        + "/wapi/v2.7/zone_auth?view=default&_return_as_object=1"));
    assertTrue(log, log.contains("Authorization: ██"));
    assertTrue(log, log.contains("\"fqdn\":\"example.org\""));
    // No line may carry the Basic credential, though each request sends it.
    assertTrue(log, lines.stream().noneMatch(line -> line.contains("Basic ")));
  }

  @Test
  public void applianceErrorsCarryTheirText() throws IOException {
    InfobloxException outside = assertThrows(InfobloxException.class,
        () -> client.createARec("www.example.net", "192.0.2.1"));
    assertEquals("AdmConDataError: None (IBDataConflictError: IB.Data.Conflict:"
        + "The action is not allowed. A parent was not found.)", outside.getMessage());
    // A CNAME is a duplicate when its name, view and canonical all match, so the second identical
    // create fails. The delete afterwards keeps the record out of the shared appliance.
    client.createCNAMERec("twice.example.com", "www.example.com");
    InfobloxException duplicate = assertThrows(InfobloxException.class,
        () -> client.createCNAMERec("twice.example.com", "www.example.com"));
    assertEquals("AdmConDataError: None (IBDataConflictError: IB.Data.Conflict:"
        + "The record 'twice.example.com' already exists.)", duplicate.getMessage());
    client.deleteCNAMERec("twice.example.com");
  }

  @Test
  public void aRecords() throws IOException {
    ARec created = client.createARec("a.example.com", "192.0.2.1");
    assertEquals(List.of("a.example.com", "192.0.2.1", "default"),
        List.of(created.name(), created.ipv4Addr(), created.view()));
    // Same name with another address makes a second, distinct record, hence the count of 2.
    client.createARec("a.example.com", "192.0.2.2");
    getRenameDelete("a.example.com", 2, "a2.example.com",
        client::getARec, client::modifyARec, client::deleteARec, ARec::name, ARec::ref);
  }

  @Test
  public void aaaaRecords() throws IOException {
    AAAA created = client.createAAAARec("aaaa.example.com", "2001:db8::1");
    assertEquals(List.of("aaaa.example.com", "2001:db8::1"), List.of(created.name(), created.ipv6Addr()));
    client.createAAAARec("aaaa.example.com", "2001:db8::2");
    // The new name lies in the other zone, example.org, which is allowed because both zones are in
    // view default.
    getRenameDelete("aaaa.example.com", 2, "aaaa2.example.org",
        client::getAAAARec, client::modifyAAAARec, client::deleteAAAARec, AAAA::name, AAAA::ref);
  }

  @Test
  public void cnameRecords() throws IOException {
    CNAME created = client.createCNAMERec("alias.example.com", "www.example.com");
    assertEquals(List.of("alias.example.com", "www.example.com"), List.of(created.name(), created.canonical()));
    client.createCNAMERec("alias.example.com", "www.example.org");
    getRenameDelete("alias.example.com", 2, "alias2.example.com",
        client::getCNAMERec, client::modifyCNAMERec, client::deleteCNAMERec, CNAME::name, CNAME::ref);
  }

  @Test
  public void hostRecords() throws IOException {
    Host created = client.createHostRec("host.example.com", List.of("192.0.2.1", "192.0.2.2"));
    assertEquals(List.of("192.0.2.1", "192.0.2.2"),
        created.ipv4Addrs().stream().map(address -> address.ipv4Addr()).collect(Collectors.toList()));
    assertNotEquals(created.ipv4Addrs().get(0).ref(), created.ipv4Addrs().get(1).ref());
    assertTrue(created.ipv4Addrs().get(0).ref().value().startsWith("record:host_ipv4addr/"));
    // One host record holds both addresses, so the count is 1.
    getRenameDelete("host.example.com", 1, "host2.example.com",
        client::getHostRec, client::modifyHostRec, client::deleteHostRec, Host::name, Host::ref);
    // A second client in view internal, where example.com is also a zone; its record must not show
    // up to the default-view client.
    InfobloxClient internal = trusting().dnsView("internal").build();
    Host inView = internal.createHostRec("host.example.com", List.of("192.0.2.3"));
    assertEquals("internal", inView.view());
    assertEquals(List.of(inView), internal.getHostRec("host.example.com"));
    // Empty because the default-view record was renamed and deleted above, and the internal one is
    // filtered out by view.
    assertEquals(List.of(), client.getHostRec("host.example.com"));
    internal.deleteHostRec("host.example.com");
  }

  @Test
  public void mxRecords() throws IOException {
    MX created = client.createMXRec("example.com", "mail.example.com", 10);
    assertEquals(List.of("example.com", "mail.example.com", 10),
        List.of(created.name(), created.mailExchanger(), created.preference()));
    // Preference is part of what makes an MX record unique, so 20 beside 10 gives a second record.
    client.createMXRec("example.com", "mail.example.com", 20);
    getRenameDelete("example.com", 2, "mx.example.com",
        client::getMXRec, client::modifyMXRec, client::deleteMXRec, MX::name, MX::ref);
  }

  /** A client operation on a name. */
  interface Op<R> {
    R on(String name) throws IOException;
  }

  /** A client operation that renames. */
  interface Rename<R> {
    R on(String name, String newName) throws IOException;
  }

  /** Gets the records made under {@code name}, renames them to {@code newName}, then deletes them. */
  private static <T> void getRenameDelete(String name, int count, String newName, Op<List<T>> get,
      Rename<List<T>> modify, Op<List<String>> delete, Function<T, String> nameOf, Function<T, Ref> refOf)
      throws IOException {
    // Each step checks the one before. The rename must return count records carrying the new name
    // in both name and ref, whose tail is name/view. The old name must then find nothing and the
    // new name the same records. Delete must return exactly their refs, after which the new name
    // finds nothing.
    assertEquals(count, get.on(name).size());
    List<T> renamed = modify.on(name, newName);
    assertEquals(count, renamed.size());
    assertTrue(renamed.stream().allMatch(record -> nameOf.apply(record).equals(newName)
        && refOf.apply(record).value().contains(":" + newName + "/default")));
    assertEquals(List.of(), get.on(name));
    assertEquals(renamed, get.on(newName));
    assertEquals(renamed.stream().map(record -> refOf.apply(record).value()).collect(Collectors.toList()),
        delete.on(newName));
    assertEquals(List.of(), get.on(newName));
  }
}
