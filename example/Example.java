/*
 * Builds one client from endpoint, credentials and trust store settings, then lists authoritative
 * zones and creates, reads and deletes an A record for one name. It prints each answer.
 */
import com.lorredor.infoblox.InfobloxClient;

/**
 * The README's example: run it against the stand-in appliance started as the README shows.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    // build() comes last, after every setter, so the client is made from the full set of settings.
    InfobloxClient client = InfobloxClient.builder()
        .endPoint("localhost:8443")
        .userName("admin")
        .password("infoblox")
        .trustStore("target/stand-in-truststore.p12")
        .trustStorePassword("changeit")
        .build();
    System.out.println("zones:   " + client.getAuthZones());
    // Create runs before read and delete, so both of those act on the name just used here.
    System.out.println("created: " + client.createARec("www.example.com", "192.0.2.10"));
    System.out.println("read:    " + client.getARec("www.example.com"));
    System.out.println("deleted: " + client.deleteARec("www.example.com"));
  }
}
