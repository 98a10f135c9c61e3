/*
 * Wraps a single ipv4addr string in a HostIPv4Req value and converts it to and from a one-key JSON
 * object with Moshi; fromJson ignores every other key.
 */
package com.lorredor.infoblox.model.host;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_HostIPv4Req extends $AutoValue_HostIPv4Req {

  AutoValue_HostIPv4Req(
      String ipv4addr) {
    super(ipv4addr);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<HostIPv4Req> {

    private static final String[] NAMES = new String[] {"ipv4addr"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> ipv4addrAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.ipv4addrAdapter = adapter(moshi, String.class);
    }

    @Override public HostIPv4Req fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String ipv4addr = null;
      while (reader.hasNext()) {
        // Only ipv4addr matches, as case 0; any other name returns -1 and is consumed and skipped,
        // so {"ipv4addr":"a","extra":1} reads the same as {"ipv4addr":"a"}.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            ipv4addr = ipv4addrAdapter.fromJson(reader); break;
          case -1:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      // If no ipv4addr key appeared, the local is still null when it is passed to the superclass
      // constructor.
      return new AutoValue_HostIPv4Req(ipv4addr);
    }

    @Override public void toJson(JsonWriter writer, HostIPv4Req value) throws IOException {
      writer.beginObject();
      writer.name("ipv4addr");
      // The key is written every time, whatever value the accessor returns.
      ipv4addrAdapter.toJson(writer, value.ipv4addr());
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }
  }
}
