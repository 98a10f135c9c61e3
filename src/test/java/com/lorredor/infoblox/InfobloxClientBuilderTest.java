/*
 * Checks the builder's defaults and that build() fails on missing required properties.
 */
package com.lorredor.infoblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class InfobloxClientBuilderTest {

  @Test
  public void onlyEndPointUserNameAndPasswordMustBeSet() {
    InfobloxClient client = InfobloxClient.builder()
        .endPoint("localhost:8443").userName("admin").password("secret").build();
    // The toString fixes each default that builder() sets and shows trustStore empty when none is
    // given.
    assertEquals("InfobloxClient{endPoint=localhost:8443, wapiVersion=2.7, userName=██, password=██, "
        + "dnsView=default, tlsVerify=true, trustStore=Optional.empty, trustStorePassword=██, timeout=60, "
        + "debug=false}", client.toString());

    // autoBuild() throws before connect(), naming all three missing properties in one message.
    IllegalStateException missing = assertThrows(IllegalStateException.class,
        () -> InfobloxClient.builder().build());
    assertEquals("Missing required properties: endPoint userName password", missing.getMessage());
  }
}
