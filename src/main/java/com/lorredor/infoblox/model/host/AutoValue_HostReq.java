/*
 * Converts HostReq values to and from JSON objects with the keys name and ipv4addrs through Moshi.
 * fromJson accepts the keys in any order, skips unknown ones, and builds the value through the
 * constructor, which throws a NullPointerException when either key was absent. toJson writes both
 * keys every time, name first.
 */
package com.lorredor.infoblox.model.host;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_HostReq extends $AutoValue_HostReq {

  AutoValue_HostReq(
      String name,
      List<HostIPv4Req> ipv4addrs) {
    super(name, ipv4addrs);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<HostReq> {

    private static final String[] NAMES = new String[] {"name", "ipv4addrs"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> nameAdapter;
    private final JsonAdapter<List<HostIPv4Req>> ipv4addrsAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.nameAdapter = adapter(moshi, String.class);
      // Each list element is read and written by whatever adapter Moshi resolves for HostIPv4Req,
      // so the nested objects follow that type's JSON form.
      this.ipv4addrsAdapter = adapter(moshi, Types.newParameterizedType(List.class, HostIPv4Req.class));
    }

    @Override public HostReq fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String name = null;
      List<HostIPv4Req> ipv4addrs = null;
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            name = nameAdapter.fromJson(reader); break;
          case 1:
            ipv4addrs = ipv4addrsAdapter.fromJson(reader); break;
          // A name that is not in OPTIONS is consumed with nextName before skipValue drops its
          // value; otherwise the reader would stay on that name.
          case -1:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      // Example: {"ipv4addrs":[],"name":"h"} builds a value with an empty list, while {"name":"h"}
      // leaves ipv4addrs null and fails here.
      return new AutoValue_HostReq(name, ipv4addrs);
    }

    @Override public void toJson(JsonWriter writer, HostReq value) throws IOException {
      writer.beginObject();
      writer.name("name");
      nameAdapter.toJson(writer, value.name());
      writer.name("ipv4addrs");
      ipv4addrsAdapter.toJson(writer, value.ipv4addrs());
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }
  }
}
