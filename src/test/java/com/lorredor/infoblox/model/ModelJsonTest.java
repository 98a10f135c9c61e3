/*
 * Reads WAPI JSON into the models with a Moshi built as InfobloxClient.connect() builds it, then
 * writes it back and expects the same text.
 */
package com.lorredor.infoblox.model;

import static org.junit.Assert.assertEquals;

import com.lorredor.infoblox.InfobloxException;
import com.lorredor.infoblox.model.a.ARec;
import com.lorredor.infoblox.model.host.Host;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import org.junit.Test;

/**
 * WAPI's JSON, as the appliance sends it, read into the models and written back.
 */
public class ModelJsonTest {

  /**
   * Without RefObject.Adapter, the _ref strings could not be read into Ref.
   */
  private final Moshi moshi = new Moshi.Builder()
      .add(JsonAdapterFactory.create())
      .add(new RefObject.Adapter())
      .build();

  /**
   * Comparing the whole text means each model must keep every field, including view and
   * configure_for_dhcp, in the same key order the JSON uses.
   */
  private <T> T roundTrip(Class<T> type, String json) throws IOException {
    JsonAdapter<T> adapter = moshi.adapter(type);
    T value = adapter.fromJson(json);
    assertEquals(json, adapter.toJson(value));
    return value;
  }

  @Test
  public void aRecordReadsItsRefAsAString() throws IOException {
    ARec a = roundTrip(ARec.class, "{\"_ref\":\"record:a/ZG5z:www.example.com/default\","
        + "\"ipv4addr\":\"10.0.0.1\",\"name\":\"www.example.com\",\"view\":\"default\"}");
    assertEquals("record:a/ZG5z:www.example.com/default", a.ref().value());
    assertEquals("10.0.0.1", a.ipv4Addr());
  }

  @Test
  public void hostRecordReadsEachAddressWithItsRef() throws IOException {
    // Each address carries its own _ref, read through RefObject just as the host's is, and the
    // second address's configure_for_dhcp true must survive the round trip.
    Host host = roundTrip(Host.class, "{\"_ref\":\"record:host/ZG5z:h.example.com/default\",\"ipv4addrs\":["
        + "{\"_ref\":\"record:host_ipv4addr/ZG5z1:10.0.0.1/h.example.com/default\",\"host\":\"h.example.com\","
        + "\"ipv4addr\":\"10.0.0.1\",\"configure_for_dhcp\":false},"
        + "{\"_ref\":\"record:host_ipv4addr/ZG5z2:10.0.0.2/h.example.com/default\",\"host\":\"h.example.com\","
        + "\"ipv4addr\":\"10.0.0.2\",\"configure_for_dhcp\":true}],"
        + "\"name\":\"h.example.com\",\"view\":\"default\"}");
    assertEquals(2, host.ipv4Addrs().size());
    assertEquals("record:host_ipv4addr/ZG5z2:10.0.0.2/h.example.com/default",
        host.ipv4Addrs().get(1).ref().value());
    assertEquals(true, host.ipv4Addrs().get(1).configureForDhcp());
  }

  @Test
  public void errorBodyGivesTheExceptionItsErrorText() throws IOException {
    // The exception's message is the Error field alone, not code or text.
    Error error = roundTrip(Error.class, "{\"Error\":\"AdmConDataNotFoundError: Reference record:a/x not found\","
        + "\"code\":\"Client.Ibap.Data.NotFound\",\"text\":\"Reference record:a/x not found\"}");
    assertEquals("AdmConDataNotFoundError: Reference record:a/x not found",
        new InfobloxException(error).getMessage());
  }
}
